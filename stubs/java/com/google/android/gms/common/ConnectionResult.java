/*
 * Stand-in for Google Play services (stubs/), which cannot run without the Play services app:
 * only the members that the app calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
