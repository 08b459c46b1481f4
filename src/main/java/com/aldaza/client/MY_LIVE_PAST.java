/*
 * Loads the signed-in user's orders from the server and lists each order's id, origin, destination
 * and amount in a single-column RecyclerView. onCreate finds the views, sets up the list and calls
 * getdata. getdata requests the orders for the stored user id, but only when ConnectivityReceiver
 * reports a connection. The parsed items are appended to arrayList, and a new My_Past_Adapter is
 * attached once the whole array has been read.
 */
package com.aldaza.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldaza.client.Adapters.My_Past_Adapter;
import com.aldaza.client.Connect_TO_Server.ConnectivityReceiver;
import com.aldaza.client.Connect_TO_Server.Json_Controller;
import com.aldaza.client.Connect_TO_Server.VolleyCallback;
import com.aldaza.client.Helpers.PreferenceHelper;
import com.aldaza.client.Items.My_Past_Items;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MY_LIVE_PAST extends Activity {

    RecyclerView past_recycler;
    ArrayList<My_Past_Items> arrayList;
    My_Past_Adapter adapter;

    private TextView percent, descrition;
    TextView order_name;
    TextView title, live, past, nonow;

    PreferenceHelper helper;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_live_past);
        // Forces left-to-right layout for this screen whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        order_name = findViewById(R.id.order_name);
        percent = findViewById(R.id.percent);
        title = findViewById(R.id.title);
        live = findViewById(R.id.live);
        past = findViewById(R.id.past);
        nonow = findViewById(R.id.nonow);

        helper = new PreferenceHelper(this);

        past_recycler = findViewById(R.id.current_recycler);
        past_recycler.setHasFixedSize(true);
        arrayList = new ArrayList<>();
        // A grid with a single span lays the rows out as a plain vertical list.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 1);
        past_recycler.setLayoutManager(layoutManager);
        getdata();

    }

    /**
     * The user id is appended to the URL, so an empty id requests the bare clientorders path.
     */
    public void getdata(){
        if (ConnectivityReceiver.isConnected()) {
            Json_Controller json_controller = new Json_Controller();
            json_controller.GetDataFromServer(new VolleyCallback() {
                @Override
                public void onSuccess(String result) throws JSONException {
                    // A null result does nothing. A reply with no allcases array or a missing
                    // field throws JSONException out of onSuccess before any adapter is set.
                    if (result != null ) {
                        JSONObject object = new JSONObject(result);
                        JSONArray orders = object.getJSONArray("allcases");

                        JSONObject order;
                        My_Past_Items my_past_items;
                        for (int i = 0; i < orders.length(); i++) {
                            order = orders.getJSONObject(i);
                            my_past_items = new My_Past_Items();
                            my_past_items.setId(order.getString("id"));

                            my_past_items.setFrom(order.getString("from_place"));

                            my_past_items.setTo(order.getString("to_place"));
                            my_past_items.setPrice(order.getString("amount"));
                            // Items are appended to the field, so each getdata call adds to
                            // whatever earlier calls loaded.
                            arrayList.add(my_past_items);
                        }
                        if (MY_LIVE_PAST.this != null) {
                            // The adapter is created only after the loop, so the list appears once
                            // every order has been parsed.
                            adapter = new My_Past_Adapter(arrayList, MY_LIVE_PAST.this);
                            past_recycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }

                    }
                }


                @Override
                public void onError(String error) {
                    // Any request failure shows a fixed prompt asking the user to reload.
                    Toast.makeText(MY_LIVE_PAST.this, "برجاء اعادة التحميل", Toast.LENGTH_SHORT).show();

                }
            }, MY_LIVE_PAST.this, "http://server.example/api/order_details/clientorders/" + helper.getUserId(), true);


        } else {
            // No request is made while offline; the user is asked to turn on the network instead.
            Toast.makeText(this, R.string.turn_net, Toast.LENGTH_LONG).show();
        }


    }

}
