/*
 * Stores one row per Wi-Fi repair in a local SQLite database and answers whether a BSSID has any
 * stored repair. insert writes a bean's BSSID, time and status as a new row, and hasRecord runs a
 * one-row lookup on the bssid column.
 */
package com.garrilix.wifi.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilix.wifi.bean.WiFiRepairBean;

/**
 * The Wi-Fi repairs done, one row per repair: BSSID, time in ms and status.
 */
public class RepairRecordDb extends SQLiteOpenHelper {

    private static final String TABLE = "repair_record";

    public RepairRecordDb(Context context) {
        // The application context keeps the helper from holding an activity. The database file
        // opens at the first getWritableDatabase or getReadableDatabase call, at schema version 1.
        super(context.getApplicationContext(), "repair_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, bssid TEXT, time INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(WiFiRepairBean bean) {
        ContentValues values = new ContentValues();
        values.put("bssid", bean.getBssid());
        values.put("time", bean.getTime());
        values.put("status", bean.getStatus());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** True when a repair for this BSSID is stored; false for no BSSID. */
    public boolean hasRecord(String bssid) {
        if (bssid == null) {
            return false;
        }
        // Limit "1" stops at the first match, because only existence matters. The BSSID is bound
        // as a query argument rather than joined into the SQL text.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id"}, "bssid = ?",
                new String[]{bssid}, null, null, null, "1");
        try {
            // moveToFirst is false on an empty result, and the finally closes the cursor in both
            // cases.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
