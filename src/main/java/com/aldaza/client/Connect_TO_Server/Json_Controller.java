/*
 * Sends Volley string requests whose body, when there is one, goes as UTF-8 JSON. Both public
 * entry points funnel into send, which can append the saved token to the URL, wraps the callback
 * in listeners and adds the request to one shared queue. Success hands the raw response text to
 * VolleyCallback.onSuccess. A JSONException thrown from there becomes onError, and so does any
 * Volley error when the caller supplied no listener of its own.
 */
package com.aldaza.client.Connect_TO_Server;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.aldaza.client.Helpers.PreferenceHelper;

import java.nio.charset.Charset;

import org.json.JSONException;

/**
 * Sends the app's JSON requests with Volley; answers reach the callback on the main thread.
 * With sendToken the saved token goes along as the token parameter.
 */
public class Json_Controller {

    /**
     * One queue shared by all instances, so repeated calls reuse the same queue and its worker
     * threads instead of creating new ones.
     */
    private static RequestQueue queue;
    private static Context queueContext;

    private static RequestQueue getQueue(Context context) {
        // Compares the application context by identity, not the passed activity, so activities can
        // come and go without a new queue being built.
        if (queueContext != context.getApplicationContext()) {
            queueContext = context.getApplicationContext();
            queue = Volley.newRequestQueue(queueContext);
        }
        return queue;
    }

    public void PostData2Server(Context context, String url, String body, VolleyCallback callback, boolean sendToken) {
        PostData2Server(context, url, body, callback, sendToken, null);
    }

    public void PostData2Server(Context context, String url, String body, VolleyCallback callback, boolean sendToken,
                                Response.ErrorListener errorListener) {
        send(Request.Method.POST, context, url, body, callback, sendToken, errorListener);
    }

    public void GetDataFromServer(VolleyCallback callback, Context context, String url, boolean sendToken) {
        send(Request.Method.GET, context, url, null, callback, sendToken, null);
    }

    private void send(int method, Context context, String url, final String body, final VolleyCallback callback,
                      boolean sendToken, Response.ErrorListener errorListener) {
        if (sendToken) {
            // The token is appended with a leading question mark; for example orders becomes
            // orders?token=abc, so the given url should carry no query of its own.
            url += "?token=" + new PreferenceHelper(context).getToken();
        }
        if (errorListener == null) {
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // String.valueOf turns a null message into the text null instead of passing
                    // null on.
                    callback.onError(String.valueOf(error.getMessage()));
                }
            };
        }
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    callback.onSuccess(response);
                } catch (JSONException e) {
                    callback.onError(e.getMessage());
                }
            }
        }, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // GET requests pass a null body, and returning null here sends no body at all.
                return body == null ? null : body.getBytes(Charset.forName("UTF-8"));
            }
        };
        getQueue(context).add(request);
    }
}
