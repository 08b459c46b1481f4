/*
 * Shows a delivery worker's orders and earnings from two GET requests started in onCreate through
 * Json_Controller. trans reads a total from the "array" object and shows it with an 88 percent
 * share. getDataFromServer turns the "data" array into Last_orders_item objects in arrayList,
 * which My_order_adapter displays. The adapter is attached to the list before the request starts,
 * because the callback only fills arrayList and notifies the adapter.
 */
package com.aldaza.client;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldaza.client.Adapters.My_order_adapter;
import com.aldaza.client.Connect_TO_Server.Json_Controller;
import com.aldaza.client.Connect_TO_Server.VolleyCallback;
import com.aldaza.client.Items.Last_orders_item;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Delivery_Worker_Details extends AppCompatActivity {

    private ArrayList<Last_orders_item> arrayList;
    private My_order_adapter adapter;
    private RecyclerView canceled_orders;
    private TextView MyBalance_worker_total_all, MyBalance_worker_total_cut, title1, title2, title3;
    TextView title, order_name;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery__worker__details);
        View decorView = getWindow().getDecorView();
        // Forces left-to-right layout whatever the device locale.
        decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        order_name = findViewById(R.id.order_name);
        canceled_orders = findViewById(R.id.canceled_orders);
        canceled_orders.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that item changes never change its own size, so it skips
        // re-measuring itself.
        canceled_orders.setHasFixedSize(true);
        title = findViewById(R.id.title);
        MyBalance_worker_total_all = findViewById(R.id.MyBalance_worker_total_all);
        MyBalance_worker_total_cut = findViewById(R.id.MyBalance_worker_total_cut);
        title1 = findViewById(R.id.titled);
        title2 = findViewById(R.id.titles);
        title3 = findViewById(R.id.titlee);

        // The totals request starts first and the orders request after the adapter is set; each
        // callback updates only its own views.
        trans();

        arrayList = new ArrayList<>();
        adapter = new My_order_adapter(this, arrayList);
        canceled_orders.setAdapter(adapter);
        getDataFromServer();
    }

    public void getDataFromServer() {
        new Json_Controller().GetDataFromServer(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A null result shows a reload prompt. A missing or mistyped field throws
                    // JSONException, which stops the loop and is only printed, with no message to
                    // the user.
                    if (result != null) {
                        JSONObject object = new JSONObject(result);
                        JSONArray orders = object.getJSONArray("data");
                        for (int i = 0; i < orders.length(); i++) {
                            JSONObject order = orders.getJSONObject(i);
                            Last_orders_item m = new Last_orders_item();
                            m.setId(order.getString("id"));
                            m.setOrder_details(order.getString("description"));
                            m.setPrice(order.getString("price"));
                            // "approve" is read as an int and stored as the order type, which
                            // Details_Past compares with 1.
                            m.setOrder_type(order.getInt("approve"));
                            m.setCashtype(order.getString("cash_type_id"));
                            m.setStroe_address(order.getString("address"));
                            // The key is spelled "delivry_adress", matching the server's field
                            // name.
                            m.setAddress(order.getString("delivry_adress"));
                            arrayList.add(m);
                        }
                        // Reversing after parsing shows the last array element first: server order
                        // A, B, C is displayed C, B, A.
                        Collections.reverse(arrayList);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(Delivery_Worker_Details.this, "برجاء اعادة التحميل", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(Delivery_Worker_Details.this, "برجاء اعادة التحميل", Toast.LENGTH_SHORT).show();
            }
        }, Delivery_Worker_Details.this, "http://orders.example/api/order_details", false);
    }

    public void trans() {
        new Json_Controller().GetDataFromServer(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body is treated as a connection error and shows the same toast as a
                // parse failure.
                if (!result.equals("")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject totals = object.getJSONObject("array");
                        Integer total = totals.getInt("total");
                        MyBalance_worker_total_all.setText(String.valueOf(total));
                        // 88% of the total
                        int cut = (total * 88) / 100;
                        MyBalance_worker_total_cut.setText(String.valueOf(cut));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Delivery_Worker_Details.this, "Error while connecting to server event !!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Delivery_Worker_Details.this, "Error while connecting to server event !!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                // Two toasts are shown: first the raw error text, then the generic connection
                // message.
                Toast.makeText(Delivery_Worker_Details.this, error + "", Toast.LENGTH_SHORT).show();
                Toast.makeText(Delivery_Worker_Details.this, "Error while connecting to server event !!", Toast.LENGTH_SHORT).show();
            }
        }, Delivery_Worker_Details.this, "http://orders.example/api/Deliveries/totalprices", false);
    }
}
