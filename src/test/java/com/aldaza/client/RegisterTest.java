/*
 * Exercises Register against the server under Robolectric. fill opens a fresh Register screen,
 * types username, password, email and mobile in that order and taps register. The tests check that
 * a new account finishes Register, closes Log_in through a broadcast and can then log in. They
 * also check that an incomplete form or a taken name leaves the screen open with its toast.
 */
package com.aldaza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Register fill(String... values) {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        // The ids line up with the order of values, so callers must pass at least four strings.
        int[] ids = {R.id.username, R.id.password, R.id.email, R.id.mobile};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) register.findViewById(ids[i])).setText(values[i]);
        }
        register.findViewById(R.id.reg_now).performClick();
        return register;
    }

    @Test
    public void newAccountRegistersThenLogsIn() throws Exception {
        Log_in login = Robolectric.buildActivity(Log_in.class).setup().get();
        login.findViewById(R.id.reg_now).performClick();
        assertEquals(Register.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // nanoTime makes the username new on every run, so the server won't refuse it as taken.
        String name = "new" + System.nanoTime();
        final Register register = fill(name, "pass1", name + "@example.com", "0555");
        TestSupport.waitUntil(register::isFinishing);
        assertTrue("the reg broadcast closes Log_in", login.isFinishing());
        assertEquals(Log_in.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the new account stores user group "2".
        assertEquals("2", TestSupport.logIn(name, "pass1").getUserGroupId());
    }

    @Test
    public void refusedRegistrationStays() throws Exception {
        Register register = fill("customer", "x", "", "1");
        // An empty email is caught before anything is sent, so the toast is already there without
        // waiting.
        assertEquals(app.getString(R.string.pleasecomplete), ShadowToast.getTextOfLatestToast());

        register = fill("customer", "x", "c@example.com", "1");
        // The count includes the pleasecomplete toast above, so 2 means the server's answer has
        // arrived.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(app.getString(R.string.usernametaken), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }
}
