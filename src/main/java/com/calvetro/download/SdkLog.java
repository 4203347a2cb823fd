/*
 * Wraps android.util.Log with one tag and one method per level; logError and exception are aliases
 * of error(Throwable).
 */
package com.calvetro.download;

import android.util.Log;

/**
 * Logging for the SDK layer, under one tag.
 */
public final class SdkLog {
	private static final String TAG = "calvetro";

	public static void log(String msg) {
		// Verbose, the lowest level.
		Log.v(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(Throwable t) {
		// String.valueOf gives "null" for a null throwable, so the message is never null.
		Log.e(TAG, String.valueOf(t), t);
	}

	public static void logError(Throwable t) {
		error(t);
	}

	public static void exception(Throwable t) {
		error(t);
	}

	/**
	 * Logs msg as an error when the condition does not hold.
	 */
	public static void check(boolean condition, String msg) {
		if (!condition) {
			error(msg);
		}
	}
}
