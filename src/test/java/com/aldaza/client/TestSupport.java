package com.aldaza.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.aldaza.client.Helpers.PreferenceHelper;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Waits for the stand-in's answers and logs in through Log_in, as the user does. */
final class TestSupport {

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static Log_in typeLogin(String username, String password) {
        Log_in login = Robolectric.buildActivity(Log_in.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    static PreferenceHelper logIn(String username, String password) throws Exception {
        final PreferenceHelper helper = new PreferenceHelper(RuntimeEnvironment.getApplication());
        typeLogin(username, password);
        waitUntil(() -> helper.getToken() != null);
        return helper;
    }
}
