/*
 * Application entry point that does all of its setup in the app's main process only. There it
 * starts the check service, initializes TCAgent, the ad SDKs and shared state, and registers
 * AppEventReceiver, activity lifecycle tracking and screen-state hooks. Other processes skip all
 * of this because onCreate compares the current process name with the package name. Shared state
 * lives in statics: instance is set first in onCreate and is read by getCurrentProcessName,
 * getVersionName and the helper tasks, so none of them may run before onCreate. The version check
 * runs once per process, and the launcher scan runs on a background thread.
 */
package com.app.cooler.app;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.app.cooler.ad.strategy.AdManager;
import com.app.cooler.ad.du.DuAdInitializer;
import com.app.cooler.data.AppInfo;
import com.app.cooler.foreground.service.CheckServiceController;
import com.app.cooler.monitor.AppMonitor;
import com.app.cooler.ui.unlock.UnLockActivity;
import com.app.cooler.ui.unlock.UnlockAdLoader;
import com.app.cooler.utils.AppSettings;
import com.app.cooler.utils.ScreenHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;
import java.util.List;

public class CoolerMasterApplication extends Application {
    public static final int VERSION_NEW = 1;
    public static final int VERSION_CHANGED = 2;
    public static final int VERSION_SAME = 3;
    static CoolerMasterApplication instance = null;
    /**
     * A single static receiver instance, so the same object is registered in onCreate and
     * unregistered in onTerminate.
     */
    private static final BroadcastReceiver appEventReceiver = new AppEventReceiver();
    public static final String ACTION_TIME_CONSUMING = "app_time_consuming";
    public static final String ACTION_KILL_APPS = "app_kill_apps";
    public static boolean debugEnabled = false;
    public static boolean isGooglePlayInstalled = true;
    private boolean versionChecked = false;
    /**
     * Defaults to VERSION_SAME until checkVersionChange decides otherwise.
     */
    private int versionState = VERSION_SAME;

    private static synchronized void setInstance(CoolerMasterApplication instance) {
        CoolerMasterApplication.instance = instance;
    }

    public static synchronized CoolerMasterApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before getCurrentProcessName, which reaches ActivityManager through the static
        // instance.
        setInstance(this);
        String processName = getCurrentProcessName();
        // A secondary process has a different name and skips all setup. A null name also fails
        // this check, because equals is called on the package name.
        if (instance.getPackageName().equals(processName)) {
            CheckServiceController.startAction(CheckServiceController.ACTION_START);
            TCAgent.LOG_ON = false;
            TCAgent.init(this);
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.setAntiCheatingEnabled(this, true);
            preloadAsyncTask();
            com.app.cooler.core.CommonUtils.initialize(this);
            initCommonState();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            intentFilter.addAction(ACTION_TIME_CONSUMING);
            intentFilter.addAction(ACTION_KILL_APPS);
            // At API level 33 and above the receiver is registered as not exported, so other apps
            // cannot deliver the two custom actions to it. Older levels use the plain overload.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(appEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(appEventReceiver, intentFilter);
            }
            // ForegroundState.INSTANCE receives lifecycle callbacks for every activity in this
            // process.
            registerActivityLifecycleCallbacks(ForegroundState.INSTANCE);
            // On screen off the unlock ad is preloaded, so it is ready when the user unlocks and
            // UnLockActivity is started.
            new ScreenHelper().register(this, new ScreenHelper.ScreenStateListener.ScreenStateAdapter() {
                @Override
                public void onScreenOff() {
                    UnlockAdLoader.loadUnlockAd();
                }

                @Override
                public void onUserPresent() {
                    // FLAG_ACTIVITY_NEW_TASK is required because an activity is started from the
                    // application context, which has no task of its own.
                    startActivity(new Intent(instance, UnLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            // One channel string feeds both ad initializers, so they are configured alike.
            String channel = AdManager.getChannel(this);
            AdManager.initialize(this, channel);
            DuAdInitializer.init(this, channel);
            com.zendanex.adsdk.ad.AdManager.init(this);
            if (AppSettings.shouldScanLauncher(this)) {
                startLauncherScan();
            }
        }
    }

    /**
     * Walks the running processes and returns the name of the one whose pid matches this process.
     * Returns null if none matches.
     */
    private static String getCurrentProcessName() {
        String currentProcessName = null;
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) instance
                .getSystemService(Context.ACTIVITY_SERVICE);
        Iterator iterator = activityManager.getRunningAppProcesses().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            RunningAppProcessInfo processInfo = (RunningAppProcessInfo) iterator
                    .next();
            if (processInfo.pid == myPid) {
                currentProcessName = processInfo.processName;
                break;
            }
        }
        return currentProcessName;
    }

    /**
     * Runs only once per Application object; versionChecked makes later calls no-ops. An empty
     * saved name means a fresh install and gives VERSION_NEW. A saved name that differs means an
     * upgrade or downgrade and gives VERSION_CHANGED. Both of these save the current name, so the
     * next start gives VERSION_SAME. Example: saved name A, installed name B gives VERSION_CHANGED
     * and stores B.
     */
    public void checkVersionChange() {
        if (!this.versionChecked) {
            this.versionChecked = true;
            String savedVersionName = AppSettings.getSavedVersionName();
            String versionName = getVersionName();
            if (TextUtils.isEmpty(savedVersionName)) {
                setVersionState(VERSION_NEW);
                AppSettings.saveVersionName(versionName);
            } else if (versionName.equals(savedVersionName)) {
                setVersionState(VERSION_SAME);
            } else {
                setVersionState(VERSION_CHANGED);
                AppSettings.saveVersionName(versionName);
            }
        }
    }

    public void setVersionState(int versionState) {
        this.versionState = versionState;
    }

    /**
     * Reads versionName for this package from PackageManager through the static instance. On any
     * exception it prints the stack trace and returns an empty string.
     */
    public static String getVersionName() {
        String appVersionName = "";
        Context applicationContext = getInstance();
        try {
            return applicationContext.getPackageManager().getPackageInfo(
                    applicationContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return appVersionName;
        }
    }

    /**
     * Class.forName forces AsyncTask's static initialization on the calling thread during
     * onCreate. Any failure is ignored.
     */
    private void preloadAsyncTask() {
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable th) {
        }
    }

    @Override // android.app.Application
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(appEventReceiver);
    }

