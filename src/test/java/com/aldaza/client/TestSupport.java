/*
 * Helpers shared by the tests. waitUntil is how they let background answers land, since it idles
 * the main looper between polls. typeLogin and logIn drive the real Log_in screen, and texts and
 * row read what a screen or list shows.
 */
package com.aldaza.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aldaza.client.Helpers.PreferenceHelper;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Waits for the stand-in's answers and logs in through Log_in, as the user does. */
final class TestSupport {

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A condition gets 15 seconds in all; past that the assertion fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs callbacks posted to the main thread, such as an answer updating views,
            // which otherwise stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives network and socket threads time to post their results.
            Thread.sleep(20);
        }
    }

    /**
     * Returns right after the tap, before any answer arrives; callers do their own waiting.
     */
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
        // A stored token marks a finished login. A refused login never stores one, so this wait
        // then times out.
        waitUntil(() -> helper.getToken() != null);
        // Consumes the launch the login made, so later getNextStartedActivity checks see only
        // launches the test itself triggers.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // MainActivity
        return helper;
    }

    /** The texts (or, when empty, the hints) of the visible text views under view, a line each. */
    static String texts(View view) {
        // An invisible view adds nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditTexts and buttons are TextViews too. An empty one shows its hint in brackets, or
            // "[null]" when it has no hint.
            out.append("\n  ").append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The row that the list's adapter makes for position. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder directly yields the row without a layout pass, so it works
        // even if the list was never measured. Clicks on the returned view run whatever listener
        // binding set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
