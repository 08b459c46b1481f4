package com.aldaza.client;

import android.app.Activity;

/**
 * SocketIO_Service runs its socket callbacks on the main thread through this activity's
 * runOnUiThread.
 */
public class DriverMain extends Activity {
}