    /**
     * Sets isGooglePlayInstalled from whether com.android.vending is installed. It then runs the
     * one-time version check and the stale-state reset, and clears the first-run flag last.
     */
    private void initCommonState() {
        if (com.app.cooler.core.CommonUtils.isPackageInstalled(this, "com.android.vending")) {
            isGooglePlayInstalled = true;
        } else {
            isGooglePlayInstalled = false;
        }
        checkVersionChange();
        resetIfStale();
        AppSettings.setFirstRun(false);
    }

    /**
     * Called by StartupTask on a background thread about 3 seconds after an ACTION_TIME_CONSUMING
     * broadcast.
     */
    static void runDelayedStartup() {
        AppMonitor.refresh(instance);
    }

    private static void resetIfStale() {
        long lastResetTime = AppSettings.getLastResetTime();
        long elapsed = System.currentTimeMillis() - lastResetTime;
        // The elapsed > 0 test rejects a clock that was set back before the saved time. Example:
        // last reset 100000 and now 200000 gives elapsed 100000 ≥ 90000, so the saved phone state
        // becomes -1. At now 150000, elapsed is 50000 and the state is kept.
        if (elapsed > 0L && elapsed >= 90000L) {
            AppSettings.setSavedPhoneState(-1);
        }
    }

    public void startLauncherScan() {
        // Runs the PackageManager query on a new thread so it stays off the main thread.
        new Thread(new LauncherScanTask(this)).start();
    }

    /**
     * Queries every activity that handles MAIN with the LAUNCHER category. save is called once per
     * matching activity, so an app with two launcher activities is saved twice.
     */
    final void scanLauncherApps() {
        List<ResolveInfo> launcherActivities = getPackageManager().queryIntentActivities(new Intent(
                "android.intent.action.MAIN", null).addCategory("android.intent.category.LAUNCHER"), 0);
        for (ResolveInfo resolveInfo : launcherActivities) {
            if (!(resolveInfo == null || resolveInfo.activityInfo == null || resolveInfo.activityInfo.applicationInfo == null)) {
                AppInfo appInfo = new AppInfo(resolveInfo.activityInfo.applicationInfo);
                // Only user apps are stored, and this app's own package is excluded.
                if (appInfo.isUserApp && !resolveInfo.activityInfo.applicationInfo.packageName.equals(getPackageName())) {
                    appInfo.save();
                }
            }
        }
    }
}
