/*
 * Opens the app's SQLite database under Constants.DB_NAME and Constants.DB_VERSION. The first
 * open, when no database exists yet, runs the chat table statement from
 * Constants.clientChatCreation.
 */
package com.aldaza.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldaza.client.Helpers.Constants;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, Constants.DB_NAME, null, Constants.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Constants.clientChatCreation());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
