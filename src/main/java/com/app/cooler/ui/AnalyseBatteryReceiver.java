/*
 * Keeps the last battery reading and starts the scan once per resume. The scan needs both the
 * screen's timer and a battery reading, in either order. Both the receiver and the timer call
 * startScanWhenReady under the activity's lock, and only one call goes on to scan.
 */
package com.app.cooler.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery temperature (°C) and charging state for the scan, which compares the
 * temperature with the alert threshold and reports charging states when no app is to be closed.
 */
class AnalyseBatteryReceiver extends BroadcastReceiver {
    /**
     * Static, so a reading taken earlier is still there for a timer that fires after a later
     * registration.
     */
    static double temperature;
    static boolean charging;
    final AnalyseActivity activity;

    AnalyseBatteryReceiver(AnalyseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tenths of a degree to Celsius: 356 becomes 35.6. A missing extra gives 0.
        temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
        // EXTRA_PLUGGED is 0 on battery and nonzero for any charger, so any charger counts as
        // charging.
        charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        synchronized (activity) {
            activity.batteryChanged = true;
        }
        startScanWhenReady(activity);
    }

    /**
     * Starts the scan once per resume, when the timer and a battery reading have both arrived.
     */
    static void startScanWhenReady(AnalyseActivity activity) {
        synchronized (activity) {
            if (!activity.timerFired || !activity.batteryChanged) {
                return;
            }
            // Cleared inside the lock, so a second caller racing with this one finds the timer
            // unset and returns. batteryChanged stays set for the rest of the screen's life.
            activity.timerFired = false;
        }
        // Runs outside the lock, so a long scan start doesn't block the receiver or the timer.
        activity.scanner.startScan(temperature, charging, activity.fromResult, activity);
    }
}
