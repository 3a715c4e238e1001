/*
 * Opens devvaniapp.db at version 1 and creates the alerts table. The list screen, the delete
 * dialog and the messaging service all use this table.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlertSqliteHelperClass extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "devvaniapp.db";
    public static final int VERSION = 1;

    public AlertSqliteHelperClass(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // title and message are NOT NULL, so an insert without them is rejected. IF NOT EXISTS
            // lets this statement run against a database that already has the table.
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS alerts (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, message TEXT NOT NULL, link TEXT, type TEXT, dated TEXT, status TEXT);");
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
