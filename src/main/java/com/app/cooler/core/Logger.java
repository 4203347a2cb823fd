/*
 * Logging facade whose methods all have empty bodies, so every call, tagged or untagged, is
 * discarded without output. TAG names the default tag.
 */
package com.app.cooler.core;

public class Logger {
    public static final String TAG = "cooler";

    public static void logVerbose(String message) {
    }

    public static void logDebug(String message) {
    }

    public static void logInfo(String message) {
    }

    public static void logError(String message) {
    }

    public static void logVerboseTagged(String tag, String message) {
    }

    public static void logDebugTagged(String tag, String message) {
    }

    public static void logInfoTagged(String tag, String message) {
    }

    public static void logErrorTagged(String tag, String message) {
    }
}
