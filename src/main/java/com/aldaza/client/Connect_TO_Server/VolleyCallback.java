/*
 * Callback pair for string results; onSuccess may throw JSONException.
 */
package com.aldaza.client.Connect_TO_Server;

import org.json.JSONException;

public interface VolleyCallback{
    void onSuccess(String result) throws JSONException;
    void onError(String error);
}
