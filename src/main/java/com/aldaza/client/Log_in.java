/*
 * Signs a user in by posting the username and password to the token endpoint. When the reply's
 * group id is "2", it stores the session in PreferenceHelper and in a separate shared preferences
 * file, then opens MainActivity. onCreate goes straight to MainActivity when a stored user id with
 * group "2" already exists. While the screen is alive, a private receiver registered in onResume
 * listens for a permission-guarded broadcast and closes the screen when told that registration
 * happened. Two static helpers use reflection to replace a built-in Typeface field with a font
 * loaded from assets.
 */
package com.aldaza.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldaza.client.Connect_TO_Server.ConnectivityReceiver;
import com.aldaza.client.Connect_TO_Server.Json_Controller;
import com.aldaza.client.Connect_TO_Server.VolleyCallback;
import com.aldaza.client.Helpers.PreferenceHelper;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Log_in extends Activity {
    TextView title;
    EditText phone_num , username , password ;
    Button login_btn ;
    TextView new_now ;
    Button reg_now ;
    PreferenceHelper helper ;
    /**
     * Set once the receiver is registered, so onDestroy only unregisters a receiver that was
     * actually registered.
     */
    boolean isRecieverRegistered = false ;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        helper = new PreferenceHelper(this);
        // A non-empty stored user id means an earlier sign-in, and only group "2" is forwarded.
        // finish() does not leave onCreate, so the view setup below still runs for the finishing
        // activity.
        if(!TextUtils.isEmpty(new PreferenceHelper(this).getUserId())){
            helper = new PreferenceHelper(this);
            if(helper.getUserGroupId().equals("2")){
                Intent i = new Intent(Log_in.this , MainActivity.class);
                startActivity(i);
                finish();
            }
        }

        helper = new PreferenceHelper(this);

        title = findViewById(R.id.title);
        new_now = findViewById(R.id.new_now);
        login_btn = findViewById(R.id.login_btn);
        reg_now = findViewById(R.id.reg_now);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        reg_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Log_in.this, Register.class);
                startActivity(intent);

            }
        });

        login_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               final  String usernameText = username.getText().toString();
                String passwordText = password.getText().toString();

                // Both fields must contain more than whitespace, but the untrimmed text is what
                // gets sent.
                if( !usernameText.trim().equals("") && !passwordText.trim().equals("")){

                    // Connectivity is checked before the request is built, so an offline device
                    // only sees the connection error toast.
                    if(ConnectivityReceiver.isConnected()){

                        JSONObject post_dict = new JSONObject();
                        try {
                            post_dict.put("username", username.getText().toString());
                            post_dict.put("password", password.getText().toString());

                            String  requestBody = post_dict.toString();

                            Json_Controller json_controller = new Json_Controller();
                            json_controller.PostData2Server(Log_in.this, "http://server.example/api/users/token", requestBody,
                                    new VolleyCallback() {
                                        @Override
                                        public void onSuccess(String result) {

                                            if (!result.equals("")){
                                                try {
                                                    JSONObject data_object = new JSONObject(result);
                                                    JSONObject object = data_object.getJSONObject("data");
                                                    // The group id is saved before it is checked, so a
                                                    // rejected account still leaves its group id in
                                                    // preferences while the stored user id and token
                                                    // stay as they were.
                                                    helper.setUserGroupId(object.getString("groupid"));
                                                    if (helper.getUserGroupId().equals("2")) {
                                                        helper.setUserId(object.getString("userid"));
                                                        helper.setToken(object.getString("token"));
                                                        helper.putPhone(object.getString("mobile"));
                                                        helper.putUserName(username.getText().toString());
                                                        // Besides PreferenceHelper, the id and photo are
                                                        // written to the user_Preferences file under the
                                                        // keys user_id and user_photo.
                                                        SharedPreferences settings = getSharedPreferences("user_Preferences", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = settings.edit();
                                                        editor.putString("user_id", object.getString("id"));
                                                        editor.putString("user_photo", object.getString("photo"));
                                                        editor.apply();
                                                        Intent intent = new Intent(Log_in.this, MainActivity.class);
                                                        // NEW_TASK together with CLEAR_TASK empties the back
                                                        // stack, so pressing Back in MainActivity does not
                                                        // return to this login screen.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                        Toast.makeText(Log_in.this, getString(R.string.welcome) + " " + username.getText().toString(), Toast.LENGTH_SHORT).show();
                                                        finish();
                                                    } else {
                                                        Toast.makeText(Log_in.this, getString(R.string.invaliddata), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(Log_in.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
                                                }
                                            }else{
                                                Toast.makeText(Log_in.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        @Override
                                        public void onError(String error) {
                                            // Any request failure is shown as invalid data rather
                                            // than as a connection error.
                                            Toast.makeText(Log_in.this,  getString(R.string.invaliddata), Toast.LENGTH_SHORT).show();
                                        }
                                    } , false);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Log_in.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(Log_in.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(Log_in.this,  getString(R.string.pleasecomplete), Toast.LENGTH_SHORT).show();
                }

            }




        });


    }

    /**
     * Loads the font file named by fontAssetName from assets and installs it in place of the named
     * static Typeface field, such as DEFAULT or SANS_SERIF, so later reads of that field return
     * the asset font. createFromAsset throws if the asset is missing.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    /**
     * Reflection finds the declared static field by name; setAccessible allows writing to it, and
     * the null target works because the field is static. An unknown name or denied access is only
     * printed and leaves the font unchanged.
     */
    static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onResume and kept through pause and resume, so it stays registered until
     * onDestroy.
     */
    private Receiver receiver ;

    @Override
    protected void onResume() {
        super.onResume();

        // The null check registers the receiver only once per instance, even though onResume runs
        // every time the screen returns.
        if(null == receiver) {
            receiver = new Receiver();
            IntentFilter filter = new IntentFilter("com.bazar.codesharaj");
            // Passing the INFORM permission means only senders that hold it can deliver this
            // action.
            registerReceiver(receiver, filter, Manifest.permission.INFORM, null);
            isRecieverRegistered = true ;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver!=null && isRecieverRegistered)unregisterReceiver(receiver);
    }

    private class Receiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The command arrives in an extra keyed INPUT_METHOD_CHANGED; "reg" closes this login
            // screen, and any other value is ignored.
            String methodName = intent.getStringExtra("INPUT_METHOD_CHANGED");
            if(methodName != null && methodName.length() > 0)
            {
                switch (methodName)
                {
                    case "reg":
                        finish();
                        break;

                }
            }

        }
    }

}
