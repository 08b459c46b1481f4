/*
 * Serves as the menu screen: six buttons each open another activity or log out, and creating the
 * screen starts SocketIO_Service. A GPSHelper listener writes each new position and its geocoded
 * address into PreferenceHelper, then sends the locationchanged broadcast, which is how the
 * service learns of the move. Listening starts in onCreate, starts again after any permission
 * answer and stops in onDestroy.
 */
package com.aldaza.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.aldaza.client.Connect_TO_Server.SocketIO_Service;
import com.aldaza.client.Helpers.BroadcastHelper;
import com.aldaza.client.Helpers.GPSHelper;
import com.aldaza.client.Helpers.LocationAddressHelper;
import com.aldaza.client.Helpers.PreferenceHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The hub after login: opens the app's screens, starts the realtime service and, while it lives,
 * keeps the user's position and tells the service of each change.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate and stopped in onDestroy, so it lives exactly as long as this activity.
     */
    GPSHelper gpsHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the inflated views.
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
        // startService on a service that is already running only delivers another start command,
        // so recreating this screen does not start a second copy.
        startService(new Intent(this, SocketIO_Service.class));

        gpsHelper = new GPSHelper(this);
        gpsHelper.setOnLocationChangedListener(new GPSHelper.OnLocationChangedListner() {
            @Override
            public void OnLocationChanged(Location loc) {
                // Preferences are written before the broadcast because the broadcast carries only
                // the method name; a handler must read the new latitude, longitude and address
                // from PreferenceHelper.
                PreferenceHelper helper = new PreferenceHelper(MainActivity.this);
                helper.setUserlat(String.valueOf(loc.getLatitude()));
                helper.setUserlng(String.valueOf(loc.getLongitude()));
                // Geocoding runs inside the callback, and a failed lookup stores null as the
                // address.
                helper.setUserAdress(LocationAddressHelper.getLocationAddress(MainActivity.this, loc.getLatitude(), loc.getLongitude()));
                BroadcastHelper.sendInform(MainActivity.this, "locationchanged");
            }
        });
        // Permissions are requested only when neither fine nor coarse location is granted; holding
        // either one skips the request.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        gpsHelper.startGpsListen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Restarts listening once the permission dialog closes, without reading grantResults.
        gpsHelper.startGpsListen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gpsHelper.stopListen();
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
                // Logout clears the saved session before the login screen opens, and finish
                // removes this screen from the back stack.
                new PreferenceHelper(this).Logout();
                startActivity(new Intent(this, Log_in.class));
                finish();
                break;
        }
    }
}
