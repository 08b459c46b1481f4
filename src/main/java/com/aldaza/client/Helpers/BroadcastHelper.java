/*
 * Wraps every internal notice in one broadcast intent. The extras of the optional intent are
 * copied first and the method name is put afterwards, so an INPUT_METHOD_CHANGED extra in the
 * given intent is overwritten.
 */
package com.aldaza.client.Helpers;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the app's internal broadcast: action com.bazar.codesharaj, the method name in
 * INPUT_METHOD_CHANGED, and the extras of the given intent. Its receivers register with
 * Manifest.permission.INFORM, so that no other app can send it to them.
 */
public class BroadcastHelper {

    public static void sendInform(Context context, String method) {
        sendInform(context, method, null);
    }

    public static void sendInform(Context context, String method, Intent intent) {
        Intent broadcast = new Intent("com.bazar.codesharaj");
        if (intent != null) {
            broadcast.putExtras(intent);
        }
        broadcast.putExtra("INPUT_METHOD_CHANGED", method);
        context.sendBroadcast(broadcast);
    }
}
