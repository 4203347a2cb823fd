/*
 * Timer task that samples CPU and memory usage on the timer's thread, then hands both values to
 * the UI thread in a UsageUiUpdateTask, so updatePercents runs there.
 */
package com.app.cooler.ui.main;

import com.app.cooler.core.CommonUtils;

import java.util.TimerTask;

class UsagePollingTask extends TimerTask {

    final MainActivity activity;

    UsagePollingTask(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        final int cpuUsage = CommonUtils.getCpuUsage();

        final int memoryUsage = CommonUtils.getMemoryUsage();

        activity.runOnUiThread(new UsageUiUpdateTask(this, cpuUsage, memoryUsage));
    }
}
