/*
 * Tracks screen-on, screen-off and user-present broadcasts and relays each to one listener.
 * Registering subscribes to the three actions and at once reports the current screen state, so the
 * listener learns it without waiting for the next change. User-present is reported only from a
 * broadcast.
 */
package com.app.cooler.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.app.cooler.app.CoolerMasterApplication;

public class ScreenHelper extends BroadcastReceiver {

    public interface ScreenStateListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();

        /**
         * Empty implementations let a caller override only the callbacks it needs.
         */
        abstract class ScreenStateAdapter implements ScreenStateListener {

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
            }

            @Override
            public void onUserPresent() {
            }
        }
    }

    private ScreenStateListener listener;

    public void register(Context context, ScreenStateListener screenStateListener) {
        // Set before registering, so the initial report and every later broadcast find the
        // listener.
        this.listener = screenStateListener;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);

        notifyScreenState();
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    private void notifyScreenState() {
        if (isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    private boolean isScreenOn() {
        // Reads power state through the application instance rather than the context passed to
        // register.
        PowerManager pm = (PowerManager) CoolerMasterApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        // API 20 and later use isInteractive; older versions fall back to isScreenOn.
        return Build.VERSION.SDK_INT >= 20 ? pm.isInteractive() : pm.isScreenOn();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            listener.onUserPresent();
        }
    }
}
