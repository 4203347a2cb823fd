package com.app.cooler.foreground.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.app.ForegroundState;
import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.Logger;
import com.app.cooler.foreground.ForegroundAdActivity;
import com.library.ad.AdConfig;

/**
 * Watches which app comes to the front (usage access needed) and reports each start of another
 * launchable user app while this app is in the background. Started by startAction with
 * ACTION_START_CHECK_THIRD_APP_START_SERVICE.
 */
public class CheckServiceController extends Service implements Runnable {
    public static final String ACTION_START = "ACTION_START_CHECK_THIRD_APP_START_SERVICE";
    private static final String TAG = "CheckService";
    private static final long INTERVAL_MS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String frontPackage;

    public static void startAction(String action) {
        Context context = CoolerMasterApplication.getInstance();
        try {
            context.startService(new Intent(context, CheckServiceController.class).setAction(action));
        } catch (IllegalStateException e) {
            // a process started in the background may not start services
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START.equals(intent.getAction()) && Build.VERSION.SDK_INT >= 22) {
            handler.removeCallbacks(this);
            handler.post(this);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void run() {
        String packageName = findFrontPackage();
        if (packageName != null && !packageName.equals(frontPackage)) {
            frontPackage = packageName;
            if (!ForegroundState.INSTANCE.isForeground() && isOtherUserApp(packageName)) {
                onOtherAppStarted(packageName);
            }
        }
        handler.postDelayed(this, INTERVAL_MS);
    }

    /**
     * The package of the last app moved to the front in the past 10 s, or null.
     */
    private String findFrontPackage() {
        long now = System.currentTimeMillis();
        UsageEvents events = ((UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE))
                .queryEvents(now - 10000, now);
        String packageName = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }

    private boolean isOtherUserApp(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            return !packageName.equals(getPackageName()) && pm.getLaunchIntentForPackage(packageName) != null
                    && !CommonUtils.shouldHide(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Another app was just started by the user: the other-app ad shows over it when it is ready,
     * else it is loaded for the next start.
     */
    void onOtherAppStarted(String packageName) {
        Logger.logDebugTagged(TAG, "other app started: " + packageName);
        if (AdConfig.isReady(ForegroundAdActivity.PLACEMENT)) {
            startActivity(new Intent(this, ForegroundAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            ForegroundAdActivity.check();
        }
    }
}
