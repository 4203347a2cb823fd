/*
 * Wraps one named SharedPreferences file. Strings and booleans are read with caller defaults.
 * putValue stores a single value under a type chosen from its runtime class and commits
 * immediately.
 */
package com.calvetro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvetro.async.ImageResult;
import com.calvetro.handler.ResponseHandler;
import com.manager.ServiceFactory;

/**
 * PreferenceStore
 */
public class PreferenceStore {

	private ResponseHandler<ImageResult> listener = null;
	private int mode = Context.MODE_PRIVATE;

	private SharedPreferences prefs;

	public PreferenceStore(Context context, String name) {
		this(context, name, Context.MODE_PRIVATE);
	}

	private PreferenceStore(Context context, String name, int mode) {
		this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public final String getString(String name, String defval) {
		return prefs.getString(name, defval);
	}

	public final boolean getBoolean(String name, boolean defval) {
		return prefs.getBoolean(name, defval);
	}

	public final void putValue(String name, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		// A null value deletes the key, so later reads return the caller's default.
		if (value == null) {
			editor.remove(name);
		} else {
			// Types are checked in order: text as string, Boolean, Double or Float as float,
			// Integer, and Long. Anything else is stored via toString, so a Short 3 becomes the
			// string "3".
			if (value instanceof CharSequence) {
				editor.putString(name, value.toString());
			} else if (value instanceof Boolean) {
				editor.putBoolean(name, ServiceFactory.toBoolean(value));
			} else if (value instanceof Double || value instanceof Float) {
				// SharedPreferences has no double type, so a Double is narrowed: 0.1d reads back
				// as 0.1f.
				editor.putFloat(name, ServiceFactory.toDouble(value).floatValue());
			} else if (value instanceof Integer) {
				editor.putInt(name, ServiceFactory.toInteger(value));
			} else if (value instanceof Long) {
				Long valueLong = null;
				if (value instanceof Long) {
					valueLong = (Long) value;
				} else if (value instanceof Number) {
					valueLong = ((Number) value).longValue();
				} else if (value instanceof CharSequence) {
					valueLong = Long.valueOf(value.toString());
				}
				editor.putLong(name, valueLong);
			} else {
				editor.putString(name, value.toString());
			}
		}
		// commit writes synchronously, so the value is saved before putValue returns.
		editor.commit();
	}

}
