/*
 * Tests SocketIO_Service against the socket.io server, with a second socket playing the driver,
 * plus the DBAdapter chat store it writes to. The service registers the stored user with
 * create_user and relays the app's sendmessage broadcasts as room_message. The driver's
 * sent_myprice and room_message come back as broadcasts on "com.bazar.codesharaj", and
 * room_message is also saved in the chat table. The price offer sets the client id that later
 * outgoing messages carry, so the steps must run in this order. Events arrive on socket threads,
 * hence the copy-on-write lists.
 */
package com.aldaza.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;

import com.aldaza.client.Connect_TO_Server.SocketIO_Service;
import com.aldaza.client.Helpers.BroadcastHelper;
import com.aldaza.client.Helpers.Constants;
import com.aldaza.client.Helpers.PreferenceHelper;
import com.aldaza.client.db.DBAdapter;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceRelaysBetweenTheAppAndTheDriver() throws Exception {
        PreferenceHelper helper = new PreferenceHelper(app);
        // The user id and coordinates stored here are what the service must send in its
        // create_user event.
        helper.setUserId("1");
        helper.setUserlat("24.7");
        helper.setUserlng("46.6");
        final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.bazar.codesharaj"));

        IO.Options options = new IO.Options();
        // forceNew gives the driver its own connection instead of a cached manager shared with the
        // service's socket in the same JVM.
        options.forceNew = true;
        Socket driver = IO.socket("http://localhost:2100", options);
        final List<Object> received = new CopyOnWriteArrayList<>();
        // Each listener stores the first argument, the JSON object the service emitted.
        driver.on("create_user", args -> received.add(args[0]));
        driver.on("room_message", args -> received.add(args[0]));
        driver.connect();
        // Starting the service with start id 1 is what makes it connect and register the user.
        ServiceController<SocketIO_Service> service = Robolectric.buildService(SocketIO_Service.class).create().startCommand(0, 1);
        try {
            // Only create_user has arrived at this point, so the list holds exactly one object.
            TestSupport.waitUntil(() -> received.size() == 1);
            JSONObject user = (JSONObject) received.get(0);
            assertEquals("1", user.getString("user_id"));
            assertEquals("24.7", user.getJSONObject("coordinate").getString("lat"));

            // The driver's offer comes back as a newMyPrice broadcast carrying its client and room
            // ids.
            driver.emit("sent_myprice", "client-7", "room-3");
            TestSupport.waitUntil(() -> !broadcasts.isEmpty());
            assertEquals("newMyPrice", broadcasts.get(0).getStringExtra("INPUT_METHOD_CHANGED"));
            assertEquals("client-7", broadcasts.get(0).getStringExtra("clientid"));
            assertEquals("room-3", broadcasts.get(0).getStringExtra("roomid"));

            // another app's broadcast is not taken; the app's own is
            foreignApp().sendBroadcast(new Intent("com.bazar.codesharaj").putExtra("INPUT_METHOD_CHANGED", "sendmessage")
                    .putExtra("message", "forged"));
            // Only the app's own broadcast is relayed. The room_message that arrives carries
            // "hello", not the forged text, plus the id client-7 kept from the earlier offer.
            BroadcastHelper.sendInform(app, "sendmessage", new Intent().putExtra("message", "hello"));
            TestSupport.waitUntil(() -> received.size() == 2);
            assertEquals("hello", ((JSONObject) received.get(1)).getString("message"));
            assertEquals("client-7", ((JSONObject) received.get(1)).getString("id"));

            // A room message from the driver is broadcast as "message" and written to the chat
            // table with sender id "2" and ISMINE 1.
            driver.emit("room_message", "room-3", new JSONObject().put("id", "2").put("message", "on my way"));
            TestSupport.waitUntil(() -> "message".equals(broadcasts.get(broadcasts.size() - 1).getStringExtra("INPUT_METHOD_CHANGED")));
            DBAdapter db = new DBAdapter(app).openDB();
            Cursor cursor = db.getAllNotifications();
            // The newest row is the last one in the cursor.
            assertTrue(cursor.moveToLast());
            assertEquals("on my way", cursor.getString(cursor.getColumnIndex(Constants.MESSAGE)));
            assertEquals("2", cursor.getString(cursor.getColumnIndex(Constants.UserID)));
            assertEquals(1, cursor.getInt(cursor.getColumnIndex(Constants.ISMINE)));
            cursor.close();
            db.close();

            // started again, the service keeps one connection and registers the user on it
            service.startCommand(0, 2);
            TestSupport.waitUntil(() -> received.size() == 3);
            assertEquals("1", ((JSONObject) received.get(2)).getString("user_id"));
            broadcasts.clear();
            driver.emit("sent_myprice", "client-8", "room-4");
            TestSupport.waitUntil(() -> !broadcasts.isEmpty());
            // The pause and idle let any duplicate broadcast arrive before the count is taken.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, broadcasts.size());
        } finally {
            // The service and the driver socket are closed even when an assertion fails, so no
            // connection outlives the test.
            service.destroy();
            driver.close();
        }
    }

    /**
     * Installs a second package in the shadow package manager and returns a context for it, so
     * broadcasts sent through it come from another app.
     */
    private Context foreignApp() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        return app.createPackageContext(other.packageName, 0);
    }

    @Test
    public void appOpenFlagOffStopsTheService() {
        // With the app-opened flag false, the service stops itself on its start command instead of
        // connecting.
        new PreferenceHelper(app).setAPPOPENED(false);
        SocketIO_Service service = Robolectric.buildService(SocketIO_Service.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void chatStoreUpdatesAndDeletes() {
        DBAdapter db = new DBAdapter(app).openDB();
        // add returns the new row id, which the Update calls below rely on.
        long id = db.add("", "first", 0, Constants.ClientTable, "1", null, null);
        assertEquals(1, db.Update((int) id, "t", "edited", 1));
        // Update returns the number of rows changed, so an id with no row gives 0.
        assertEquals(0, db.Update((int) id + 1, "t", "none", 1));
        Cursor cursor = db.getAllNotifications();
        assertTrue(cursor.moveToFirst());
        assertEquals("edited", cursor.getString(cursor.getColumnIndex(Constants.MESSAGE)));
        cursor.close();
        // Delete on the client table removes the single row and returns that count, and
        // getAllNotifications then comes back empty. Both therefore read the same table.
        assertEquals(1, db.Delete(Constants.ClientTable));
        cursor = db.getAllNotifications();
        assertEquals(0, cursor.getCount());
        cursor.close();
        db.close();
    }
}
