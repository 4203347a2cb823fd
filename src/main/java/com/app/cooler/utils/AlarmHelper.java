/*
 * Schedules a one-shot wake-up broadcast of com.app.cooler.TIME_UP a given number of minutes from
 * now.
 */
package com.app.cooler.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmHelper {

    public static void scheduleAlarm(Context context, int minutes) {
        // The fixed request code 999 with FLAG_CANCEL_CURRENT cancels the intent from any earlier
        // call, so only the latest schedule fires.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 999, new Intent("com.app.cooler.TIME_UP"), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // For example, 15 sets the trigger 15 minutes ahead; zero or negative values fire right
        // away.
        calendar.add(Calendar.MINUTE, minutes);

        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }
}
