package com.app.cooler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.app.cooler.core.Callback;
import com.app.cooler.data.Point;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Feeds the main screen's chart with the battery temperature. Each battery broadcast, and each
 * "short_repeating" tick sent every 2 s between startUpdates and stopUpdates, adds a point to
 * temperatureRecords (the last 10) and hands (records, mode 0, charging) to the callback.
 */
public class UpdateTemperatureReceiver extends BroadcastReceiver implements Runnable {
    public static final String ACTION_SHORT_REPEATING = "com.app.cooler.action.short_repeating";
    private static final long INTERVAL_MS = 2000;
    public static final ArrayBlockingQueue<Point> temperatureRecords = new ArrayBlockingQueue<Point>(10);
    private static long sampleNumber;
    private static double temperature;
    private static boolean charging;

    private final Context context;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public <T extends Context & Callback> UpdateTemperatureReceiver(T host) {
        this.context = host;
        this.callback = host;
    }

    public void startUpdates() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, INTERVAL_MS);
    }

    public void stopUpdates() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        context.sendBroadcast(new Intent(ACTION_SHORT_REPEATING).setPackage(context.getPackageName()));
        handler.postDelayed(this, INTERVAL_MS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
            charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
        // no point before the first battery reading
        if (temperature == 0) {
            return;
        }
        synchronized (temperatureRecords) {
            Point point = new Point(sampleNumber++, temperature);
            if (!temperatureRecords.offer(point)) {
                temperatureRecords.poll();
                temperatureRecords.offer(point);
            }
        }
        callback.invoke(temperatureRecords, 0, charging);
    }
}
