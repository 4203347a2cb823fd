/*
 * Keeps one process-wide list of running apps. updateRunningApps fills it, and
 * HighTemperatureActivity reads it and cleans from it. getRunningApps returns the held list
 * itself, so callers see later updates.
 */
package com.app.cooler.ui.hightemperature;

import com.app.cooler.core.Logger;
import com.app.cooler.data.Application;

import java.util.ArrayList;

public class RunningAppCache {
    private static volatile RunningAppCache instance;
    private final ArrayList<Application> runningApps = new ArrayList<>();

    public static RunningAppCache getInstance() {
        // Double-checked locking on the volatile field creates exactly one instance, even when
        // threads race on first use.
        if (instance == null) {
            synchronized (RunningAppCache.class) {
                if (instance == null) {
                    instance = new RunningAppCache();
                }
            }
        }

        return instance;
    }

    private RunningAppCache() {
    }

    public ArrayList<Application> getRunningApps() {
        return runningApps;
    }

    public void updateRunningApps(ArrayList<Application> apps) {
        // The list is cleared first, so a null argument empties the cache rather than keeping old
        // entries.
        runningApps.clear();
        if (apps != null) {
            Logger.logDebugTagged("WorkerService", "high temperature runningApps size: " + apps.size());
            for (Application application : apps) {
                Logger.logDebugTagged("WorkerService", "high temperature runningApps packageName: " + application.packageName);
            }
            runningApps.addAll(apps);
        }
    }
}
