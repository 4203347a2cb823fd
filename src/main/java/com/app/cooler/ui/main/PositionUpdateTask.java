/*
 * Runnable that picks the starting wheel percentages and animates to them. It uses the current
 * cpuPercent and ramPercent if either is nonzero, otherwise the saved last percentages if both are
 * nonzero, otherwise the activity's initial values.
 */
package com.app.cooler.ui.main;

import com.app.cooler.utils.AppSettings;

class PositionUpdateTask implements Runnable {

    final MainActivity activity;

    PositionUpdateTask(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        int savedCpu = (int) AppSettings.getLastCpuPercent();
        int savedRam = (int) AppSettings.getLastRamPercent();

        if (activity.cpuPercent == 0 && activity.ramPercent == 0) {

            if (savedCpu != 0 && savedRam != 0) {

                activity.animateProgress(savedCpu, savedRam);

            } else {

                activity.animateProgress(activity.initialLeft, activity.initialRight);
            }

        } else {

            activity.animateProgress(activity.cpuPercent, activity.ramPercent);
        }
    }
}
