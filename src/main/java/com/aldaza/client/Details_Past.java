/*
 * Shows one past order. onCreate fills the views at once from Intent extras, then requests the
 * order by its id and overwrites the same views with the server's values. The server pass also
 * sets the delivery amount, which the extras do not supply. The back button simply finishes the
 * activity.
 */
package com.aldaza.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldaza.client.Connect_TO_Server.Json_Controller;
import com.aldaza.client.Connect_TO_Server.VolleyCallback;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Details_Past extends Activity {
    TextView code_txt, code_company, order_name, amount_delv_txt, amount_delv, asksomthing, totalorders, total_orders, type_payied, deleviry_name, title4, title5, title6, title7, loc1, loc2;
    public ImageButton backbtn;
    LinearLayout delivery_row;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_past);
        View decorView = getWindow().getDecorView();
        // Forces left-to-right layout whatever the device locale.
        decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Details_Past.this.finish();
            }
        });
        code_txt = findViewById(R.id.code_txt);
        code_company = findViewById(R.id.code_company);
        title4 = findViewById(R.id.title4);
        order_name = findViewById(R.id.order_name);
        title5 = findViewById(R.id.title5);
        loc1 = findViewById(R.id.loc1);
        loc2 = findViewById(R.id.loc2);
        title6 = findViewById(R.id.title6);
        delivery_row = findViewById(R.id.ooo);
        deleviry_name = findViewById(R.id.deleviry_name);
        title7 = findViewById(R.id.title7);
        type_payied = findViewById(R.id.type_payied);
        total_orders = findViewById(R.id.total_orders);
        amount_delv = findViewById(R.id.amount_delv);
        amount_delv_txt = findViewById(R.id.amount_delv_txt);
        asksomthing = findViewById(R.id.asksomthing);
        totalorders = findViewById(R.id.totalorders);

        // The extras sent by the caller fill the views at once, so the screen has content before
        // the server responds.
        code_company.setText(getIntent().getStringExtra("id"));
        order_name.setText(getIntent().getStringExtra("desc"));
        loc1.setText(getIntent().getStringExtra("store_address"));
        asksomthing.setText(getIntent().getStringExtra("price"));
        loc2.setText(getIntent().getStringExtra("address"));
        // An order_type of 1 means an order; a missing extra defaults to 0 and shows the send
        // label.
        if (getIntent().getIntExtra("order_type", 0) == 1) {
            title5.setText(getString(R.string.order_something));
        } else {
            title5.setText(getString(R.string.send_something));
        }
        // The "cashid" extra is required because equals is called on it directly; "1" shows cash
        // and any other value shows credit.
        if (getIntent().getStringExtra("cashid").equals("1")) {
            type_payied.setText(getString(R.string.cash));
        } else {
            type_payied.setText(getString(R.string.credit));
        }
        // The "pend" extra replaces the title4 text only when present.
        if (getIntent().getStringExtra("pend") != null) {
            title4.setText(getIntent().getStringExtra("pend"));
        }
        // The delivery row is shown only when a delivery name is passed; otherwise it is removed
        // from the layout with GONE.
        if (getIntent().getStringExtra("del_name") != null) {
            deleviry_name.setText(getIntent().getStringExtra("del_name"));
            delivery_row.setVisibility(View.VISIBLE);
        } else {
            delivery_row.setVisibility(View.GONE);
        }
        get_details_past_json();
    }

    public void get_details_past_json() {
        // The same "id" extra that fills code_company is appended to the URL to fetch this order.
        String id_of_order = getIntent().getExtras().getString("id");
        new Json_Controller().GetDataFromServer(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (result != null) {
                        JSONObject object = new JSONObject(result);
                        JSONObject data = object.getJSONObject("data");
                        String id_json = data.getString("id");
                        String description_json = data.getString("description");
                        String address_json = data.getString("address");
                        String delivry_adress_json = data.getString("delivry_adress");
                        String delivry_price_json = data.getString("price");

                        // The server sends order_type_id and cash_type_id as ints, while the
                        // extras carried the cash type as a string, so each check is done on its
                        // own source.
                        if (data.getInt("order_type_id") == 1) {
                            title5.setText(getString(R.string.order_something));
                        } else {
                            title5.setText(getString(R.string.send_something));
                        }
                        if (data.getInt("cash_type_id") == 1) {
                            type_payied.setText(getString(R.string.cash));
                        } else {
                            type_payied.setText(getString(R.string.credit));
                        }
                        code_company.setText(id_json);
                        loc1.setText(address_json);
                        loc2.setText(delivry_adress_json);
                        order_name.setText(description_json);
                        // The server's price is shown with the R.string.real suffix, separated by
                        // a space.
                        amount_delv.setText(delivry_price_json + " " + getString(R.string.real));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        }, Details_Past.this, "http://orders.example/api/order_details/"+id_of_order, false);
    }

}
