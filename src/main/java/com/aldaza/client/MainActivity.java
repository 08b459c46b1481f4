package com.aldaza.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.aldaza.client.Connect_TO_Server.SocketIO_Service;
import com.aldaza.client.Helpers.PreferenceHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The hub after login: opens the app's screens and starts the realtime service.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] buttons = {R.id.my_orders, R.id.orders_totals, R.id.send_something, R.id.order_nearby, R.id.settings, R.id.logout};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        startService(new Intent(this, SocketIO_Service.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_orders:
                startActivity(new Intent(this, MY_LIVE_PAST.class));
                break;
            case R.id.orders_totals:
                startActivity(new Intent(this, Delivery_Worker_Details.class));
                break;
            case R.id.send_something:
                startActivity(new Intent(this, Delivery_Address.class));
                break;
            case R.id.order_nearby:
                startActivity(new Intent(this, NearbyPlaces.class));
                break;
            case R.id.settings:
                startActivity(new Intent(this, DriverSettings.class));
                break;
            case R.id.logout:
                new PreferenceHelper(this).Logout();
                startActivity(new Intent(this, Log_in.class));
                finish();
                break;
        }
    }
}
