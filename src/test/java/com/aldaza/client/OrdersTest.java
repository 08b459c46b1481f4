/*
 * Covers the order screens against the server under Robolectric. MY_LIVE_PAST lists the customer's
 * orders. Delivery_Worker_Details lists orders with a total and a cut, and opens Details_Past for
 * a tapped row; Details_Past fills its fields from the intent and the server. Rows are built
 * through TestSupport.row and read through TestSupport.texts, while waitUntil polls until
 * background answers reach the views. Failure paths are forced by storing a wrong token or
 * removing the active network.
 */
package com.aldaza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aldaza.client.Helpers.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void myOrdersListsTheUsersOrders() throws Exception {
        TestSupport.logIn("customer", "secret");
        MY_LIVE_PAST screen = Robolectric.buildActivity(MY_LIVE_PAST.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.current_recycler);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // Row 0 is order 1 with its two addresses and a price of 25 followed by the currency
        // string; each visible text view in the row adds one indented line.
        assertEquals("\n  " + app.getString(R.string.order_id) + " 1\n  King Fahd Road\n  Olaya Street\n  25  "
                + app.getString(R.string.ryal), TestSupport.texts(TestSupport.row(list, 0)));
    }

    @Test
    public void myOrdersRefusedTokenAndNoNetworkShowTheirToasts() throws Exception {
        PreferenceHelper helper = new PreferenceHelper(app);
        // The user is stored directly, without a login, so the request goes out with a token the
        // server refuses.
        helper.setUserId("1");
        helper.setToken("wrong");
        Robolectric.buildActivity(MY_LIVE_PAST.class).setup();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refused request shows this fixed text rather than a string resource.
        assertEquals("برجاء اعادة التحميل", ShadowToast.getTextOfLatestToast());

        // With no active network the screen shows turn_net without waiting for an answer, so no
        // wait is needed here.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MY_LIVE_PAST.class).setup();
        assertEquals(app.getString(R.string.turn_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ordersNewestFirstWithTotalAndCutAndTappedRowOpensDetails() throws Exception {
        Delivery_Worker_Details screen = Robolectric.buildActivity(Delivery_Worker_Details.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.canceled_orders);
        final TextView total = screen.findViewById(R.id.MyBalance_worker_total_all);
        // Both the rows and the total come from background answers, so the test waits for both.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0 && total.length() > 0);
        int sum = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The first space-separated word of each row's total is its amount: "25 " followed by
            // the currency gives 25.
            sum += Integer.parseInt(((TextView) TestSupport.row(list, i).findViewById(R.id.order_total)).getText().toString().split(" ")[0]);
        }
        assertEquals(String.valueOf(sum), total.getText().toString());
        // The cut is 88 percent with integer division. A sum of 65 gives 65 * 88 = 5720, then 5720
        // / 100 = 57.
        assertEquals(String.valueOf(sum * 88 / 100), ((TextView) screen.findViewById(R.id.MyBalance_worker_total_cut)).getText().toString());

        TestSupport.row(list, 0).performClick();
        Intent tapped = shadowOf(screen).getNextStartedActivity();
        // The top row's id must equal the number of rows, e.g. "3" for three orders, which holds
        // when the newest order has the highest id.
        assertEquals("newest first", String.valueOf(list.getAdapter().getItemCount()), tapped.getStringExtra("id"));
        // Details_Past is built from the very intent the tap produced, so the id it shows must
        // survive that hand-off.
        Details_Past details = Robolectric.buildActivity(Details_Past.class, tapped).setup().get();
        assertEquals(tapped.getStringExtra("id"), ((TextView) details.findViewById(R.id.code_company)).getText().toString());
    }

    @Test
    public void detailsShowTheOrderFromTheServerAndBackCloses() throws Exception {
        Intent intent = new Intent(app, Details_Past.class).putExtra("id", "2").putExtra("desc", "Groceries")
                .putExtra("price", "40").putExtra("cashid", "2").putExtra("order_type", 0);
        Details_Past details = Robolectric.buildActivity(Details_Past.class, intent).setup().get();
        final TextView amount = details.findViewById(R.id.amount_delv);
        TestSupport.waitUntil(() -> amount.length() > 0);
        // The amount is the price extra followed by the currency string.
        assertEquals("40 " + app.getString(R.string.real), amount.getText().toString());
        assertEquals(app.getString(R.string.order_something), ((TextView) details.findViewById(R.id.title5)).getText().toString());
        assertEquals("King Fahd Road", ((TextView) details.findViewById(R.id.loc1)).getText().toString());
        assertEquals(app.getString(R.string.credit), ((TextView) details.findViewById(R.id.type_payied)).getText().toString());

        details.findViewById(R.id.backbtn).performClick();
        assertTrue(details.isFinishing());
    }
}
