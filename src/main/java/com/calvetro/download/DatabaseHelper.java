/*
 * Opens a version-1 database with the default cursor factory; onCreate and onUpgrade are empty, so
 * the helper itself never changes the schema.
 */
package com.calvetro.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the named database file; a null name gives an in-memory database. Tables are made by
 * DataTable.
 */
final class DatabaseHelper extends SQLiteOpenHelper {
	DatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
