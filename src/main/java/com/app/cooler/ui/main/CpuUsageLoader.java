/*
 * Runnable that samples CPU usage once and stores it in the static MainActivity.cachedCpu for
 * later reads.
 */
package com.app.cooler.ui.main;

import com.app.cooler.core.CommonUtils;

class CpuUsageLoader implements Runnable {

    final MainActivity activity;

    CpuUsageLoader(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        MainActivity.cachedCpu = CommonUtils.getCpuUsage();
    }
}
