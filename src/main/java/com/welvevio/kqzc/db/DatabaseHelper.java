/*
 * Opens the app's SQLite file and creates its single search_history table the first time the
 * database is opened.
 */
package com.welvevio.kqzc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the place search history.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "kqzc.db";
    private static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id grows with each insert, which is what lets the history be read newest first.
        db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
