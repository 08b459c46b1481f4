/*
 * Drives EvaluateActivity under Robolectric against the running server. A logged-in customer sets
 * stars and a comment, taps add, and the test checks the toast the screen shows. It also fetches
 * driver 2's ratings over HTTP to see whether the rating was stored. Each screen is built by open
 * from an intent carrying the order and driver extras. send clears the toast record before each
 * tap, so the toast it reads back is the answer to that tap.
 */
package com.aldaza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aldaza.client.Helpers.PreferenceHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The order id is always "1" and the image extra is empty; only the driver id varies, and it
     * picks the driver the rating goes to. setup() runs the lifecycle through resume, so the views
     * can be found at once.
     */
    private EvaluateActivity open(String driverId) {
        Intent push = new Intent(app, EvaluateActivity.class).putExtra("orderid", "1").putExtra("driverid", driverId)
                .putExtra("dname", "Driver").putExtra("image", "");
        return Robolectric.buildActivity(EvaluateActivity.class, push).setup().get();
    }

    private static String ratingsOfDriver2() throws Exception {
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // response body as one token.
        try (InputStream in = new URL("http://server.example/api/rates/2").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void ratingIsSentAndStored() throws Exception {
        TestSupport.logIn("customer", "secret");
        final EvaluateActivity screen = open("2");
        ((RatingBar) screen.findViewById(R.id.ratingBar5)).setRating(4);
        // Four stars shows the verygood label at once, before anything is sent.
        assertEquals(app.getString(R.string.verygood), ((TextView) screen.findViewById(R.id.putee)).getText().toString());
        screen.findViewById(R.id.add).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals(app.getString(R.string.evaluatesuccess), ShadowToast.getTextOfLatestToast());
        // The stored row carries star "4.0" as text, user_id "1" from the login and delivery_id
        // "2" from the driver extra.
        assertTrue(ratingsOfDriver2().contains("{\"star\":\"4.0\",\"comment\":\"fine\",\"user_id\":\"1\",\"delivery_id\":\"2\"}"));
    }

    /** Sends the given stars and returns the toast that answers. */
    private static String send(EvaluateActivity screen, int stars, String comment) throws Exception {
        ((RatingBar) screen.findViewById(R.id.ratingBar5)).setRating(stars);
        ((EditText) screen.findViewById(R.id.write_comment)).setText(comment);
        // Clearing the record first means shownToastCount only turns positive for the toast this
        // tap produces, not for one left from an earlier call.
        ShadowToast.reset();
        screen.findViewById(R.id.add).performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusedRatingsShowTheirToasts() throws Exception {
        TestSupport.logIn("customer", "secret");
        // Zero stars is refused by the screen itself with pleaseve, so the wait in send ends at
        // once.
        assertEquals(app.getString(R.string.pleaseve), send(open("2"), 0, ""));
        // Going by the server's 422 answers, one validation error (an unknown driver) shows
        // connectionerror. Two errors (that driver plus a 201-character comment) show
        // emailnuserexists.
        assertEquals("422: an unknown driver is one error", app.getString(R.string.connectionerror), send(open("99"), 5, ""));
        char[] tooLong = new char[201];
        Arrays.fill(tooLong, 'a');
        assertEquals("422: two errors", app.getString(R.string.emailnuserexists), send(open("99"), 5, new String(tooLong)));

        // A wrong token makes the server answer 401. The screen then shows connectionerror and
        // stays open, and no 3-star rating reaches driver 2's list.
        new PreferenceHelper(app).setToken("wrong"); // 401
        EvaluateActivity screen = open("2");
        assertEquals(app.getString(R.string.connectionerror), send(screen, 3, ""));
        assertFalse(screen.isFinishing());
        assertFalse(ratingsOfDriver2().contains("\"star\":\"3.0\""));
    }
}
