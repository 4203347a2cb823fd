/*
 * Built on the caller's thread, where it copies the list and prepares the activity's fields. run
 * then matches that copy against the running processes and publishes the result in one assignment.
 */
package com.app.cooler.ui;

import android.app.ActivityManager;
import android.text.TextUtils;

import com.app.cooler.core.TaskManager;
import com.app.cooler.data.Application;
import com.app.cooler.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds which of the listed whitelisted apps are running, off the UI thread, as the apps that
 * can go back to the check list when they are released (WhiteListActivity.selectedApps).
 */
class WhiteListLoader implements Runnable {
    final WhiteListActivity activity;
    private final ArrayList<Application> listed;

    WhiteListLoader(WhiteListActivity activity) {
        this.activity = activity;
        // A copy, so run reads a fixed list even if whiteApps is pruned in the meantime.
        listed = new ArrayList<Application>(activity.whiteApps);
        // a package put back on the whitelist since it was released is no longer released
        activity.selectedPackages.removeAll(AppSettings.getWhiteList());
        // An empty list until run finishes, so readers never find null here.
        if (activity.selectedApps == null) {
            activity.selectedApps = new ArrayList<Application>();
        }
    }

    @Override
    public void run() {
        List<ActivityManager.RunningAppProcessInfo> processes = TaskManager.getRunningProcesses();
        ArrayList<Application> running = new ArrayList<Application>();
        for (Application app : listed) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matches only the first package of each process, and an app with no matching
                // process is left out.
                if (info.pkgList != null && TextUtils.equals(info.pkgList[0], app.packageName)) {
                    Application runningApp = new Application();
                    runningApp.packageName = app.packageName;
                    runningApp.labelName = app.labelName;
                    runningApp.processName = info.processName;
                    runningApp.pid = info.pid;
                    runningApp.uid = info.uid;
                    runningApp.importance = info.importance;
                    running.add(runningApp);
                    // Stops at the first match, so an app with several processes is listed once.
                    break;
                }
            }
        }
        // Replaced as a whole rather than filled in place, so the old list is never seen half
        // built.
        activity.selectedApps = running;
    }
}
