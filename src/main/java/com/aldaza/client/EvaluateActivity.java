/*
 * Lets the user rate a driver from one to five stars with an optional comment, and posts the
 * rating to the server's rates endpoint. onCreate reads the driver id, image URL, name and order
 * id from intent extras and keeps them in fields until SendRating builds the request. Each rating
 * change updates a label for the chosen level and rounds the bar up to a whole star through
 * doRating. A reply whose msg.post matches the expected success text closes the screen; failures
 * and error status codes show toasts, and 422 bodies are read through trimMessage.
 */
package com.aldaza.client;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.aldaza.client.Connect_TO_Server.Json_Controller;
import com.aldaza.client.Connect_TO_Server.VolleyCallback;
import com.aldaza.client.Helpers.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EvaluateActivity extends AppCompatActivity {

    private Typeface lightFace ;
    private RatingBar rb_customColor;
    EditText addcomment ;
    TextView add , putee , putees , drivername ;
    String driverid ;
    String dname ;
    String image ;
    ImageView driver_image;
    ImageView execlent , verygood , good , medium ,bad;
    String order ;
    PreferenceHelper helper ;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        rb_customColor = findViewById(R.id.ratingBar5);


        helper = new PreferenceHelper(EvaluateActivity.this);

        addcomment = findViewById(R.id.write_comment);
        add = findViewById(R.id.add);
        add.setTypeface(lightFace);
        addcomment.setTypeface(lightFace);
        putee = findViewById(R.id.putee);
        putees = findViewById(R.id.putees);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SendRating();
            }
        });

        // Missing extras come back as null; the order id is shown as given, and driverid is later
        // sent unchanged as delivery_id.
        driverid = getIntent().getStringExtra("driverid");
        image = getIntent().getStringExtra("image");
        dname = getIntent().getStringExtra("dname");
        order = getIntent().getStringExtra("orderid");
        putees.setText(order);

        // A step size of 1 keeps the bar on whole stars.
        rb_customColor.setStepSize(1);
        driver_image = findViewById(R.id.driver_image);
        // Glide loads the image URL in the background and sets it on the view when it arrives.
        Glide.with(EvaluateActivity.this).load(image).into(driver_image);

        drivername = findViewById(R.id.dname);
        drivername.setText(dname);

        rb_customColor.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {


            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Exact float comparison works because the step size and doRating keep the value
                // whole; 0 or any other value falls back to the generic evaluate prompt.
                if (rating == 1) {
                    putee.setText(getString(R.string.bad));
                } else if (rating == 2) {
                    putee.setText(getString(R.string.maq));
                } else if (rating == 3) {
                    putee.setText(getString(R.string.good));
                } else if (rating == 4) {
                    putee.setText(getString(R.string.verygood));
                } else if (rating == 5) {
                    putee.setText(getString(R.string.excellent));
                } else {
                    putee.setText(getString(R.string.evaluate));
                }

                doRating(rating);
            }
        });
    }

    /**
     * Rounds the rating up to the next whole star and writes it back to the bar, so 2.3 becomes 3.
     */
    protected void doRating(float rating)
    {
        int _rating = (int) Math.ceil(rating);
        rb_customColor.setRating(_rating);
    }


    /**
     * Builds the JSON body from the bar, the comment box and the stored user id, then posts it.
     * Below one star nothing is sent and the user only sees a prompt toast.
     */
    public void SendRating(){
        JSONObject post_dict = new JSONObject();
        try {
            if(rb_customColor.getRating()<1){
                Toast.makeText(this , getString(R.string.pleaseve),Toast.LENGTH_SHORT).show();
            }else{
                // The star count is sent as the float's text, so four stars goes out as "4.0".
                post_dict.put("star",String.valueOf(rb_customColor.getRating()));

                // An empty comment is replaced with "fine", so the comment field is never blank;
                // text that is only whitespace is sent as typed.
                if(addcomment.getText().toString().equals("")){
                    post_dict.put("comment","fine");
                }
                else{
                    post_dict.put("comment",addcomment.getText().toString());
                }


                post_dict.put("user_id",helper.getUserId());
                post_dict.put("delivery_id",driverid);

                String requestBody = post_dict.toString();

                Json_Controller json_controller = new Json_Controller();
                json_controller.PostData2Server(this, "http://server.example/api/rates/add", requestBody,
                        new VolleyCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // An empty reply counts as a connection error. A non-empty reply
                                // whose msg.post is not exactly "sucuess" leaves the screen open
                                // with no message, and malformed JSON is only printed.
                                if (!result.equals("")){
                                    try {
                                        JSONObject data_object = new JSONObject(result);
                                        JSONObject msg = data_object.getJSONObject("msg");
                                        String msgReply = msg.getString("post");
                                        if(msgReply.equals("sucuess")){
                                            Toast.makeText(EvaluateActivity.this , getString(R.string.evaluatesuccess) , Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    Toast.makeText(EvaluateActivity.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onError(String error) {
                                Toast.makeText(EvaluateActivity.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
                            }
                        } , true ,new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Only error responses that carry a body are examined; other
                                // failures match no branch here and show nothing.
                                NetworkResponse response = error.networkResponse;
                                if (response != null && response.data != null) {
                                    switch (response.statusCode) {
                                        case 422:
                                            String json = new String(response.data);
                                            // Replaces the body with the string under its data
                                            // key, or with null if the body is not JSON or has no
                                            // such key.
                                            json = trimMessage(json, "data");

                                            try {
                                                JSONObject error_object = new JSONObject(json);
                                                JSONObject all_erros = null;
                                                int errorcount = error_object.getInt("errorCount");
                                                // Only error counts of 1 and 2 show a toast; any
                                                // other count shows nothing.
                                                if (errorcount == 1){
                                                    all_erros = error_object.getJSONObject("errors");
                                                    Toast.makeText(EvaluateActivity.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
                                                }else if (errorcount == 2){
                                                    Toast.makeText(EvaluateActivity.this, getString(R.string.emailnuserexists), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                            break;
                                        // A 401 always shows the generic connection error toast.
                                        case 401:
                                            String json2 = new String(response.data);
                                            json2 = trimMessage(json2, "data");
                                            Toast.makeText(EvaluateActivity.this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            }
                        });
            }
        } catch (JSONException e) {
            // Any failure while building the JSON body is reported to the user as a connection
            // error.
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.connectionerror), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the value under key as text, converting nested objects or numbers with toString, or
     * null when json cannot be parsed or lacks the key. For example, {"data":{"errorCount":1}}
     * with key data returns {"errorCount":1}.
     */
    public String trimMessage(String json, String key){
        String trimmedString = null;

        try{
            JSONObject obj = new JSONObject(json);
            trimmedString = obj.getString(key);
        } catch(JSONException e){
            e.printStackTrace();
            return null;
        }

        return trimmedString;
    }

}
