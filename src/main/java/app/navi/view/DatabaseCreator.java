/*
 * Describes a local database: its name and version, and the steps that create and upgrade it.
 */
package app.navi.view;

import android.database.sqlite.SQLiteDatabase;

/** What a local database is called, its version and how it is made and upgraded. */
public interface DatabaseCreator {
    int getVersion();

    String getDatabaseName();

    void onCreate(SQLiteDatabase database);

    void onUpgrade(SQLiteDatabase database, int oldVersion);
}
