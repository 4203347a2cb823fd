package com.app.cooler.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.app.ForegroundState;
import com.app.cooler.data.Application;
import com.app.cooler.data.RecordItem;
import com.app.cooler.service.AccessibilityController;
import com.app.cooler.utils.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers of the whole app: system usage, temperature units, sizes, stopping apps, the
 * cooling log, sound and ad containers. initialize() keeps the context for the calls that take none.
 */
public class CommonUtils {
    private static final int MAX_RECORDS = 100;
    private static Context appContext;
    private static long[] lastCpuTimes;
    private static int lastCpu = 1, lastRam;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        return appContext != null ? appContext : CoolerMasterApplication.getInstance();
    }

    // apps

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * System apps are kept out of the running list.
     */
    public static boolean shouldHide(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static void stopApp(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }

    /**
     * Stops each app of the list, given as Application entries or package names, then passes the
     * count to the callback when there is one.
     */
    public static void killApps(Context context, List<?> apps, Callback callback) {
        for (Object app : apps) {
            stopApp(context, app instanceof Application ? ((Application) app).packageName : String.valueOf(app));
        }
        if (callback != null) {
            callback.invoke(apps.size());
        }
    }

    /**
     * Force stop needs the accessibility service to be switched on.
     */
    public static boolean canForceStop(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        String service = new ComponentName(context, AccessibilityController.class).flattenToString();
        return enabled != null && enabled.contains(service);
    }

    public static boolean isBoosterServiceRunning(Context context) {
        return canForceStop(context);
    }

    public static boolean shouldShowGuide(Context context) {
        return !canForceStop(context);
    }

    /**
     * The gift-box icon and the "more" badge need Google Play.
     */
    public static boolean isTriggerEnabled(Context context) {
        return CoolerMasterApplication.isGooglePlayInstalled;
    }

    public static boolean isJumpAllowed(Context context) {
        return ForegroundState.INSTANCE.isForeground();
    }

    // system usage

    public static String readFirstLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * All CPU time and idle time from /proc/stat, in clock ticks; zeros when it can't be read.
     */
    public static long[] readCpuTimes() {
        String line = readFirstLine(new File("/proc/stat"));
        long[] times = new long[2];
        if (line == null) {
            return times;
        }
        String[] fields = line.trim().split("\\s+");
        // user nice system idle iowait irq softirq steal
        for (int i = 1; i < fields.length && i <= 8; i++) {
            long value = Long.parseLong(fields[i]);
            times[0] += value;
            if (i == 4 || i == 5) {
                times[1] += value;
            }
        }
        return times;
    }

    /**
     * Busy share of all CPUs since the previous call (since boot on the first), 1..100. The
     * previous value is kept when /proc/stat can't be read.
     */
    public static synchronized int getCpuUsage() {
        long[] times = readCpuTimes();
        long[] before = lastCpuTimes != null ? lastCpuTimes : new long[2];
        long total = times[0] - before[0];
        if (total > 0) {
            lastCpuTimes = times;
            lastCpu = (int) Math.max(1, Math.min(100, (total - (times[1] - before[1])) * 100 / total));
        }
        AppSettings.saveLastUsage(lastCpu, lastRam);
        return lastCpu;
    }

    /**
     * Used share of the memory, from ActivityManager, or /proc/meminfo when it reports none.
     */
    public static synchronized int getMemoryUsage() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        long total = info.totalMem, available = info.availMem;
        if (total <= 0) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] fields = line.split("\\s+");
                    if (fields[0].equals("MemTotal:")) {
                        total = Long.parseLong(fields[1]);
                    } else if (fields[0].equals("MemAvailable:")) {
                        available = Long.parseLong(fields[1]);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (total > 0) {
            lastRam = (int) ((total - available) * 100 / total);
        }
        AppSettings.saveLastUsage(lastCpu, lastRam);
        return lastRam;
    }

    // temperature

    public static String formatTemperature(double temperature) {
        return String.format(Locale.ENGLISH, "%.1f", temperature);
    }

    public static double round(double value, int digits) {
        return new BigDecimal(value).setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double roundTo(double value, int digits) {
        return round(value, digits);
    }

    public static double toFahrenheit(double celsius, int digits) {
        return round(celsius * 1.8 + 32, digits);
    }

    public static String convertCelsiusToFahrenheit(int celsius, int digits) {
        return new BigDecimal(celsius * 1.8 + 32).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * A temperature drop in tenths of a degree, as the settings keep it.
     */
    public static int toTemperature(double drop) {
        return (int) Math.round(drop * 10);
    }

    public static int scaleToInt(double drop) {
        return toTemperature(drop);
    }

    // sizes and windows

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean canShowDialog(Activity activity) {
        return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }

    // cooling log

    private static SharedPreferences records(Context context) {
        return context.getSharedPreferences("cooling_records", Context.MODE_PRIVATE);
    }

    public static void saveCoolingResult(Context context, int state, String temperature, int listSize) {
        saveCoolingResult(context, state, temperature, listSize, null);
    }

    /**
     * Adds a log entry with the closed apps' labels, or their count when apps is empty.
     */
    public static synchronized void saveCoolingResult(Context context, int state, String temperature, int listSize,
                                                      String apps) {
        JSONArray list;
        try {
            list = new JSONArray(records(context).getString("records", "[]"));
        } catch (JSONException e) {
            list = new JSONArray();
        }
        JSONArray entry = new JSONArray().put(state).put(String.valueOf(System.currentTimeMillis()))
                .put(apps == null || apps.isEmpty() ? String.valueOf(listSize) : apps);
        list.put(entry);
        while (list.length() > MAX_RECORDS) {
            list.remove(0);
        }
        records(context).edit().putString("records", list.toString()).apply();
    }

    /**
     * The cooling log, newest first.
     */
    public static ArrayList<RecordItem> loadRecords(Context context) {
        ArrayList<RecordItem> items = new ArrayList<RecordItem>();
        try {
            JSONArray list = new JSONArray(records(context).getString("records", "[]"));
            for (int i = list.length() - 1; i >= 0; i--) {
                JSONArray entry = list.getJSONArray(i);
                items.add(new RecordItem(entry.getInt(0), entry.getString(1), entry.getString(2)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    // sound and ads

    /**
     * Starts the raw sound; null when sound is off or the sound can't be played.
     */
    public static MediaPlayer createMediaPlayer(int rawResId) {
        if (!AppSettings.isSoundEnabled()) {
            return null;
        }
        MediaPlayer player = MediaPlayer.create(context(), rawResId);
        if (player != null) {
            player.start();
        }
        return player;
    }

    /**
     * True while the container holds a visible ad view.
     */
    public static boolean isAdShowing(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * No ad is loaded into a missing container or one that already shows an ad.
     */
    public static boolean shouldSkipAd(ViewGroup container) {
        return container == null || isAdShowing(container);
    }

    /**
     * Empties the cooling log.
     */
    public static synchronized void clearRecords(Context context) {
        records(context).edit().remove("records").apply();
    }
}
