/*
 * Drives the address and order screens under Robolectric against the order server and a socket
 * peer that records change_position events. Every test starts logged in with location permissions
 * granted. A shared Geocoder shadow returns whatever geocoderGives last set, so each test fixes
 * its addresses before a screen geocodes. Checks look at saved preferences, started intents,
 * toasts and the server's order_details listing rather than internal fields.
 */
package com.aldaza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.aldaza.client.Connect_TO_Server.ApiClient;
import com.aldaza.client.Connect_TO_Server.ApiService;
import com.aldaza.client.Connect_TO_Server.SocketIO_Service;
import com.aldaza.client.Helpers.PreferenceHelper;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressesTest.SharedResultsGeocoder.class)
public class AddressesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager supplies locations; tests push fixes through
     * simulateLocation or setLastKnownLocation.
     */
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private PreferenceHelper helper;

    @Before
    public void logIn() throws Exception {
        // Granted up front, so MainActivity's permission check passes and no request dialog is
        // involved.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        helper = TestSupport.logIn("customer", "secret");
    }

    /**
     * Builds a GPS-provider fix, and setTime gives it a real timestamp instead of 0.
     */
    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Gives every Geocoder the same results (Robolectric's own shadow keeps them per instance). */
    @Implements(Geocoder.class)
    public static class SharedResultsGeocoder {
        /**
         * Static so that every Geocoder instance shares it, since each screen creates its own
         * Geocoder; geocoderGives replaces it whole.
         */
        static List<Address> results = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Honors maxResults: for example, two stored addresses with a limit of 1 give only the
            // first, and a limit of 10 gives both.
            return results.subList(0, Math.min(maxResults, results.size()));
        }
    }

    private static void geocoderGives(Address... addresses) {
        SharedResultsGeocoder.results = Arrays.asList(addresses);
    }

    private static Address address(String name, String line, double lat, double lng) {
        Address address = new Address(Locale.US);
        address.setFeatureName(name);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /**
     * Reads the whole order_details page as one string. The \A delimiter matches only at the start
     * of input, so next() returns everything.
     */
    private static String orders() throws Exception {
        try (InputStream in = new URL("http://orders.example/api/order_details").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void mainScreenKeepsTheUserPositionAndTellsTheServer() throws Exception {
        // forceNew gives this socket its own connection instead of a shared one.
        IO.Options options = new IO.Options();
        options.forceNew = true;
        final Socket driver = IO.socket("http://localhost:2100", options);
        final List<Object[]> positions = new CopyOnWriteArrayList<>();
        // The arguments of each change_position event are kept, and the test reads the second one
        // as a JSON object with lat and long.
        driver.on("change_position", positions::add);
        driver.connect();
        // The service is started directly so its socket connects before MainActivity sends any
        // locationchanged notice.
        ServiceController<SocketIO_Service> service = Robolectric.buildService(SocketIO_Service.class).create().startCommand(0, 1);
        try {
            TestSupport.waitUntil(driver::connected);
            geocoderGives(address("Home", "Olaya Street 5", 24.7, 46.6));
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(locations).simulateLocation(location(24.7, 46.6));
            // Waits until the peer receives the move, which covers the whole path from GPSHelper
            // through the broadcast and the service to the socket.
            TestSupport.waitUntil(() -> !positions.isEmpty());
            // Joining the three values shows every mismatch at once; for example, a missing
            // address would read 24.7|46.6|null.
            assertEquals("24.7|46.6|Olaya Street 5", helper.getUserlat() + "|" + helper.getUserlng() + "|" + helper.getUserAdress());
            JSONObject position = (JSONObject) positions.get(0)[1];
            assertEquals("24.7|46.6", position.getString("lat") + "|" + position.getString("long"));
        } finally {
            // Runs in finally so a failed assertion does not leave a socket connected for the next
            // test.
            service.destroy();
            driver.close();
        }
    }

    @Test
    public void deliveryAddressFromTheMapIsSavedAndTheOrderSent() throws Exception {
        // A last known fix lets Delivery_Address fill its field on creation, without a simulated
        // update.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(24.7, 46.6));
        geocoderGives(address("Home", "Olaya Street 5", 24.7, 46.6));
        ActivityController<Delivery_Address> controller = Robolectric.buildActivity(Delivery_Address.class).setup();
        Delivery_Address screen = controller.get();
        // Runs the posted main-thread work so the geocoded address reaches the field before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = screen.findViewById(R.id.address_edit_send);
        assertEquals("Olaya Street 5", field.getText().toString());

        // Changing the geocoder result before the mylocation tap proves the tap geocodes again
        // instead of reusing the first address.
        geocoderGives(address("Work", "Tahlia Street 9", 24.7, 46.6));
        screen.findViewById(R.id.mylocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tahlia Street 9", field.getText().toString());

        ((EditText) screen.findViewById(R.id.other_details_send)).setText("Gate 2");
        screen.findViewById(R.id.btn_done).performClick();
        SharedPreferences saved = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("Tahlia Street 9|Gate 2|24.7|46.6", saved.getString("addrs_delivery_address", "") + "|"
                + saved.getString("details_delivery_address", "") + "|" + saved.getString("lat_delivery_address", "") + "|"
                + saved.getString("long_delivery_address", ""));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Sendings.class.getName(), next.getComponent().getClassName());
        controller.destroy();
        assertTrue("no location updates after the screen is gone", shadowOf(locations).getLocationUpdateListeners().isEmpty());

        // Built from the started intent, so Sendings reads the address that Delivery_Address
        // saved.
        final Sendings sendings = Robolectric.buildActivity(Sendings.class, next).setup().get();
        assertEquals("Tahlia Street 9", ((TextView) sendings.findViewById(R.id.address)).getText().toString());
        ((EditText) sendings.findViewById(R.id.description)).setText("A parcel of books");
        sendings.findViewById(R.id.send).performClick();
        // send returns before the server answers, so the test waits for the finish that only the
        // success path calls.
        TestSupport.waitUntil(sendings::isFinishing);
        assertTrue(orders().contains("\"delivry_adress\":\"Tahlia Street 9\""));
        assertTrue(orders().contains("\"description\":\"A parcel of books\""));
    }

    @Test
    public void doneWithAnEmptyFieldOrWithoutAPosition() {
        // Nothing is typed and no position is known, so the first tap must stop at the toast and
        // start nothing.
        Delivery_Address screen = Robolectric.buildActivity(Delivery_Address.class).setup().get();
        screen.findViewById(R.id.btn_done).performClick();
        assertEquals("برجاء استكمال البيانات", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // typed by hand while no position is known: no made-up coordinates are saved
        ((EditText) screen.findViewById(R.id.address_edit_send)).setText("Olaya Street 5");
        ((EditText) screen.findViewById(R.id.other_details_send)).setText("Gate 2");
        screen.findViewById(R.id.btn_done).performClick();
        SharedPreferences saved = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Both coordinates must be saved as empty strings, not left missing; with null as the
        // default, a missing key would read null|null.
        assertEquals("|", saved.getString("lat_delivery_address", null) + "|" + saved.getString("long_delivery_address", null));
    }

    /** The order calls of ApiService that no screen makes yet still make their requests. */
    @Test
    public void otherOrderCallsMakeTheirRequests() throws Exception {
        // Calls ApiService directly, without a screen, and uses execute so the answer arrives on
        // this thread.
        ApiService api = ApiClient.getClient("http://orders.example/api/").create(ApiService.class);
        RequestBody one = RequestBody.create(MediaType.parse("text/plain"), "1");
        // Every part except the description carries 1, so finding the description in the answer
        // and in the order list ties both to this call.
        Response<ResponseBody> sent = api.uploadAlbumss_orders(one, one, one, one, one, one, one, one, one, one, one, one, one,
                RequestBody.create(MediaType.parse("text/plain"), "A box of dates"), one, one, one,
                new ArrayList<MultipartBody.Part>()).execute();
        assertTrue(sent.body().string().contains("\"description\":\"A box of dates\""));
        assertTrue(orders().contains("A box of dates"));
        // Only the URL of My_order is checked, through request(), so that call is built but never
        // sent.
        assertEquals("http://orders.example/api/order_details",
                api.My_order("order_details", Arrays.asList(MultipartBody.Part.createFormData("photo", "1"))).request().url().toString());
    }

    @Test
    public void chosenNearbyPlaceOpensOrdersWhichSendsTheOrder() throws Exception {
        NearbyPlaces nearby = Robolectric.buildActivity(NearbyPlaces.class).setup().get();
        // Set after the screen is created but before the fix, because the list is built only when
        // the first fix arrives.
        geocoderGives(address("Tamimi Market", "Takhassusi Street", 24.71, 46.61), address("Panda", "Urubah Road", 24.8, 46.7));
        shadowOf(locations).simulateLocation(location(24.7, 46.6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("24.7", helper.getUserlat());
        RecyclerView list = nearby.findViewById(R.id.places);
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected 15 fits the second place's offset: 0.1 degree north is about 11.1 km and
        // 0.1 degree east at this latitude about 10.1 km, about 15 km together.
        assertEquals("\n  Panda\n  Urubah Road\n  15 " + app.getString(R.string.kms), TestSupport.texts(TestSupport.row(list, 1)));

        // Choosing row 0 picks the first place, whose point of 24.71 and 46.61 later shows up as
        // store_lat and store_long.
        TestSupport.row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Orders.class.getName(), next.getComponent().getClassName());
        assertEquals("near", next.getStringExtra("near"));
        assertTrue("the destroy broadcast closes the list", nearby.isFinishing());
        // The order address is the feature name and the address line joined by one space.
        assertEquals("Tamimi Market Takhassusi Street", helper.getOrderAdress());

        final Orders orders = Robolectric.buildActivity(Orders.class, next).setup().get();
        assertEquals("Tamimi Market Takhassusi Street", ((TextView) orders.findViewById(R.id.address)).getText().toString());
        ((EditText) orders.findViewById(R.id.description)).setText("Two loaves of bread");
        orders.findViewById(R.id.send).performClick();
        TestSupport.waitUntil(orders::isFinishing);
        assertTrue(orders().contains("\"store_address\":\"Tamimi Market Takhassusi Street\",\"store_long\":\"46.61\",\"store_lat\":\"24.71\""));
        // An empty order address afterwards shows that the success path cleared the request data.
        assertEquals("", helper.getOrderAdress());
    }
}
