/*
 * Keeps one DataTable per name and opens the database lazily. A null or closed handle is reopened.
 * If the named file cannot be opened, the path is logged and an unnamed helper is used instead;
 * null is returned only if that also fails.
 */
package com.calvetro.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

final class SqliteDataStore extends DataStore {
	private final Context context;
	private Map<String, DataTable> tables;
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	private final String name;

	SqliteDataStore(Context context, String database) {
		this.tables = new HashMap<String, DataTable>();
		this.database = null;
		this.context = context;
		this.name = database;
		helper = new DatabaseHelper(context, name);
	}

	@Override
	public final DataTable getTable(String name) {
		if (!tables.containsKey(name)) {
			// Each table keeps the helper that was current when it was created.
			tables.put(name, new DataTable(this, helper, name));
		}
		return tables.get(name);
	}

	@Override
	final SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			try {
				database = helper.getWritableDatabase();
			} catch (Exception e) {
				SdkLog.logError(e);
				SdkLog.log("Database Path :" + context.getDatabasePath(name).getPath());
				// Fall back to an in-memory database
				try {
					// The replacement helper is kept, so later reopenings use it rather than
					// retrying the named file.
					helper = new DatabaseHelper(context, null);
					database = helper.getWritableDatabase();
				} catch (Exception ee) {
					SdkLog.logError(ee);
					database = null;
				}
			}
		}
		return database;
	}
}
