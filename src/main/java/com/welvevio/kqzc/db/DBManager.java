/*
 * Keeps one static SQLiteOpenHelper and opens the writable database through it on demand.
 */
package com.welvevio.kqzc.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the database helper set up by MyApplication.
 */
public class DBManager {
    private static SQLiteOpenHelper helper;

    public static void init(SQLiteOpenHelper databaseHelper) {
        helper = databaseHelper;
    }

    /**
     * init must run first; with no helper set, this throws NullPointerException.
     */
    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
