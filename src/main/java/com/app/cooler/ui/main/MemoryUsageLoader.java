/*
 * Runnable that samples memory usage once and stores it in the static MainActivity.cachedRam for
 * later reads.
 */
package com.app.cooler.ui.main;

import com.app.cooler.core.CommonUtils;

class MemoryUsageLoader implements Runnable {

    final MainActivity activity;

    MemoryUsageLoader(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        MainActivity.cachedRam = CommonUtils.getMemoryUsage();
    }
}
