/*
 * Listens for location fixes from the Android LocationManager and passes each usable fix to one
 * registered callback. A caller builds it with a context, sets the callback, then starts listening
 * with either startGpsListen overload, which fetch the manager and register this object for GPS
 * and/or network updates; changeGPSProvider and stopListen later re-register or unregister it. The
 * manager reference is static, so every instance shares whichever one was fetched last. On Android
 * 6.0 and later each registering method returns quietly when neither fine nor coarse location
 * permission is granted.
 */
package com.aldaza.client.Helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class GPSHelper implements LocationListener {

    /**
     * Receives only fixes whose latitude and longitude are both non-zero.
     */
    public interface OnLocationChangedListner {
        void OnLocationChanged(Location loc);
    }

    private static final String TAG = "GPSHelper";
    private OnLocationChangedListner onLocationChanged;
    /**
     * Intervals are milliseconds and distances metres, as requestLocationUpdates takes them; the
     * methods mix these, e.g. startGpsListen() asks GPS for 1000 ms and 1 m.
     */
    private static final int NETWORK_LOCATION_INTERVAL = 1000;
    private static final float NETWORK_LOCATION_DISTANCE = 1;
    public static final float GPS_LOCATION_DISTANCE = 100;
    private static final int GPS_LOCATION_INTERVAL = 1000;
    private static LocationManager mLocationManager = null;
    public Context context;
    public static double Lat = 0.0;
    public static double Lng = 0.0;


    public void setOnLocationChangedListener(OnLocationChangedListner OnlocationChangedListner) {
        this.onLocationChanged = OnlocationChangedListner;
    }

    /**
     * Zeroes the shared Lat and Lng, then unregisters only this listener; nothing is removed when
     * the manager was never fetched or permission is missing.
     */
    public void stopListen() {
        Lat = 0.0;
        Lng = 0.0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                return;
        }
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
            Log.v("stopGps", "success");
        }
    }

    /**
     * After stopping, registers on one provider: GPS only when the network provider is off,
     * otherwise network even if GPS is on. The manager must already have been fetched by a start
     * method or isGpsOpened.
     */
    public void changeGPSProvider() {
        stopListen();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                return;
        }

        if (!mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, GPS_LOCATION_INTERVAL, GPS_LOCATION_DISTANCE,
                    this);
        } else {
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, NETWORK_LOCATION_INTERVAL, NETWORK_LOCATION_DISTANCE,
                    this);
        }
    }

    /**
     * Uses the constructor's context. Each enabled provider is registered separately, so with both
     * on, fixes arrive from GPS and network at once; if the GPS request throws, the network
     * request is skipped and the error only logged.
     */
    public void startGpsListen() {
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                return;
        }
        try {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, GPS_LOCATION_INTERVAL, NETWORK_LOCATION_DISTANCE,
                        this);


            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                mLocationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, NETWORK_LOCATION_INTERVAL, NETWORK_LOCATION_DISTANCE,
                        this);
        } catch (Exception ex) {
            Log.i(TAG, "fail to request location update, ignore", ex);
        }

    }

    /**
     * Fetches and stores the manager as a side effect, then reports whether either provider is
     * enabled; any exception yields false.
     */
    public boolean isGpsOpened() {
        try {
            mLocationManager = (LocationManager) context.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            } else return false;
        } catch (Exception ex) {
            Log.i(TAG, "fail to request location update, ignore", ex);
            return false;
        }
    }

    public GPSHelper(Context _context) {
        this.context = _context;
    }

    /**
     * Replaces the stored context. When GPS is enabled it registers the caller's provider name,
     * which need not be GPS, with a 100 m distance; otherwise it uses network at 1000 ms and 100
     * m.
     */
    public void startGpsListen(final Context _context, final String GpsProvider) {
        this.context = _context;
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                return;
        }
        try {

            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(
                        GpsProvider, GPS_LOCATION_INTERVAL, GPS_LOCATION_DISTANCE,
                        this);
                Log.i(TAG, "GPS choosed");
            } else {
                mLocationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, NETWORK_LOCATION_INTERVAL, GPS_LOCATION_DISTANCE,
                        this);
                Log.i(TAG, "Network choosed");

            }
        } catch (Exception ex) {
            Log.i(TAG, "fail to request location update, ignore", ex);
        }

    }

    @Override
    public void onLocationChanged(Location loc)
    {
        Log.e(TAG, "onLocationChanged: " + loc);
        // A fix with latitude or longitude exactly 0.0 is dropped, e.g. (0.0, 31.2) never reaches
        // the callback; the callback is called without a null check, so it must be set first.
        if (loc.getLatitude() == 0.0 || loc.getLongitude() == 0.0)
        {
        }
        else
        {
            onLocationChanged.OnLocationChanged(loc);
        }
    }

    /**
     * Provider and status callbacks only log; a disabled provider is not unregistered or swapped.
     */
    @Override
    public void onProviderDisabled(String provider) {
        Log.e(TAG, "onProviderDisabled: " + provider);

    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.e(TAG, "onProviderEnabled: " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.e(TAG, "onStatusChanged: " + provider);

    }
}
