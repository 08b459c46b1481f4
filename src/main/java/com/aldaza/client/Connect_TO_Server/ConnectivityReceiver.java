/*
 * Reports whether the device has an active network that is connected or still connecting. It
 * reaches the system service through MyApplication's static instance rather than a passed Context.
 */
package com.aldaza.client.Connect_TO_Server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aldaza.client.MyApplication;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means there is none, which gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
