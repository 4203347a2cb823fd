/*
 * Foreground service that follows the battery temperature. Battery broadcasts go to onTemperature,
 * which stops the service when the notification option is off. Otherwise it rewrites the ongoing
 * notification in the chosen unit. It starts the high-temperature screen only on the reading that
 * crosses the threshold. aboveThreshold carries the previous reading's side of the threshold from
 * one broadcast to the next.
 */
package com.app.cooler.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.Logger;
import com.app.cooler.core.TaskManager;
import com.app.cooler.ui.hightemperature.HighTemperatureActivity;
import com.app.cooler.ui.hightemperature.HighTemperatureAds;
import com.app.cooler.ui.hightemperature.RunningAppCache;
import com.app.cooler.ui.main.MainActivity;
import com.app.cooler.utils.AppSettings;
import com.phone.cooler.android.R;

/**
 * Runs while the notification option is on: keeps a notification with the battery temperature and,
 * each time the temperature rises above the alert threshold, fills RunningAppCache with the
 * running apps and reports the high temperature.
 */
public class WorkerService extends Service {
    private static final String TAG = "WorkerService";
    private static final String CHANNEL_ID = "temperature";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Whether the previous reading was above the threshold; it makes the alert fire on the
     * crossing rather than on every reading.
     */
    private boolean aboveThreshold;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is in tenths of a degree, so 412 becomes 41.2 °C. A missing or zero extra
            // is skipped, and the previous state stays.
            int tenths = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            if (tenths > 0) {
                onTemperature(tenths / 10.0);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Called in onCreate, so the service is in the foreground before it does any work.
        startForeground(NOTIFICATION_ID, buildNotification(getString(R.string.app_name)));
        // ACTION_BATTERY_CHANGED is sticky, so the last reading arrives right after registering,
        // without waiting for a change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        HighTemperatureAds.preload();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; onCreate then registers the
        // receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        // Removes the ongoing notification along with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification(String text) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        // Tapping the notification opens the main screen. FLAG_UPDATE_CURRENT refreshes the extras
        // of an existing intent, and FLAG_IMMUTABLE keeps the intent from being changed.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return builder.setSmallIcon(R.drawable.ic_notification).setContentTitle(getString(R.string.app_name))
                .setContentText(text).setContentIntent(open).setOngoing(true).build();
    }

    final void onTemperature(double celsius) {
        // Read on every reading, so turning the option off stops the service at the next battery
        // broadcast.
        if (!AppSettings.isNotificationEnabled()) {
            stopSelf();
            return;
        }
        final String shown = AppSettings.isCelsius() ? CommonUtils.formatTemperature(celsius) + "°C"
                : CommonUtils.formatTemperature(CommonUtils.toFahrenheit(celsius, 1)) + "°F";
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID,
                buildNotification(getString(R.string.notification_temperature, shown)));
        // Strictly greater: with a threshold of 40, readings of 39.5, 41, 42, 39 and 40.5 raise
        // the alert at 41 and again at 40.5. 40 itself never counts.
        boolean above = celsius > AppSettings.getThresholdTemperature();
        if (above && !aboveThreshold) {
            // Collecting the running apps is done off the main thread, and the screen starts from
            // that thread once the cache is filled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RunningAppCache.getInstance().updateRunningApps(new TaskManager().getRunningApps());
                    onHighTemperature(shown);
                }
            }).start();
        }
        // Set on every reading, so any reading at or below the threshold rearms the alert.
        aboveThreshold = above;
    }

    /**
     * The battery has just gone above the threshold; the running apps are in RunningAppCache. The
     * reminder shows the temperature.
     */
    void onHighTemperature(String temperatureNum) {
        // The temperature is logged as shown, with its unit.
        Logger.logDebugTagged(TAG, "high temperature: " + temperatureNum);
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(this, HighTemperatureActivity.class).putExtra("TemperatureNum", temperatureNum)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
