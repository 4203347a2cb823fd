/*
 * Fires on the Timer's thread, marks the wait as over and asks AnalyseBatteryReceiver to start the
 * scan, which happens only once the battery reading has also arrived; the flag is written under
 * the activity's lock.
 */
package com.app.cooler.ui;

import java.util.TimerTask;

/**
 * The 800 ms wait after resume; the scan starts once this and the battery reading have both come.
 */
class DelayedStartTask extends TimerTask {
    final AnalyseActivity activity;

    DelayedStartTask(AnalyseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity) {
            activity.timerFired = true;
        }
        AnalyseBatteryReceiver.startScanWhenReady(activity);
    }
}
