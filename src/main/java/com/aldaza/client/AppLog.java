/*
 * Wraps Android logging behind the isDebug switch, so neither the message logger nor the exception
 * logger writes anything when it is false.
 */
package com.aldaza.client;

import android.util.Log;

public class AppLog {
    public static final boolean isDebug = true;

    public static final void Log(String TAG, String message) {
        if (isDebug) {
            // Concatenating with "" turns a null message into the text "null" before it reaches
            // Log.i.
            Log.i(TAG, ""+ message);
        }
    }

    public static final void handleException(String TAG, Exception ex) {
        if (ex != null) {
            if (isDebug) {
                Log.d(TAG, ex.getMessage() + "");
                ex.printStackTrace();
            }
        }
    }
}
