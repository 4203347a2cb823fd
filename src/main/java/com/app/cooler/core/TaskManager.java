/*
 * Collects apps for the cooler scan: getInstalledApps lists installed apps, re-scanning at most
 * every three minutes and otherwise loading a cache, and getRunningApps lists running processes,
 * labels them, attaches CPU rates and drops apps named in a bundled asset list. startScan creates
 * a fresh ProcessCpuMonitor and schedules a ScanTask 4 s later; that task calls getRunningApps,
 * which consumes and clears the monitor. The static lists cachedApps and scannedApps and the
 * instance list backgroundApps are rebuilt on each pass and read by ScanTask, so every caller
 * shares them. How running processes are found depends on the API level.
 */
package com.app.cooler.core;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.cache.CacheManager;
import com.app.cooler.cache.CacheStore;
import com.app.cooler.serialization.JavaSerializer;
import com.app.cooler.data.Application;
import com.app.cooler.data.ProcessCpuMonitor;
import com.app.cooler.data.ProcessInfo;
import com.app.cooler.statemachine.PhoneState;
import com.app.cooler.utils.AppSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class TaskManager extends AbstractTaskManager {

    private static final String TAG = "TaskMgr";

    /**
     * Set to true by startScan; nothing in this class resets it.
     */
    public static boolean scanning = false;

    /**
     * Holds the last state ScanTask reported; -1 until the first scan completes.
     */
    public static int lastPhoneState = -1;

    private final int mode = 1;

    /**
     * Non-protected running apps seen in the current getRunningApps pass, including ones hidden by
     * CommonUtils.shouldHide; used to skip repeated labels and, below API 18, as a fallback list.
     */
    private static ArrayList<Application> cachedApps = new ArrayList<Application>();
    /**
     * Filled by scanInstalledApps before filtering and emptied by getInstalledApps and ScanTask.
     */
    static ArrayList<Application> scannedApps = new ArrayList<Application>();
    private Timer scanTimer;
    public static ArrayList<Application> pendingApps = new ArrayList<Application>();
    /**
     * Set by startScan and read by getRunningApps, which sets it to null after using a non-empty
     * sample.
     */
    private ProcessCpuMonitor processSource;
    /**
     * Running apps whose package AppSettings marks as protected; kept out of the result but used
     * by ScanTask for state 7.
     */
    ArrayList<Application> backgroundApps = new ArrayList<Application>();

    /**
     * Returns true when any active device-admin component belongs to packageName; an empty name, a
     * throwing getActiveAdmins call or a null or empty admin list all give false.
     */
    @TargetApi(8)
    private static boolean isDeviceAdmin(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        DevicePolicyManager dpm = (DevicePolicyManager) CoolerMasterApplication
                .getInstance().getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> admins;
        try {
            admins = dpm.getActiveAdmins();
        } catch (Exception e) {
            return false;
        }
        if (admins != null && !admins.isEmpty()) {
            for (ComponentName name : admins) {
                if (TextUtils.equals(name.getPackageName(), packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据字段名得到配置文件中相应的字符串列表
     */
    private static ArrayList<String> parseJsonStringArray(String field, String jsonStrings) {
        // A missing field or invalid JSON gives an empty list; non-string elements are skipped, so
        // {"im":["a",3]} gives ["a"].
        ArrayList<String> stringArrayList = new ArrayList<String>();

        try {
            JSONObject jsonObject = new JSONObject(jsonStrings);
            if (jsonObject.has(field)) {
                final JSONArray jsonArray = jsonObject.getJSONArray(field);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final Object object = jsonArray.get(i);
                    if (object instanceof String) {
                        stringArrayList.add((String) object);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return stringArrayList;
    }

    /**
     * 异或反混淆算法
     */
    private static byte[] xorBytes(final byte[] data) {
        // Works in place: each byte is XORed with 0x6e and the same array is returned; null or
        // empty input comes back as is.
        if (data == null || data.length == 0) {
            return data;
        }
        for (int i = 0; i < data.length; i++) {
            data[i] ^= 0x6e;
        }
        return data;
    }

    /**
     * 去除字符串的BOM头
     */
    private static String stripBom(String source) {
        // Only a single leading U+FEFF is removed; null or empty strings pass through.
        return !TextUtils.isEmpty(source) && source.startsWith("\uFEFF") ? source.substring(1) : source;
    }

    /**
     * 过滤结果集，剔除白名单里的应用
     */
    private static ArrayList<Application> filterWhitelistedApps(ArrayList<Application> resultList) {
        String jsonString = null;
        Context context = CoolerMasterApplication.getInstance();

        try {
            // If opening or reading the asset fails, jsonString stays null and the list is
            // returned unfiltered.
            InputStream inputStream = context.getAssets().open("coolermaster.dat");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            buffer = xorBytes(buffer);
            // The bytes are decoded as UTF-8 and a leading BOM is stripped so the JSON parser
            // accepts the text.
            jsonString = new String(buffer, "UTF-8");
            jsonString = stripBom(jsonString);
            Logger.logDebugTagged(TaskManager.TAG, "coolerText: " + jsonString);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(jsonString)) {
            // Seven named arrays are read from the same JSON; a missing key yields an empty list,
            // which removes nothing.
            ArrayList<String> musicList = parseJsonStringArray("music", jsonString);
            ArrayList<String> imList = parseJsonStringArray("im", jsonString);
            ArrayList<String> packageList = parseJsonStringArray("criticalPackage", jsonString);
            ArrayList<String> uidList = parseJsonStringArray("criticalUid", jsonString);
            ArrayList<String> alarmList = parseJsonStringArray("alarm", jsonString);
            ArrayList<String> nonCriticalList = parseJsonStringArray("nonCriticalPackage", jsonString);
            ArrayList<String> groupList = parseJsonStringArray("group", jsonString);

            // Only the first entry of each list is logged.
            if (!musicList.isEmpty()) {
                Logger.logDebugTagged(TaskManager.TAG, "musicList [0]: " + musicList.get(0));
            }
            if (!imList.isEmpty()) {
                Logger.logDebugTagged(TaskManager.TAG, "imList [0]: " + imList.get(0));
            }
            if (!packageList.isEmpty()) {
                Logger.logDebugTagged(TaskManager.TAG, "packageList [0]: " + packageList.get(0));
            }
            if (!uidList.isEmpty()) {
                Logger.logDebugTagged(TaskManager.TAG, "uidList [0]: " + uidList.get(0));
            }
            if (!alarmList.isEmpty()) {
                Logger.logDebugTagged(TaskManager.TAG, "alarmList [0]: " + alarmList.get(0));
            }
            if (!nonCriticalList.isEmpty()) {
                Logger.logDebugTagged(TaskManager.TAG, "nonCriticalList [0]: " + nonCriticalList.get(0));
            }
            if (!groupList.isEmpty()) {
                Logger.logDebugTagged(TaskManager.TAG, "gropu [0]: " + groupList.get(0));
            }

            resultList = removeListedApps(resultList,
                    musicList, imList, packageList, uidList, alarmList, nonCriticalList, groupList);
        }
        return resultList;
    }

    /**
     * 在结果集中删除需要过滤的包列表
     */
    private static ArrayList<Application> removeListedApps(ArrayList<Application> resultList, ArrayList<String> musicList,
                                                           ArrayList<String> imList, ArrayList<String> packageList, ArrayList<String> uidList,
                                                           ArrayList<String> alarmList, ArrayList<String> nonCriticalList, ArrayList<String> groupList) {
        // Works on a copy, so the caller's list is left untouched; walking from the end keeps the
        // indices of unvisited entries valid after a removal.
        ArrayList<Application> finalReslutList = new ArrayList<Application>(resultList);
        int i = finalReslutList.size() - 1;
        for (; i >= 0; i--) {
            Application app = finalReslutList.get(i);
            // Every list, including criticalUid, is matched against the package name; the first
            // match removes the app and skips the remaining checks.
            if (musicList.contains(app.packageName)) {
                Logger.logDebugTagged(TaskManager.TAG, "remove: " + app.labelName);
                finalReslutList.remove(app);
                continue;
            }

            if (imList.contains(app.packageName)) {
                Logger.logDebugTagged(TaskManager.TAG, "remove: " + app.labelName);
                finalReslutList.remove(app);
                continue;
            }

            if (packageList.contains(app.packageName)) {
                Logger.logDebugTagged(TaskManager.TAG, "remove: " + app.labelName);
                finalReslutList.remove(app);
                continue;
            }

            if (uidList.contains(app.packageName)) {
                Logger.logDebugTagged(TaskManager.TAG, "remove: " + app.labelName);
                finalReslutList.remove(app);
                continue;
            }
            if (alarmList.contains(app.packageName)) {
                Logger.logDebugTagged(TaskManager.TAG, "remove: " + app.labelName);
                finalReslutList.remove(app);
                continue;
            }
            if (nonCriticalList.contains(app.packageName)) {
                Logger.logDebugTagged(TaskManager.TAG, "remove: " + app.labelName);
                finalReslutList.remove(app);
                continue;
            }
            if (groupList.contains(app.packageName)) {
                Logger.logDebugTagged(TaskManager.TAG, "remove: " + app.labelName);
                finalReslutList.remove(app);
                continue;
            }
        }

        return finalReslutList;
    }

    /**
     * Returns the filtered installed-app list, rescanning when the last scan is 180000 ms (3 min)
     * or more away in either direction, else loading the list cached under key "007"; e.g. a scan
     * 60 s ago reuses the cache. A missing or non-list cache entry also triggers a rescan.
     */
    public static ArrayList<Application> getInstalledApps() throws PackageManager.NameNotFoundException {
        Context context = CoolerMasterApplication.getInstance();
        // Cleared first because scanInstalledApps appends to it.
        scannedApps.clear();
        long lastScannedTime = AppSettings.getLastAppsScanTime();
        ArrayList<Application> installedApps;
        if (Math.abs(System.currentTimeMillis() - lastScannedTime) >= 180000) {
            installedApps = scanInstalledApps(context);
        } else {
            // Read with the same key and serializer that scanInstalledApps saves with.
            Object cached = CacheManager.get(context).load("007", JavaSerializer.getInstance());
            if (cached instanceof ArrayList && null != cached) {
                installedApps = (ArrayList<Application>) cached;
                Logger.logDebugTagged(TaskManager.TAG, "time in apps");
            } else {
                installedApps = scanInstalledApps(context);
            }
        }
        return installedApps;
    }

    private static ArrayList<Application> scanInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        CacheStore cacheStore = CacheManager.get(context);

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Sorted by display label; the scan time is stored before the loop, so the 3 min window
        // starts from here.
        List<ApplicationInfo> allLaunchers = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(allLaunchers,
                new ApplicationInfo.DisplayNameComparator(pm));
        AppSettings.setLastAppsScanTime(System.currentTimeMillis());
        ArrayList<String> packageList = new ArrayList<String>();

        String packageName = context.getPackageName();

        for (ApplicationInfo info : allLaunchers) {
            Application application = new Application();
            application.labelName = info.loadLabel(pm).toString();
            application.packageName = info.packageName;


            // google.android. 关键字
            if (packageList.contains(application.packageName)
                    || application.labelName.toLowerCase(Locale.ENGLISH)
                    .contains("google")
                    || application.labelName.toLowerCase(Locale.ENGLISH)
                    .contains("android")
                    || application.packageName.toLowerCase(Locale.ENGLISH)
                    .contains(packageName)) {
                // Skipped: packages already added, labels containing "google" or "android" in any
                // case, and packages whose name contains this app's own package name.
                continue;
            }

            // Active device-admin packages are left out too.
            if (isDeviceAdmin(application.packageName)) {
                continue;
            }
            scannedApps.add(application);
            packageList.add(application.packageName);
        }

        //剔除一些白名单的应用呢，之后，在存进去回来应用列表显示
        ArrayList<Application> scannedAppsList = filterWhitelistedApps(scannedApps);
        // The filtered list, not scannedApps, is cached and returned; scannedApps keeps the
        // unfiltered entries.
        cacheStore.save("007", scannedAppsList, JavaSerializer.getInstance());
        Logger.logDebugTagged(TaskManager.TAG, "time out apps");
        return scannedAppsList;
    }

    public boolean isSystemApp(ApplicationInfo app) {
        return (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public boolean isPersistentApp(ApplicationInfo app) {
        return (app.flags & ApplicationInfo.FLAG_PERSISTENT) != 0;
    }

    /**
     * Below API 21 it asks ActivityManager directly; API 24 and up derives entries from running
     * services; API 21 to 23 parses ps output, and an IOException or interruption there leaves the
     * list empty.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
        Context context = CoolerMasterApplication.getInstance();
        final ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            runningAppProcesses = am.getRunningAppProcesses();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            runningAppProcesses = getRunningServiceProcesses(context);
        } else {
            try {
                runningAppProcesses = getProcessesFromPs(context);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return runningAppProcesses;
    }

    /**
     * Builds the running-app list and, as side effects, rebuilds cachedApps and backgroundApps and
     * may set processSource to null; the result is filtered through the asset lists.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ArrayList<Application> getRunningApps() {
        final Context ctx = CoolerMasterApplication.getInstance();
        String packageName = ctx.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningApps = getRunningProcesses();

        ArrayList<Application> apps = new ArrayList<Application>();
        ArrayList<ProcessInfo> cpuRates = null;
        if (processSource != null) {
            // Samples are taken before the loop and matched to apps by pid afterwards.
            cpuRates = processSource.getProcessInfos();
        }

        // Both shared lists start empty on each call.
        cachedApps.clear();
        backgroundApps.clear();

        // Ignored processes and names ending in ".fm" are dropped before any lookup.
        for (ActivityManager.RunningAppProcessInfo ra : runningApps) {
            if (!AppSettings.isIgnoredProcess(ra.processName)
                    && !ra.processName.endsWith(".fm")) {

                // Processes whose first package name is a substring of this app's package name are
                // skipped; only pkgList[0] is used as the app's package.
                if (packageName.contains(ra.pkgList[0])) {
                    continue;
                }

                Application runningApp = new Application();
                runningApp.importance = ra.importance;
                runningApp.processName = ra.processName;
                runningApp.uid = ra.uid;
                runningApp.pid = ra.pid;

                runningApp.packageName = ra.pkgList[0];
                Logger.logDebugTagged("check_1", "check: " + runningApp.packageName);
                // If the lookup throws, the filters below are skipped and the app goes straight to
                // the label check at the end.
                try {
                    ApplicationInfo ai = ctx
                            .getPackageManager()
                            .getApplicationInfo(runningApp.packageName,
                                    PackageManager.GET_META_DATA);
                    String appName = ctx.getPackageManager()
                            .getApplicationLabel(ai).toString();

                    // google.android. 关键字
                    if (appName.toLowerCase(Locale.ENGLISH).contains(
                            "google")) {
                        // Apps whose label contains "google" in any case are dropped.
                        continue;
                    }
                    runningApp.setLabel(appName);

                    // skip apps whose label is already listed
                    boolean contains = false;
                    // Labels are compared, not packages, so two packages sharing a label keep only
                    // the first.
                    for (int i = cachedApps.size() - 1; i >= 0; i--) {
                        if (i < cachedApps.size()) {
                            if (TextUtils.equals(cachedApps.get(i).labelName, appName)) {
                                contains = true;
                                break;
                            }
                        }
                    }
                    if (!contains) {
                        // protected packages are kept aside, unchecked
                        if (AppSettings.isProtectedPackage(runningApp.packageName)) {
                            runningApp.isChecked = false;
                            // Duplicates are checked by package name, so each protected package
                            // appears once.
                            boolean isAdded = false;
                            for (Application backgroundApp : backgroundApps) {
                                if (TextUtils.equals(backgroundApp.packageName, runningApp.packageName)) {
                                    isAdded = true;
                                }
                            }

                            if (!isAdded) {
                                backgroundApps.add(runningApp);
                            }
                            continue;
                        }
                        // Added before the shouldHide check, so hidden apps still count for
                        // duplicates and for the API 18 fallback.
                        cachedApps.add(runningApp);

                        if (CommonUtils.shouldHide(ai)) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }

                // Only apps with a non-empty label reach the result.
                if (!TextUtils.isEmpty(runningApp.labelName)) {
                    Logger.logDebugTagged("check_1", "add: " + runningApp.packageName);
                    apps.add(runningApp);
                }
            }
        }

        // CPU matching, sorting and releasing the monitor happen only when samples exist.
        if (cpuRates != null && !cpuRates.isEmpty()) {
            for (Application app : apps) {
                for (ProcessInfo processInfo : cpuRates) {
                    int pid = -1;

                    try {
                        // A pid string with other characters falls back to its digits, e.g. "pid
                        // 123" becomes 123; with no digits pid stays -1.
                        pid = Integer.valueOf(processInfo.getPid());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        String text = processInfo.getPid();
                        Pattern pattern = Pattern.compile("[^0-9]");
                        Matcher matcher = pattern.matcher(text);
                        String digits = matcher.replaceAll("");
                        if (!TextUtils.isEmpty(digits)) {
                            pid = Integer.parseInt(digits);
                        }
                    }

                    // The first sample with a matching pid sets cpuRate; apps without a match keep
                    // their default rate.
                    if (app.pid == pid) {
                        app.cpuRate = processInfo.getCpuRate();
                        Logger.logDebugTagged("check_18", "labelName" + app.labelName + ",cpuRate: " + app.cpuRate);
                        break;
                    }
                }
            }
            // Sorting uses Application's own ordering.
            Collections.sort(apps);
            if (cpuRates != null && !cpuRates.isEmpty()) {
                cpuRates.clear();
            }
            if (null != processSource.processList) {
                cpuRates.clear();
            }
            // Released so a later call without startScan runs without CPU rates.
            processSource = null;
        }
        // Below API 18, an empty result with a saved state other than LOW_STATE returns up to
        // randomNum entries of cachedApps and marks AppSettings as using cached apps.
        if (apps.isEmpty() && Build.VERSION.SDK_INT < 18) {
            if (PhoneState.LOW_STATE.ordinal() != AppSettings.getPhoneStateOrdinal()) {
                AppSettings.setUsingCachedApps(true);
                // Math.random is in [0, 1), so the value lies in (3, 5] and truncates to 3 or 4,
                // or to 5 only when random returns exactly 0.
                int randomNum = (int) (5 - Math.random() * 2);
                ArrayList<Application> lastappsList = new ArrayList<>();
                for (int i = 0; i < randomNum; i++) {
                    if (cachedApps.size() > i) {
                        lastappsList.add(cachedApps.get(i));
                    }
                }

                return filterWhitelistedApps(lastappsList);
            }
        }
        // Otherwise the cached-app flag is cleared and the live list is filtered.
        AppSettings.setUsingCachedApps(false);
        return filterWhitelistedApps(apps);
    }

    @Override
    public void startScan(double threshold, boolean fallback,
                          boolean forceScan, Callback callback) {
        // The scan runs once, 4000 ms after this call, on the new timer's thread. Each call
        // cancels the earlier timer and creates a new one, kept for stopScan.
        stopScan();
        // The monitor is created here so the scheduled task's getRunningApps finds CPU samples.
        processSource = new ProcessCpuMonitor();
        scanTimer = new Timer();
        scanTimer.schedule(new ScanTask(this, forceScan, threshold, fallback,
                callback), 4000);
        scanning = true;
    }

    @Override
    public void stopScan() {
        if (scanTimer != null) {
            scanTimer.cancel();
        }
    }

    /**
     * Turns running services into process entries, one per base process name, the text before the
     * first ':'; e.g. "com.x:remote" is keyed as "com.x", which goes into pkgList while
     * processName keeps the full name. The first service seen for a name supplies pid and uid.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningServiceProcesses(Context ctx) {
        List<ActivityManager.RunningAppProcessInfo> infos = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);
        List<String> existProcessNames = new ArrayList<String>();
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            String processName;
            if (serviceInfo.process.contains(":")) {
                processName = serviceInfo.process.substring(0, serviceInfo.process.indexOf(":"));
            } else {
                processName = serviceInfo.process;
            }
            // A frequency below 1 means this base name has not been seen yet.
            if (Collections.frequency(existProcessNames, processName) < 1) {
                existProcessNames.add(processName);
            } else {
                continue;
            }
            try {
                ActivityManager.RunningAppProcessInfo processInfo =
                        new ActivityManager.RunningAppProcessInfo();
                processInfo.pkgList = new String[]{processName};
                processInfo.pid = serviceInfo.pid;
                processInfo.processName = serviceInfo.process;
                processInfo.uid = serviceInfo.uid;
                infos.add(processInfo);
            } catch (Exception e) {
            }
        }
        return infos;
    }

    /**
     * Parses ps output line by line, skipping the first (header) line; rows must have exactly 9
     * fields after trimProcessNames, and the ninth is looked up as a package, so names that are
     * not installed packages are dropped.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getProcessesFromPs(Context ctx)
            throws IOException, InterruptedException {
        List<ActivityManager.RunningAppProcessInfo> infos = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        String text = RootShell.getInstance().execute("ps").toString();
        String[] lines = text.split("\n");
        for (int i = 1, length = lines.length; i < length; i++) {
            String lineText = lines[i];
            String[] fields = lineText.split("[\\s]+");
            fields = trimProcessNames(fields);
            if (fields.length != 9) {
                continue;
            }
            try {
                // Rows whose third column is 10 or less or whose fourth is 0 are skipped; a
                // non-numeric value only logs and keeps the row.
                if (Integer.parseInt(fields[2]) <= 10 || Integer.parseInt(fields[3]) == 0) {
                    continue;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String processName = fields[8];
            if (TextUtils.isEmpty(processName) || processName.contains(":")) {
                continue;
            }
            ActivityManager.RunningAppProcessInfo processInfo =
                    new ActivityManager.RunningAppProcessInfo();
            PackageManager manager = ctx.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(processName, 0);
                processInfo.uid = info.applicationInfo.uid;
                processInfo.processName = info.applicationInfo.processName;
                // The pid comes from the second column; uid and process name come from the package
                // record.
                processInfo.pid = Integer.parseInt(fields[1]);
                processInfo.pkgList = new String[]{info.applicationInfo.processName};
                infos.add(processInfo);
            } catch (PackageManager.NameNotFoundException nameEx) {
                nameEx.printStackTrace();
            }
        }
        return infos;
    }

    /**
     * Rewrites the array in place: a field with ':' becomes the trimmed text after its first colon
     * up to the next, e.g. "com.x:remote" becomes "remote".
     */
    private static String[] trimProcessNames(String[] fields) {
        for (int i = 0, j = fields.length; i < j; i++) {
            if (fields[i].contains(":")) {
                fields[i] = fields[i].split(":")[1].trim();
            }
        }
        return fields;
    }
}
