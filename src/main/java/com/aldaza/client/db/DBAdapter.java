/*
 * Wraps a SQLite database obtained from DBHelper. The constructor only creates the helper, so
 * openDB or open must run before add, getAllNotifications, Update or Delete. All of these use the
 * db field and fail with a NullPointerException if it was never opened. The write methods catch
 * SQLException, print it and return 0. close releases both the helper and the database.
 */
package com.aldaza.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class DBAdapter {

    private DBHelper DBhelper;
    Context context;
    private SQLiteDatabase db;

    public DBAdapter(Context ctx) {
        context = ctx;
        DBhelper = new DBHelper(context);

    }

    /**
     * Swallows SQLException, so db may stay null; isCreated can confirm the result afterwards.
     */
    public DBAdapter openDB() {
        try {
            db = DBhelper.getWritableDatabase();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        return this;

    }

    /**
     * Unlike openDB, lets SQLiteException reach the caller.
     */
    public DBAdapter open() throws SQLiteException {
        db = DBhelper.getWritableDatabase();
        return this;
    }

    /**
     * Null-safe, so it can be called before either open method.
     */
    public boolean isCreated() {
        if (db != null)
            return db.isOpen();
        else
            return false;

    }

    /**
     * Throws a NullPointerException if neither open method has run.
     */
    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        try {
            DBhelper.close();
            if (db != null) db.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new row id, or -1 when insert reports failure; 0 means a SQLException was caught
     * here.
     */
    public long add(String title, String message, int ismine, String tablename, String userid, String image, String pic) {
        long result = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("title", title);
            cv.put("message", message);
            cv.put("ismine", ismine);
            cv.put("userid", userid);
            cv.put("image", image);
            cv.put("pic", pic);
            result = db.insert(tablename, "id", cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads every row of clientchat with no filter or ordering; the caller must close the returned
     * Cursor.
     */
    public Cursor getAllNotifications() {
        String columns[] = new String[]{"id", "title", "message", "ismine", "userid", "image", "pic"};
        return db.query("clientchat", columns, null, null, null, null, null);
    }

    /**
     * Changes only title, message and ismine for the matching id. It returns the rows changed, for
     * example 1 for an existing id and 0 for a missing one.
     */
    public long Update(int id, String title, String message, int ismine) {
        long result = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("title", title);
            cv.put("message", message);
            cv.put("ismine", ismine);
            result = db.update("clientchat", cv, "id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;

    }

    public long Delete(String tablename) {
        long result = 0;
        try {

            // A null where clause removes every row of the table, and the count removed is
            // returned.
            result = db.delete(tablename, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

}
