/*
 * Lets the user pick a delivery point on a map and save it with a typed address and extra details.
 * onCreate connects a Play Services location client and requests the map. Whichever comes second,
 * the first location fix or map readiness, moves the camera there through goToAddress. Each camera
 * change afterwards stores the centre in latitude and longitude and fills the address field by
 * reverse lookup. The done button writes the texts and coordinates to the "MyPrefs" preferences
 * and opens Sendings.
 */
package com.aldaza.client;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.aldaza.client.Helpers.GPSHelper;
import com.aldaza.client.Helpers.LocationAddressHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Delivery_Address extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    TextView title, AddressLocation;
    EditText address_edit, other_details;
    //location
    FragmentManager theFragmentManager = null;
    GoogleMap m_map;
    ImageButton myLocationbtn;
    public static final String MyPREFERENCES = "MyPrefs";
    protected Location location; //main location
    //map
    private GoogleApiClient mGoogleApiClient;
    ImageView mMarker;
    //map
    Button btn_done;
    boolean mapReady = false;
    private LocationRequest mLocationRequest;
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private static final int ERROR_DIALOG_REQUEST = 9001;
    /**
     * Holds the last reverse-lookup result; null means the lookup found nothing, and the UI then
     * shows the cannot_fetch_address text.
     */
    String address;
    /**
     * Boxed so that null means the camera has not reported a position yet; the done button then
     * stores an empty string for them.
     */
    Double longitude, latitude;
    private GoogleApiClient client;
    // current location
    private Location myLocation;
    private LatLng curretLatLng;
    /**
     * These stay 0 until onConnected gets a last known location, and onMapReady reads a 0 as "no
     * fix yet".
     */
    private double currentLatitude;
    private double currentLongitude;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_address2);
        // Keeps the soft keyboard closed when the screen opens, even though the layout has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        title = findViewById(R.id.title);
        address_edit = findViewById(R.id.address_edit_send);
        other_details = findViewById(R.id.other_details_send);
        btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-blank after trimming; otherwise a toast asks the user to
                // complete the data and nothing is saved.
                if (address_edit.getText().toString().trim().equals("") || other_details.getText().toString().trim().equals("")) {
                    Toast.makeText(Delivery_Address.this,"برجاء استكمال البيانات", Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("addrs_delivery_address", address_edit.getText().toString());
                    editor.putString("details_delivery_address", other_details.getText().toString());
                    // A null coordinate is stored as "" rather than as the text "null".
                    editor.putString("lat_delivery_address", latitude == null ? "" : String.valueOf(latitude));
                    editor.putString("long_delivery_address", longitude == null ? "" : String.valueOf(longitude));
                    // commit writes synchronously, so it has finished before Sendings is started.
                    editor.commit();
                    Intent myIntent = new Intent(v.getContext(), Sendings.class);
                    startActivity(myIntent);
                }
            }
        });
        theFragmentManager = getSupportFragmentManager();
        mMarker = findViewById(R.id.mMarker);
        myLocationbtn = findViewById(R.id.mylocation);
        myLocationbtn.setOnClickListener(this);
        // The client is built and connected only when Play Services is usable. Otherwise no
        // location callbacks arrive, myLocation stays null and the location button does nothing.
        if (servicesOK()) {
            buildGoogleApi();
            mGoogleApiClient.connect();
        }
        MapFragment mapFragment = (MapFragment) getFragmentManager().
                findFragmentById(R.id.pickMap);
        // The map arrives asynchronously in onMapReady; until then m_map is null and goToAddress
        // returns early.
        mapFragment.getMapAsync(this);
    }

    /**
     * Registers this activity for connection, failure and location callbacks; the client must
     * exist before connect() is called in onCreate.
     */
    protected synchronized void buildGoogleApi() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).
                addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).
                addApi(LocationServices.API)
                .build();
    }

    //play services
    public boolean servicesOK() {
        // Any status other than SUCCESS returns false: a recoverable error shows the Play Services
        // dialog with ERROR_DIALOG_REQUEST, and any other error shows a toast.
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (isAvailable != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(isAvailable)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, this, ERROR_DIALOG_REQUEST);
                dialog.show();
            } else {
                Toast.makeText(this, "please check you opened gbs", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    //move the camera to the coordinates and show the address under the marker; before the map is ready, onMapReady does it
    private void goToAddress(Double mlatitude, Double mLogitude) {
        // Returns silently before the map exists; onMapReady later repeats the move using the
        // stored current coordinates.
        if (m_map == null) return;
        mMarker.setVisibility(View.VISIBLE);
        // Zoom level 16 frames a street-level view around the point under the fixed marker image.
        m_map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mlatitude, mLogitude), 16));
        // Setting the listener replaces any earlier one, including the one set in
        // getLocationAndAddress. It fires for the animation above and for user drags, so the saved
        // coordinates always follow the map centre.
        m_map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                latitude = cameraPosition.target.latitude;
                longitude = cameraPosition.target.longitude;
                // The reverse lookup runs inside the camera callback, and the text is then set
                // through runOnUiThread.
                address = LocationAddressHelper.getLocationAddress(Delivery_Address.this, cameraPosition.target.latitude, cameraPosition.target.longitude);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ((address == null)) {
                            address_edit.setText(getString(R.string.cannot_fetch_address));
                        } else {
                            address_edit.setText(address);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Either fine or coarse permission is enough. Without both, this method does nothing and
        // no updates are requested, because no permission request is made here.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last known location may be null, for example on a fresh device, and then only
            // the periodic updates will fill myLocation.
            location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(1000); // Update location every second
            // Updates every 1000 ms with high accuracy go to onLocationChanged until onDestroy
            // removes them.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
            if (location != null) {
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
                myLocation = location;// to animate towards my location in (Onclick)
                // If the map is not ready yet, this call returns early and onMapReady uses
                // currentLatitude and currentLongitude instead.
                goToAddress(currentLatitude, currentLongitude);
                curretLatLng = new LatLng(currentLatitude, currentLongitude);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    // get current location
    @Override
    public void onLocationChanged(Location location) {
        // Updates only refresh myLocation and curretLatLng; the camera moves only when the user
        // presses the location button.
        if (location != null) {
            myLocation = location;
            curretLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    // get current location once and show its address
    public void getLocationAndAddress() {

        final GPSHelper mGpsHelper = new GPSHelper(this);
        mGpsHelper.setOnLocationChangedListener(new GPSHelper.OnLocationChangedListner() {
            @Override
            public void OnLocationChanged(Location location) {
                // Listening stops on the first callback, so only one fix is handled per call.
                mGpsHelper.stopListen();
                if (m_map != null) {
                    // This listener writes to AddressLocation, not address_edit, but goToAddress
                    // below replaces it with its own listener.
                    m_map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {
                            latitude = cameraPosition.target.latitude;
                            longitude = cameraPosition.target.longitude;
                            address = LocationAddressHelper.getLocationAddress(Delivery_Address.this, cameraPosition.target.latitude, cameraPosition.target.longitude);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ((address == null)) {
                                        AddressLocation.setText(getString(R.string.cannot_fetch_address));
                                    } else {
                                        AddressLocation.setText(address);
                                    }
                                }
                            });
                        }
                    });
                    mMarker.setVisibility(View.VISIBLE);
                    // Animates to zoom 14, then goToAddress animates again to zoom 16 on the same
                    // point.
                    m_map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    address = LocationAddressHelper.getLocationAddress(Delivery_Address.this, location.getLatitude(), location.getLongitude());
                    goToAddress(latitude, longitude);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ((address == null)) {
                                AddressLocation.setText(getString(R.string.cannot_fetch_address));
                            } else {
                                AddressLocation.setText(address);
                            }
                        }
                    });
                }
            }
        });
        mGpsHelper.startGpsListen();
    }

    // current location button
    @Override
    public void onClick(View v) {
        // Only the my-location button is handled; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.mylocation:
                // Before the first fix myLocation is null and the click does nothing.
                if (myLocation != null) {
                    goToAddress(myLocation.getLatitude(), myLocation.getLongitude());
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates are removed and the client disconnected only when it is connected; removing
        // updates needs a connected client, so that call comes first.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapReady = true;
        // Storing the map is what lets goToAddress proceed from now on.
        m_map = googleMap;
        m_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Zero in either coordinate is read as "no fix yet", so the camera moves here only if
        // onConnected already stored a location; otherwise onConnected moves it later.
        if ((currentLatitude != 0) && (currentLongitude != 0)) {
            goToAddress(currentLatitude, currentLongitude);
        }
    }
}
