/*
 * Describes a SQLite database for a DatabaseCreator: version 1, a fixed file name, and a schema
 * where onCreate makes table c if it is absent, while onUpgrade does nothing.
 */
package app.navi.view;

import android.database.sqlite.SQLiteDatabase;

public class SdCardDbCreator implements DatabaseCreator {
	@Override
	public final int getVersion() {
		return 1;
	}

	@Override
	public final String getDatabaseName() {
		return "alsn20170807.db";
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		try {
			database.execSQL("CREATE TABLE IF NOT EXISTS c (_id integer primary key autoincrement, a2 varchar(100), a4 varchar(2000), a3 LONG );");
		} catch (Throwable th) {
			Logger.error(th, "SdCardDbCreator", "onCreate");
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion) {}
}
