/*
 * Creates the named key/value table when the store has an open database, and does nothing when it
 * has none.
 */
package com.calvetro.download;

import android.database.sqlite.SQLiteDatabase;

/**
 * A key/value table of the store, created on first use.
 */
public final class DataTable {
	DataTable(DataStore store, DatabaseHelper helper, String name) {
		SQLiteDatabase db = store.getDatabase();
		if (db != null) {
			// Quotes inside the name are doubled so the name stays one quoted identifier.
			db.execSQL("CREATE TABLE IF NOT EXISTS \"" + name.replace("\"", "\"\"") + "\" (key TEXT PRIMARY KEY, value TEXT)");
		}
	}
}
