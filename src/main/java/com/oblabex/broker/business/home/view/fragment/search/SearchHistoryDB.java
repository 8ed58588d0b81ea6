/*
 * Stores search keywords in one SQLite table through SQLiteOpenHelper, which opens or creates the
 * database on the first getReadableDatabase or getWritableDatabase call. insertHistory adds rows,
 * queryAllHistory reads them back newest first and deleteAllHistory empties the table.
 */
package com.oblabex.broker.business.home.view.fragment.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The room search history kept on the device: one row per keyword, newest first.
 */
public class SearchHistoryDB extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "search_history";

    /**
     * Opening the file with a higher version than the one it has runs onUpgrade, which drops every
     * stored keyword.
     */
    public SearchHistoryDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, history TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Each call adds a new row, so searching the same keyword twice stores it twice and
     * queryAllHistory returns both.
     */
    public void insertHistory(String history) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("history", history);
        db.insert(TABLE_NAME, null, values);
    }

    public ArrayList<String> queryAllHistory() {
        ArrayList<String> historys = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by the autoincrement id puts the latest insert first. For example, ids 1 to 3
        // holding a, b and c read back as c, b, a.
        Cursor cursor = db.query(TABLE_NAME, new String[]{"history"}, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                historys.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return historys;
    }

    public void deleteAllHistory() {
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
