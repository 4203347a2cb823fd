/*
 * Wraps one lazily opened SharedPreferences file behind static getters and setters, with typed
 * helpers for each kind of value. Most setters write with apply(): the in-memory value changes at
 * once and the disk write follows later. The version and last-usage writes instead go through
 * post(), which queues them on one long-lived HandlerThread in call order. Unset keys fall back to
 * the default given in each getter.
 */
package com.app.cooler.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.statemachine.PhoneState;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's settings, one preference per value. Where callers use several names for one value,
 * every name reads or writes the same key. The version and the last usage pair are written by
 * SaveVersionRunnable and SaveRandomRunnable on a worker thread.
 */
public class AppSettings {
    /**
     * Opened once and shared by every method. It is package-visible, so classes in this package
     * can read it once prefs() has run.
     */
    static SharedPreferences preferences;
    /**
     * Handler on the single worker thread. It is created by the first post() and is never quit
     * here.
     */
    private static Handler writer;

    /** Processes that are never listed or stopped. */
    private static final String[] IGNORED_PROCESSES = {"system", "com.android.phone",
            "com.android.systemui", "android.process.acore", "android.process.media"};

    /**
     * Synchronized so that two threads racing the first call open the file only once. The
     * application context is used so the static field never holds an Activity.
     */
    private static synchronized SharedPreferences prefs(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("cooler_settings", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Uses the application singleton, so callers need no Context.
     */
    private static SharedPreferences prefs() {
        return prefs(CoolerMasterApplication.getInstance());
    }

    private static synchronized void post(Runnable runnable) {
        // Loads the preferences before queuing, so the static field is already set when the
        // runnable runs on the worker thread.
        prefs();
        // One thread handles all queued writes, so they run one at a time in the order they were
        // posted.
        if (writer == null) {
            HandlerThread thread = new HandlerThread("AppSettings");
            thread.start();
            writer = new Handler(thread.getLooper());
        }
        writer.post(runnable);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    // version and start-up

    public static String getSavedVersionName() {
        // Returns an empty string when no version has been saved yet.
        return prefs().getString("lastVersion", "");
    }

    public static void saveVersionName(String versionName) {
        // The write is queued, so an immediate getSavedVersionName() may still return the previous
        // name.
        post(new SaveVersionRunnable(versionName));
    }

    public static void setFirstRun(boolean firstRun) {
        putBoolean("first_run", firstRun);
    }

    public static void recordStartup() {
        // Reads and then writes in two separate steps. Starting from the default 0, the first call
        // stores 1.
        putInt("launch_count", getLaunchCount() + 1);
    }

    public static int getLaunchCount() {
        return getInt("launch_count", 0);
    }

    public static String getLanguage() {
        return prefs().getString("language", "Auto");
    }

    // the phone state left by the last cooling (9 charging, 10 not), reset to -1 once stale

    public static int getSavedPhoneState() {
        return getInt("phone_state", -1);
    }

    public static void setSavedPhoneState(int state) {
        putInt("phone_state", state);
    }

    public static void setCoolingType(int state) {
        setSavedPhoneState(state);
    }

    public static void setCoolingSource(int state) {
        setSavedPhoneState(state);
    }

    public static int getPhoneStateOrdinal() {
        // Any saved value of 9 or more maps to LOW_STATE; everything else, including the -1
        // default, maps to HIGH_STATE. So 10 gives LOW_STATE's ordinal and -1 gives HIGH_STATE's.
        return (getSavedPhoneState() >= 9 ? PhoneState.LOW_STATE : PhoneState.HIGH_STATE).ordinal();
    }

    public static long getLastScanTime() {
        // Returns 0 when no cooling has been recorded.
        return getLong("last_cool_time");
    }

    public static long getLastResetTime() {
        return getLastScanTime();
    }

    public static void setLastCoolTime(long time) {
        putLong("last_cool_time", time);
    }

    public static void setLastCoolingTime(long time) {
        setLastCoolTime(time);
    }

    /** The drop of the last cooling in tenths of a degree. */
    public static void setTemperature(int drop) {
        // Example: a drop of 2.5 degrees is stored as 25.
        putInt("temperature_drop", drop);
    }

    public static void setTemperatureDrop(int drop) {
        setTemperature(drop);
    }

    public static void setCooling(boolean cooling) {
        putBoolean("cooling", cooling);
    }

    public static void markCoolingDone() {
        setCooling(true);
    }

    public static int getCleanCount() {
        return getInt("clean_count", 0);
    }

    public static void setCleanCount(int count) {
        putInt("clean_count", count);
    }

    // alert threshold in °C, also the seek bar's progress

    public static int getThresholdTemperature() {
        // Defaults to 36 when no threshold has been saved.
        return getInt("threshold_temperature", 36);
    }

    public static void setThresholdTemperature(int temperature) {
        putInt("threshold_temperature", temperature);
    }

    public static int getCurrentProgress() {
        return getThresholdTemperature();
    }

    // whitelist: packages that are never cleaned

    public static ArrayList<String> getWhitelist() {
        // Stored as one comma-joined string: for example, "a.b,c.d" reads back as [a.b, c.d].
        String saved = prefs().getString("whitelist", "");
        // The empty check matters because splitting "" gives one empty name. Each call returns a
        // new ArrayList, so changing that list saves nothing.
        return TextUtils.isEmpty(saved) ? new ArrayList<String>()
                : new ArrayList<String>(Arrays.asList(saved.split(",")));
    }

    public static ArrayList<String> getWhiteList() {
        return getWhitelist();
    }

    public static ArrayList<String> getWhitelistPackages() {
        return getWhitelist();
    }

    private static void saveWhitelist(ArrayList<String> packages) {
        // Joins with the same separator that getWhitelist splits on.
        prefs().edit().putString("whitelist", TextUtils.join(",", packages)).apply();
    }

    /**
     * Synchronized together with removeFromWhiteList, so two read-modify-write updates can't
     * overwrite each other. A name already listed is not added a second time.
     */
    public static synchronized void addWhitelistPackage(String packageName) {
        ArrayList<String> packages = getWhitelist();
        if (!packages.contains(packageName)) {
            packages.add(packageName);
            saveWhitelist(packages);
        }
    }

    public static synchronized void removeFromWhiteList(String packageName) {
        ArrayList<String> packages = getWhitelist();
        // remove drops only the first match and returns false when the name is absent; in that
        // case nothing is written.
        if (packages.remove(packageName)) {
            saveWhitelist(packages);
        }
    }

    public static boolean isPackageExcluded(String packageName) {
        // Reads and splits the stored string on every call.
        return getWhitelist().contains(packageName);
    }

    public static boolean isProtectedPackage(String packageName) {
        return isPackageExcluded(packageName);
    }

    public static boolean isAutoWhitelist() {
        return getBoolean("auto_whitelist", false);
    }

    public static boolean isIgnoredProcess(String processName) {
        // Exact, case-sensitive match against the five fixed names.
        return Arrays.asList(IGNORED_PROCESSES).contains(processName);
    }

    // app scans

    public static long getLastAppsScanTime() {
        return getLong("apps_scan_time");
    }

    public static void setLastAppsScanTime(long time) {
        putLong("apps_scan_time", time);
    }

    public static void setUsingCachedApps(boolean usingCachedApps) {
        putBoolean("using_cached_apps", usingCachedApps);
    }

    public static void setAnalyseTime(long time) {
        putLong("analyse_time", time);
    }

    public static void setAnalyseRequired(boolean required) {
        putBoolean("analyse_required", required);
    }

    public static void setAnalyseState(int state) {
        putInt("analyse_state", state);
    }

    // main screen

    /** The last CPU and RAM percents, saved as "cpu,ram" under "random". */
    public static void saveLastUsage(float cpuPercent, float ramPercent) {
        // Example: 12.5f and 40.0f are saved as "12.5,40.0". The write is queued, so the getters
        // may return the old pair until it runs.
        post(new SaveRandomRunnable(cpuPercent + "," + ramPercent));
    }

    private static float getLastUsage(int index) {
        // Anything other than exactly two parts, such as the "" default, or a part that is not a
        // number, yields 0.
        String[] parts = prefs().getString("random", "").split(",");
        try {
            return parts.length == 2 ? Float.parseFloat(parts[index]) : 0f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static float getLastCpuPercent() {
        return getLastUsage(0);
    }

    public static float getLastRamPercent() {
        return getLastUsage(1);
    }

    public static long getLastMoreReadTime() {
        return getLong("more_read_time");
    }

    public static void setMoreClickedTime(long time) {
        putLong("more_read_time", time);
    }

    public static void setMainStopped(boolean stopped) {
        putBoolean("main_stopped", stopped);
    }

    public static boolean useRecordedTemperature() {
        return getBoolean("recorded_temperature", false);
    }

    public static boolean isGuideShown() {
        return getBoolean("guide_shown", false);
    }

    public static void setGuideShown(boolean shown) {
        putBoolean("guide_shown", shown);
    }

    // switches

    public static boolean isCelsius() {
        return getBoolean("celsius", true);
    }

    public static boolean isNotificationEnabled() {
        return getBoolean("notification", true);
    }

    public static boolean isSoundEnabled() {
        return getBoolean("sound", true);
    }

    public static boolean isUninstallReminderEnabled(Context context) {
        // Takes a Context so it can open the preferences itself if no other call has opened them
        // yet.
        return prefs(context).getBoolean("uninstall_reminder", true);
    }

    public static boolean shouldScanLauncher(Context context) {
        return isUninstallReminderEnabled(context);
    }

    /** The booster: apps are force-stopped through the accessibility service. */
    public static boolean isBoosterAutoEnabled() {
        return getBoolean("booster", false);
    }

    public static void setBoosterAutoEnabled(boolean enabled) {
        putBoolean("booster", enabled);
    }

    public static boolean isStopEnabled() {
        return isBoosterAutoEnabled();
    }

    public static boolean isLonglastCoolingEnabled() {
        return isBoosterAutoEnabled();
    }

    // set by the settings screens

    public static void setLanguage(String language) {
        // Stored exactly as given. getLanguage returns "Auto" until this has been called.
        prefs().edit().putString("language", language).apply();
    }

    public static void setCelsius(boolean celsius) {
        putBoolean("celsius", celsius);
    }

    public static void setSoundEnabled(boolean enabled) {
        putBoolean("sound", enabled);
    }

    public static void setUninstallReminderEnabled(boolean enabled) {
        putBoolean("uninstall_reminder", enabled);
    }

    public static void setNotificationEnabled(boolean enabled) {
        putBoolean("notification", enabled);
    }
}
