/*
 * Checks MainActivity and DriverSettings under Robolectric. MainActivity, opened after a real
 * login, must start SocketIO_Service, ask for fine location and launch one screen per button. On
 * logout it must clear the stored user and return to Log_in. DriverSettings is checked through
 * PreferenceHelper and a receiver on the app's "com.bazar.codesharaj" action. Its sound switch
 * shows the inverse of the stored flag, and its availability switch both stores its state and
 * broadcasts it.
 */
package com.aldaza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Switch;

import com.aldaza.client.Connect_TO_Server.SocketIO_Service;
import com.aldaza.client.Helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainAndSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainStartsTheServiceAndOpensEachScreen() throws Exception {
        TestSupport.logIn("customer", "secret");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedService reads what was started while setup ran the lifecycle, so the
        // service must start before the screen is shown.
        assertEquals(SocketIO_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // Each pair is a button id and the activity class that its click must start.
        Object[][] buttons = {{R.id.my_orders, MY_LIVE_PAST.class}, {R.id.orders_totals, Delivery_Worker_Details.class},
                {R.id.send_something, Delivery_Address.class}, {R.id.order_nearby, NearbyPlaces.class},
                {R.id.settings, DriverSettings.class}};
        for (Object[] button : buttons) {
            main.findViewById((Integer) button[0]).performClick();
            // getNextStartedActivity removes the launch it returns, so each pass sees only the
            // launch caused by its own click.
            assertEquals(((Class<?>) button[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logOutForgetsTheUser() throws Exception {
        PreferenceHelper helper = TestSupport.logIn("customer", "secret");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logout must clear both the token and the user id, start Log_in and finish MainActivity.
        main.findViewById(R.id.logout).performClick();
        assertNull(helper.getToken());
        assertNull(helper.getUserId());
        assertEquals(Log_in.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsStoreInvertedFlagsAndBroadcastAvailability() {
        final List<String> sent = new ArrayList<>();
        // The receiver records the INPUT_METHOD_CHANGED extra of every broadcast on the action the
        // settings screen uses for availability.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("INPUT_METHOD_CHANGED"));
            }
        }, new IntentFilter("com.bazar.codesharaj"));
        PreferenceHelper helper = new PreferenceHelper(app);
        DriverSettings settings = Robolectric.buildActivity(DriverSettings.class).setup().get();
        Switch sound = settings.findViewById(R.id.switchSound);
        Switch availability = settings.findViewById(R.id.switch_availability);
        // Unchecked at start means the stored sound flag is true, since the switch shows it
        // inverted.
        assertFalse(sound.isChecked());

        // One click turns the switch on and stores false.
        sound.performClick();
        assertFalse(helper.getSoundAvailability());
        // Two clicks go offline and then back online; each click both stores the flag and
        // broadcasts it.
        availability.performClick();
        availability.performClick();
        // Idling the main looper delivers the queued broadcasts to the receiver before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.getONLINE());
        assertEquals("[offline, online]", sent.toString());

        // A fresh screen reads the false stored by the click above, which shows the inversion is
        // applied on loading as well.
        settings = Robolectric.buildActivity(DriverSettings.class).setup().get();
        assertTrue("a stored false shows as on", ((Switch) settings.findViewById(R.id.switchSound)).isChecked());
    }
}
