package com.app.cooler.data;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.app.cooler.app.CoolerMasterApplication;

import java.io.File;

/**
 * An installed app as the uninstall reminder needs it: save() keeps its size in bytes by package
 * name, and takeSavedSize hands it back once the app is gone.
 */
public class AppInfo {
    public final String packageName;
    public final boolean isUserApp;
    public final long size;

    public AppInfo(ApplicationInfo info) {
        packageName = info.packageName;
        isUserApp = (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        size = info.sourceDir == null ? 0 : new File(info.sourceDir).length();
    }

    private static SharedPreferences preferences() {
        return CoolerMasterApplication.getInstance().getSharedPreferences("app_info", 0);
    }

    public void save() {
        preferences().edit().putLong(packageName, size).apply();
    }

    /**
     * The saved size, 0 when none was kept; the entry is dropped.
     */
    public static int takeSavedSize(String packageName) {
        SharedPreferences preferences = preferences();
        long size = preferences.getLong(packageName, 0);
        preferences.edit().remove(packageName).apply();
        return (int) Math.min(size, Integer.MAX_VALUE);
    }
}
