package com.app.cooler.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.app.cooler.core.Logger;
import com.app.cooler.data.AppInfo;
import com.app.cooler.ui.UninstallActivity;
import com.app.cooler.utils.AppSettings;

/**
 * Watches installs and removals of apps once refresh has registered it. While the uninstall
 * reminder is on, a newly installed user app is kept as an AppInfo; a removed app's kept size is
 * reported with its package name.
 */
public class AppMonitor extends BroadcastReceiver {
    private static final String TAG = "AppMonitor";
    private static AppMonitor instance;

    public static synchronized void refresh(Context context) {
        if (instance == null) {
            instance = new AppMonitor();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            context.getApplicationContext().registerReceiver(instance, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            onPackageRemoved(context, packageName, AppInfo.takeSavedSize(packageName));
        } else if (AppSettings.isUninstallReminderEnabled(context)) {
            try {
                AppInfo appInfo = new AppInfo(context.getPackageManager().getApplicationInfo(packageName, 0));
                if (appInfo.isUserApp) {
                    appInfo.save();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A user removed an app; size is what was kept of it in bytes, 0 when nothing was. The
     * reminder shows it while it is on.
     */
    void onPackageRemoved(Context context, String packageName, int size) {
        Logger.logDebugTagged(TAG, "removed " + packageName + ", size " + size);
        if (AppSettings.isUninstallReminderEnabled(context)) {
            context.startActivity(new Intent(context, UninstallActivity.class).putExtra("pkgsize", size)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
