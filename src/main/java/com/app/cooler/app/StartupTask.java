/*
 * Background part of the delayed startup: it records a startup in AppSettings, then calls the
 * application's runDelayedStartup, which refreshes AppMonitor.
 */
package com.app.cooler.app;

import com.app.cooler.utils.AppSettings;

class StartupTask implements Runnable {
    final DelayedStartupTask parentTask;

    StartupTask(DelayedStartupTask delayedStartupTask) {
        this.parentTask = delayedStartupTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        AppSettings.recordStartup();
        CoolerMasterApplication.runDelayedStartup();
    }
}
