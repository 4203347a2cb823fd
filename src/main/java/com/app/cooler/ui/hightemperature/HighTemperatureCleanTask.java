/*
 * Force-stops each listed app by package name through CommonUtils.stopApp, off the UI thread,
 * using the activity's application context.
 */
package com.app.cooler.ui.hightemperature;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.data.Application;

import java.util.ArrayList;

class HighTemperatureCleanTask implements Runnable {
    private final HighTemperatureActivity activity;
    private final ArrayList apps;

    HighTemperatureCleanTask(HighTemperatureActivity activity, ArrayList apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void run() {
        for (Object app : apps) {
            // Each element of the raw list must be an Application, since it is cast item by item.
            Application applicationInfo = (Application) app;
            CommonUtils.stopApp(activity.getApplicationContext(), applicationInfo.packageName);
        }
    }
}
