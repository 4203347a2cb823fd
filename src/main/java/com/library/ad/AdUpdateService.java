/*
 * Refreshes the ad configuration when a scheduled alarm fires. scheduleUpdate arms a wake-up alarm
 * that starts this service after a delay. onStartCommand then asks AdManager to update the config
 * and stops the service. cancelUpdate removes the pending alarm. Both static methods build the
 * same PendingIntent, so they address the same alarm.
 */
package com.library.ad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.library.ad.util.AdUtils;

import java.util.Date;

public class AdUpdateService extends Service {

    public static final String ALARM_UPDATE_ACTION = "ALARM_SERVICE_UPDATE";
    public static final int UPDATE_REQUEST_CODE = 10001;

    @Override public void onCreate() {
        super.onCreate();
        AdUtils.logInfo(this,System.currentTimeMillis());
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        AdUtils.logInfo(this + " " + System.currentTimeMillis());
        intent.getAction();
        AdManager.getInstance().updateConfig();
        // The service stops itself right after requesting the update, so it does not keep running
        // between alarms.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override public void onDestroy() {
        AdUtils.logInfo(this,System.currentTimeMillis());
        super.onDestroy();
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    public static Intent buildIntent(Context context, String action) {
        Intent intent = new Intent(context, AdUpdateService.class);
        intent.setAction(action);
        return intent;
    }

    public static void scheduleUpdate(Context context, long millis) {
        Intent intent = buildIntent(context, ALARM_UPDATE_ACTION);
        // The request code and intent action are fixed, so every call resolves to the same
        // PendingIntent; FLAG_UPDATE_CURRENT updates it rather than creating a second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, ALARM_UPDATE_ACTION.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) ApplicationHolder.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Cancelling first makes a new call replace any earlier alarm instead of adding another.
        alarmManager.cancel(pendingIntent);
        // Time elapsed since boot is not affected by wall-clock changes, and the WAKEUP type fires
        // even while the device sleeps.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + millis, pendingIntent);
        // The alarm time as a wall-clock date, only for the log.
        long currTime = System.currentTimeMillis() + millis;
        AdUtils.logInfo("添加更新配置定时完成",new Date(currTime),millis);
    }

    public static void cancelUpdate(Context context) {
        // Same request code as scheduleUpdate, so the scheduled alarm is matched
        PendingIntent pendingIntent = PendingIntent.getService(context, ALARM_UPDATE_ACTION.hashCode(), buildIntent(context, ALARM_UPDATE_ACTION), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
