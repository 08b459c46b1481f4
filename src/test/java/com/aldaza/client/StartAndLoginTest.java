/*
 * Covers how the app starts and logs in, under Robolectric against the server. The launcher
 * activity must be Log_in, and a stored customer skips straight to MainActivity. A good login
 * stores the user's data through PreferenceHelper and opens MainActivity with a welcome toast.
 * Blank fields, wrong or refused accounts and a missing network each leave Log_in open with their
 * own toast.
 */
package com.aldaza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.aldaza.client.Helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The README's start command: opens the launcher activity and prints its texts. */
    @Test
    public void launcherOpensLoginScreen() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so the activity class is
        // read from it rather than named.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(first instanceof Log_in);
        String texts = TestSupport.texts(first.getWindow().getDecorView());
        System.out.println("First screen:" + texts);
        assertTrue(texts.contains(app.getString(R.string.login)));
    }

    @Test
    public void savedCustomerGoesStraightToMain() {
        PreferenceHelper helper = new PreferenceHelper(app);
        // A stored user id with group "2" is enough for Log_in to forward at once and finish
        // itself.
        helper.setUserId("1");
        helper.setUserGroupId("2");
        Log_in login = Robolectric.buildActivity(Log_in.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** The stand-in's answer is saved and MainActivity opens with the welcome toast. */
    @Test
    public void logInSavesTheUserAndOpensMain() throws Exception {
        final Log_in login = TestSupport.typeLogin("customer", "secret");
        TestSupport.waitUntil(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        PreferenceHelper helper = new PreferenceHelper(app);
        assertEquals("1", helper.getUserId());
        assertEquals("2", helper.getUserGroupId());
        // The token the server hands out is 32 characters long.
        assertEquals(32, helper.getToken().length());
        assertEquals("0500000001", helper.getPhone());
        assertEquals("customer", helper.getUserName());
        // The user id lands in the user_Preferences file under user_id, which is where
        // PreferenceHelper keeps it.
        assertEquals("1", app.getSharedPreferences("user_Preferences", Context.MODE_PRIVATE).getString("user_id", null));
        assertEquals(app.getString(R.string.welcome) + " customer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginsStayWithTheirToast() throws Exception {
        // A password of only a space counts as empty and is refused before anything is sent.
        TestSupport.typeLogin("customer", " ");
        assertEquals(app.getString(R.string.pleasecomplete), ShadowToast.getTextOfLatestToast());

        // The wrong password and the driver account are both refused with invaliddata and start no
        // activity.
        for (String[] refused : new String[][]{{"customer", "wrong"}, {"driver", "driver"}}) {
            // Resetting toasts makes the wait below end only on this attempt's answer.
            ShadowToast.reset();
            Log_in login = TestSupport.typeLogin(refused[0], refused[1]);
            TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.invaliddata), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        // No refused attempt stores a token.
        assertNull(new PreferenceHelper(app).getToken());

        // With no active network the login shows connectionerror at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.typeLogin("customer", "secret");
        assertEquals(app.getString(R.string.connectionerror), ShadowToast.getTextOfLatestToast());
    }
}
