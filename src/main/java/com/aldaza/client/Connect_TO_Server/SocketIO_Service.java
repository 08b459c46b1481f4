/*
 * Keeps a Socket.IO connection open inside a started Android service that links the screens to a
 * live order and chat exchange. On each start it registers one broadcast receiver, then replaces
 * any earlier socket, attaches listeners and connects if preferences say the app is open;
 * otherwise it cancels this service's alarm and stops. Server events fill the shared fields
 * socket_id, clientid and RoomId and are passed on to the screens as broadcasts through
 * BroadcastHelper. Commands from the screens arrive through Receiver and call the emit methods,
 * which read those same fields, so they depend on earlier server events having set them.
 */
package com.aldaza.client.Connect_TO_Server;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.aldaza.client.DriverMain;
import com.aldaza.client.Helpers.BroadcastHelper;
import com.aldaza.client.Helpers.Constants;
import com.aldaza.client.Helpers.PreferenceHelper;
import com.aldaza.client.Items.Chat_item;
import com.aldaza.client.Manifest;
import com.aldaza.client.R;
import com.aldaza.client.db.DBAdapter;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketIO_Service extends Service {
    private Socket mSocket;
    PreferenceHelper helper;
    Receiver receiver;
    String createGroup = "0";
    /**
     * Stays "0" until an invite_room or sent_myprice event sets it, and every emit sends whatever
     * value it holds at that moment.
     */
    String RoomId = "0";
    /**
     * Set to 1 once create_user has been emitted on the current connection, and set back to 0 on
     * disconnect so that a reconnect registers again.
     */
    int driver = 0;
    /**
     * Set when the receiver is registered; onDestroy checks it before unregistering.
     */
    boolean isRegistered = false;
    boolean isInTrip = false;
    /**
     * message and time are filled by a sendmessage command just before sendMessage runs, and value
     * holds the delivery cost that agreemyprice passes in for sendStatus.
     */
    String message, value, time, socket_id, tripID;
    /**
     * clientid is overwritten by the sent_myprice, invite_room and create_user events, so it
     * always holds the last one received.
     */
    String clientAnswer, clientid;
    String clientname;
    private double clientlat, clientlong, currentLatitude, currentLongitude;
    DriverMain activity;

    @Nullable
    @Override
    public IBinder onBind(Intent i) {
        return null;

    }
    @Override
    public void onCreate() {
        super.onCreate();

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        activity = new DriverMain();
        // The null check stops repeated start commands from registering a second receiver.
        if (receiver == null) {
            receiver = new Receiver();
            IntentFilter filter = new IntentFilter("com.bazar.codesharaj");
            // Accepts only broadcasts whose sender holds the app's INFORM permission.
            registerReceiver(receiver, filter, Manifest.permission.INFORM, null);
            isRegistered = true;
        }

        helper = new PreferenceHelper(getApplicationContext());

        // When the app is not marked open, no socket is made and the service shuts down through
        // the else branch.
        if (helper.getAppOpen()) {

            try {
                // Disconnects the previous socket before replacing it, so repeated starts do not
                // leave an older connection and its listeners running.
                if (mSocket != null) mSocket.disconnect();
                mSocket = IO.socket("http://localhost:2100");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }


            // The server sends this socket's id as args[0]; it becomes socket_id, which every
            // later emit sends back as this user's id.
            mSocket.on("user_connection", new Emitter.Listener() {
                        @Override
                        public void call(final Object... args) {
                            if (activity != null)
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Log.i("args", String.valueOf(args[0]));
                                        socket_id = (String) args[0];


                                        // register this user once per connection
                                        if (socket_id != null && driver == 0) {
                                            JSONObject user = new JSONObject();

                                            JSONObject cordi = new JSONObject();

                                            try {
                                                // Coordinates come from the values stored in
                                                // preferences, not from a new location fix.
                                                cordi.put("lat", helper.getUserlat());
                                                cordi.put("long", helper.getUserlng());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                            try {
                                                user.put("id", socket_id);
                                                user.put("user_id", helper.getUserId());
                                                user.put("sex", "male");
                                                user.put("name", "jordan lee");
                                                user.put("coordinate", cordi);
                                                user.put("group", "2");
                                                user.put("avail", "0");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            driver = 1;
                                            mSocket.emit("create_user", user);
                                        }
                                    }
                                });

                        }
                    }

            );

            mSocket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                // Resetting the flag here lets the next user_connection after a reconnect send
                // create_user again.
                @Override
                public void call(Object... args) {
                    driver = 0;
                }
            });

            // Event arguments arrive with the client id at index 0 and the room id at index 1;
            // both are stored and forwarded with this socket's id under the method name
            // newMyPrice.
            mSocket.on("sent_myprice",

                    new Emitter.Listener() {
                        @Override
                        public void call(final Object... args) {

                            Intent pushIntent = new Intent("walker_status");


                            RoomId = String.valueOf(args[1]);
                            clientid = String.valueOf(args[0]);

                            pushIntent.putExtra("clientid", clientid);
                            pushIntent.putExtra("roomid", RoomId);
                            pushIntent.putExtra("myid", socket_id);
                            BroadcastHelper.sendInform(getApplicationContext(), "newMyPrice", pushIntent);

                        }
                    });

            // Keeps the same argument order as sent_myprice but stores the ids only, sending a
            // broadcast without extras, so a later agreeinviteroom or dicline works from the
            // stored values.
            mSocket.on("invite_room",

                    new Emitter.Listener() {
                        @Override
                        public void call(final Object... args) {
                            clientid = String.valueOf(args[0]);
                            RoomId = String.valueOf(args[1]);

                            BroadcastHelper.sendInform(getApplicationContext(), "invite_room");


                        }
                    });
            // args[0] is a JSON object holding id, name and a coordinate object whose lat and long
            // arrive as strings and are parsed to doubles before the broadcast.
            mSocket.on("create_user", new Emitter.Listener() {
                @Override
                public void call(Object... args) {

                    JSONObject data = (JSONObject) args[0]; //data is the json object

                    try {
                        clientid = data.getString("id");


                        clientname = data.getString("name");
                        clientlat = Double.parseDouble(data.getJSONObject("coordinate").getString("lat"));
                        clientlong = Double.parseDouble(data.getJSONObject("coordinate").getString("long"));

                        Intent pushIntent = new Intent("walker_status");
                        pushIntent.putExtra("clientlat", clientlat);
                        pushIntent.putExtra("clientlong", clientlong);
                        BroadcastHelper.sendInform(getApplicationContext(), "clientplace", pushIntent);
                        // Saves the current RoomId to preferences once the client's position has
                        // been broadcast.
                        helper.setRoomid(RoomId);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });


            mSocket.on("cancel_order",
                    new Emitter.Listener() {
                        @Override
                        public void call(final Object... args) {

                            // The toast is posted through the activity's runOnUiThread and is
                            // skipped when activity is null.
                            if (activity != null)
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast.makeText(getApplicationContext(), getString(R.string.ordercanceld), Toast.LENGTH_LONG).show();


                                    }
                                });
                        }
                    });


            // Saves each incoming chat line to the local client table, then sends a bare message
            // broadcast so the screen reloads from the database.
            mSocket.on("room_message",
                    new Emitter.Listener() {
                        @Override
                        public void call(final Object... args) {

                            Log.e("newmessage", String.valueOf(args));

                            try {
                                JSONObject obj = (JSONObject) args[0];

                                Chat_item i = new Chat_item();

                                i.setId(obj.getString("id"));
                                i.setChat_right(obj.getString("message"));
                                i.setMessage_time("");
                                // A sender id equal to this user's stored id gives mine 0, and any
                                // other id gives 1.
                                if (obj.getString("id").equals(helper.getUserId())) {
                                    i.setMine(0);
                                } else {
                                    i.setMine(1);
                                }

                                // The database is opened and closed around each single insert.
                                DBAdapter db = new DBAdapter(getApplicationContext());
                                db.openDB();
                                db.add(i.getMessage_time(), i.getChat_right(), i.getMine(), Constants.ClientTable, i.getId(), null, null);
                                db.close();

                                BroadcastHelper.sendInform(getApplicationContext(), "message");


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });



            // Forwards the event with no payload.
            mSocket.on("back_price",
                    new Emitter.Listener() {
                        @Override
                        public void call(final Object... args) {
                            BroadcastHelper.sendInform(getApplicationContext(), "back_price");

                        }


                    });


            // Connects only after every listener is attached, so an event that arrives straight
            // after connecting, such as user_connection, is not missed.
            mSocket.connect();
        }else {

            // Rebuilds the same service intent with request code 0, so alarm.cancel matches an
            // alarm that was scheduled with an equal PendingIntent.
            Intent serviceIntent = new Intent(this, SocketIO_Service.class);
            PendingIntent pintent = PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pintent);
            stopSelf();

        }

        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again.
        return Service.START_STICKY;
    }



    /**
     * Sends the agreed price with the client id, room id and own socket id; value must already
     * hold the delivery cost set by the agreemyprice command.
     */
    public void sendStatus() {
        isInTrip = true;

        mSocket.emit("back_price", clientid, RoomId, socket_id, value);


    }

    /**
     * Accepts the stored room invitation with status 1, then sends this user's position straight
     * away.
     */
    public void agreeinviteroom() {
        isInTrip = true;

        mSocket.emit("status_invited_room", socket_id, RoomId, 1,clientid);


        sendMylocation();

    }

    /**
     * Emits the stored coordinates to the current room, tagged with this socket's id.
     */
    public void sendMylocation() {

        JSONObject cordi = new JSONObject();

        try {
            cordi.put("lat", helper.getUserlat());
            cordi.put("long", helper.getUserlng());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("change_position", RoomId, cordi, socket_id);


    }

    /**
     * Sends a refusal for the current client and room and clears the trip flag.
     */
    public void dicline() {
        isInTrip = false;
        mSocket.emit("dicline", clientid, RoomId, socket_id);
    }

    /**
     * Dispatches on the INPUT_METHOD_CHANGED extra; names that no case matches are ignored.
     */
    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.v("r", "receive " + intent.getStringExtra("INPUT_METHOD_CHANGED"));
            String methodName = intent.getStringExtra("INPUT_METHOD_CHANGED");
            // The null check matters because a switch on a null String throws a
            // NullPointerException.
            if (methodName != null && methodName.length() > 0) {
                Log.v("receive", methodName);
                switch (methodName) {


                    case "agreemyprice":

                        // For example, a command with deliverycost "15" sets value to "15", and
                        // sendStatus then emits back_price with that "15" as its last argument.
                        value = intent.getStringExtra("deliverycost");

                        sendStatus();

                        break;

                    case "dicline":

                        dicline();

                        break;


                    case "agreeinviteroom":

                        agreeinviteroom();

                        break;


                    case "locationchanged":


                        sendMylocation();

                        break;


                    case "sendmessage":

                        message = intent.getStringExtra("message");
                        time = intent.getStringExtra("time");
                        sendMessage();

                        break;

                }
            }
        }
    }


    /**
     * Sends the text to the current room in a JSON object whose id field is the stored clientid.
     */
    public void sendMessage() {
        JSONObject sendText = new JSONObject();
        try {
            sendText.put("message", message);
            sendText.put("id", clientid);
            sendText.put("name", "casey");
            Log.v("clientid", String.valueOf(clientid));
            mSocket.emit("room_message", RoomId, sendText);


        } catch (JSONException f) {
            f.printStackTrace();
        }

    }




    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disconnects only a socket that exists and is still connected.
        if (mSocket != null) {
            if (mSocket.connected()) {
                mSocket.disconnect();
            }

        }
        // Unregisters only a receiver that onStartCommand actually registered.
        if (receiver != null && isRegistered)
            unregisterReceiver(receiver);

    }

}
