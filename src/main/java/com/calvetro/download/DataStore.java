/*
 * Abstract store of named tables over an SQLite database; create returns the SQLite
 * implementation. parseJson reads one JSON value from a string, logging and returning null when
 * tokenizing fails.
 */
package com.calvetro.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class DataStore {

	abstract SQLiteDatabase getDatabase();

	public abstract DataTable getTable(String name);

	public static DataStore create(Context context, String database) {
		return new SqliteDataStore(context, database);
	}

	static JSONObject parseJson(final String s) {
		final JSONTokener tokener = new JSONTokener(s);
		try {
			return (JSONObject) tokener.nextValue();
		} catch (JSONException e) {
			SdkLog.logError(e);
			return null;
		}
	}
}
