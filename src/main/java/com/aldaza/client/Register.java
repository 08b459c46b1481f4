/*
 * Checks that all four fields hold more than whitespace, then posts them through
 * ApiInterface.registration with user group 2. A successful answer sends the reg notice, opens
 * Log_in and finishes this screen. A non-success answer is shown as a taken username and a network
 * failure as a connection error, and both leave the form open.
 */
package com.aldaza.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.aldaza.client.Connect_TO_Server.ApiClient;
import com.aldaza.client.Helpers.BroadcastHelper;
import com.aldaza.client.Items.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Registers a customer (user group 2); on success the login screen opens anew for the new account.
 */
public class Register extends AppCompatActivity {
    EditText username, password, email, mobile;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        findViewById(R.id.reg_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    void register() {
        // Fields are checked in the order username, password, email, mobile, and the first blank
        // one stops the send; for example, a password of three spaces counts as empty.
        for (EditText field : new EditText[]{username, password, email, mobile}) {
            if (field.getText().toString().trim().equals("")) {
                Toast.makeText(this, getString(R.string.pleasecomplete), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A new client is built for each attempt, so nothing is reused between taps.
        ApiInterface api = ApiClient.getClient("http://server.example/api/").create(ApiInterface.class);
        // Values are sent untrimmed, so leading or trailing spaces reach the server as typed.
        api.registration(username.getText().toString(), password.getText().toString(), email.getText().toString(),
                mobile.getText().toString(), "2").enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // isSuccessful means a status from 200 to 299; the Login body is never read.
                if (response.isSuccessful()) {
                    BroadcastHelper.sendInform(Register.this, "reg");
                    startActivity(new Intent(Register.this, Log_in.class));
                    finish();
                } else {
                    Toast.makeText(Register.this, getString(R.string.usernametaken), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Toast.makeText(Register.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
