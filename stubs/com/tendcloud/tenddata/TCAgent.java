/*
 * Every call only writes to the log, whatever LOG_ON holds, so the init, exception-report and
 * anti-cheating settings change no behaviour here.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK's agent: nothing is sent anywhere, each call and
 * event is written to the log under the tag "TCAgent".
 */
public class TCAgent {
    private static final String TAG = "TCAgent";
    public static boolean LOG_ON = true;

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void setReportUncaughtExceptions(boolean report) {
        Log.i(TAG, "report uncaught exceptions: " + report);
    }

    public static void setAntiCheatingEnabled(Context context, boolean enabled) {
        Log.i(TAG, "anti-cheating: " + enabled);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> values) {
        Log.i(TAG, "event: " + eventId + (label == null ? "" : ", label: " + label)
                + (values == null ? "" : ", values: " + values));
    }
}
