/*
 * Collects a description and sends one order as a multipart upload built from three sources. The
 * user's position and the order place come from PreferenceHelper, and the delivery address comes
 * from the preferences file named by Delivery_Address.MyPREFERENCES. Subclasses change only the
 * shown address and the order type, through shownAddress and orderType, which onCreate and send
 * call. A successful answer clears the saved request data and closes the screen; any other outcome
 * keeps the form and shows a connection error.
 */
package com.aldaza.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldaza.client.Connect_TO_Server.ApiClient;
import com.aldaza.client.Connect_TO_Server.ApiService;
import com.aldaza.client.Helpers.PreferenceHelper;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sends something to the delivery address saved by Delivery_Address (order type 2). Orders sends
 * an order from the chosen nearby place the same way.
 */
public class Sendings extends AppCompatActivity {
    PreferenceHelper helper;
    /**
     * Opened in onCreate before shownAddress runs, because the default address is read from it.
     */
    SharedPreferences delivery;
    EditText description;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendings);
        helper = new PreferenceHelper(this);
        delivery = getSharedPreferences(Delivery_Address.MyPREFERENCES, Context.MODE_PRIVATE);
        ((TextView) findViewById(R.id.address)).setText(shownAddress());
        description = findViewById(R.id.description);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    /**
     * Returns an empty string when no delivery address was saved.
     */
    protected String shownAddress() {
        return delivery.getString("addrs_delivery_address", "");
    }

    protected String orderType() {
        return "2";
    }

    void send() {
        // Only the description is checked; it counts as blank when it holds nothing but
        // whitespace.
        if (description.getText().toString().trim().equals("")) {
            Toast.makeText(this, getString(R.string.pleasecomplete), Toast.LENGTH_SHORT).show();
            return;
        }
        ApiService api = ApiClient.getClient("http://orders.example/api/").create(ApiService.class);
        // Arguments are positional and must follow the ApiService declaration. First come the user
        // address, longitude and latitude and a fixed 1, then the order place address, longitude
        // and latitude and a fixed 0. Then come the delivery address, longitude and latitude, the
        // user id, the order type, the description, the order place details and the delivery
        // details, and last two empty parts and an empty part list.
        api.uploadAlbumss(part(helper.getUserAdress()), part(helper.getUserlng()), part(helper.getUserlat()), part("1"),
                part(helper.getOrderAdress()), part(helper.getOrderlong()), part(helper.getOrderlat()), part("0"),
                part(delivery.getString("addrs_delivery_address", "")), part(delivery.getString("long_delivery_address", "")),
                part(delivery.getString("lat_delivery_address", "")), part(helper.getUserId()),
                part(orderType()), part(description.getText().toString()), part(helper.getOrderAdressDetails()),
                part(delivery.getString("details_delivery_address", "")), part(""), part(""),
                new ArrayList<MultipartBody.Part>()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Request data is cleared only on success, so after a failure the same order
                    // can be sent again unchanged.
                    helper.clearRequestData();
                    Toast.makeText(Sendings.this, getString(R.string.order_sent), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(Sendings.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(Sendings.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static RequestBody part(String value) {
        // Every value is sent as a text/plain part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
