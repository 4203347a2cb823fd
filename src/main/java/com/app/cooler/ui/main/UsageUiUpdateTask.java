/*
 * UI-thread step of usage polling that logs the sampled values and passes them to the activity's
 * updatePercents only when CPU usage lies between 1 and 100.
 */
package com.app.cooler.ui.main;

import com.app.cooler.core.Logger;

class UsageUiUpdateTask implements Runnable {

    final UsagePollingTask poller;

    final int cpuUsage;

    final int memoryUsage;

    UsageUiUpdateTask(UsagePollingTask poller, int cpuUsage, int memoryUsage) {

        this.poller = poller;
        this.cpuUsage = cpuUsage;
        this.memoryUsage = memoryUsage;
    }

    @Override
    public void run() {

        Logger.logDebugTagged("MainActivity", "thread-2 ==> getCPUusage:" + cpuUsage + ",getMemoryUse:" + memoryUsage);

        // A CPU reading of 0 or above 100 is dropped together with its memory value; for example,
        // cpu 0 and memory 45 leave the percents unchanged.
        if (cpuUsage <= 100 && cpuUsage > 0) {

            poller.activity.updatePercents(cpuUsage, memoryUsage);

            Logger.logDebugTagged("draw", "mUpdateLooper onResume");
        }
    }
}
