/*
 * TimerTask that runs on the Timer's own thread 3 seconds after ACTION_KILL_APPS arrives. It
 * passes the received list to CommonUtils.killApps with a null third argument, then logs, reaching
 * the app through the static instance.
 */
package com.app.cooler.app;

import com.app.cooler.core.Logger;

import java.util.List;
import java.util.TimerTask;

class KillAppsTask extends TimerTask {
    final List appsToKill;
    final AppEventReceiver receiver;

    KillAppsTask(AppEventReceiver appEventReceiver, List list) {
        this.receiver = appEventReceiver;
        this.appsToKill = list;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        com.app.cooler.core.CommonUtils.killApps(CoolerMasterApplication.instance,
                this.appsToKill, null);
        Logger.logDebugTagged("BoosterTask_11", "KILL_APPS");
    }
}
