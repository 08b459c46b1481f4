/*
 * Waits for a single location fix, saves it as the user's position and fills the list with up to
 * ten geocoded addresses around it. The places list is shared with SearchNearbyAdapter, so
 * showPlaces appends to it and then notifies the adapter. A receiver on the app's internal
 * broadcast action closes the screen when a destroy notice arrives. Both the receiver and the
 * location listener are released in onDestroy.
 */
package com.aldaza.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aldaza.client.Adapters.SearchNearbyAdapter;
import com.aldaza.client.Helpers.GPSHelper;
import com.aldaza.client.Helpers.PreferenceHelper;
import com.aldaza.client.Items.PlacesItem;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the places near the device's location; choosing one opens Orders, which closes this list
 * through the destroy broadcast.
 */
public class NearbyPlaces extends AppCompatActivity {
    /**
     * Owned here and handed to the adapter by reference; items are only ever appended, never
     * cleared.
     */
    ArrayList<PlacesItem> places = new ArrayList<>();
    SearchNearbyAdapter adapter;
    GPSHelper gpsHelper;
    Receiver receiver;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_places);
        RecyclerView list = findViewById(R.id.places);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchNearbyAdapter(this, places);
        list.setAdapter(adapter);
        receiver = new Receiver();
        // Registered before location listening starts, so a destroy notice is handled even before
        // any fix arrives.
        registerReceiver(receiver, new IntentFilter("com.bazar.codesharaj"), Manifest.permission.INFORM, null);

        gpsHelper = new GPSHelper(this);
        gpsHelper.setOnLocationChangedListener(new GPSHelper.OnLocationChangedListner() {
            @Override
            public void OnLocationChanged(Location loc) {
                // Listening stops on the first fix, so the list is built once, from that position
                // only.
                gpsHelper.stopListen();
                showPlaces(loc);
            }
        });
        gpsHelper.startGpsListen();
    }

    void showPlaces(Location loc) {
        PreferenceHelper helper = new PreferenceHelper(this);
        helper.setUserlat(String.valueOf(loc.getLatitude()));
        helper.setUserlng(String.valueOf(loc.getLongitude()));
        LatLng current = new LatLng(loc.getLatitude(), loc.getLongitude());
        try {
            // Each result keeps its feature name, first address line and its own point, and all of
            // them share the fix as the current point.
            for (Address a : new Geocoder(this).getFromLocation(loc.getLatitude(), loc.getLongitude(), 10)) {
                places.add(new PlacesItem(a.getFeatureName(), a.getAddressLine(0), new LatLng(a.getLatitude(), a.getLongitude()), current));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Called even when geocoding failed; in that case the list stays as it was.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gpsHelper.stopListen();
        unregisterReceiver(receiver);
    }

    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other method names on the same action, such as locationchanged, are ignored here.
            if ("destroy".equals(intent.getStringExtra("INPUT_METHOD_CHANGED"))) {
                finish();
            }
        }
    }
}
