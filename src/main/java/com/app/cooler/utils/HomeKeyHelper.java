/*
 * Listens for the broadcast sent when system dialogs close and tells the listener whether its
 * reason extra named the home key or recent apps. Call register before unregister, and set a
 * listener to get callbacks; without one, broadcasts are ignored.
 */
package com.app.cooler.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class HomeKeyHelper extends BroadcastReceiver {

    private static final String REASON_KEY = "reason";
    private static final String HOME_KEY_REASON = "homekey";
    private static final String RECENT_APPS_REASON = "recentapps";

    public interface HomeKeyListener {
        void onHomeKey();
        void onRecentApps();
    }

    private HomeKeyListener listener;

    public void register(Context context) {
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(this, homeFilter);
    }

    public void unregister(Context context) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        context.unregisterReceiver(this);
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra(REASON_KEY);
        String action = intent.getAction();
        // Intents without a reason, or with any other reason, are dropped.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) && !TextUtils.isEmpty(reason) && listener != null) {
            if (reason.equals(HOME_KEY_REASON)) {
                listener.onHomeKey();
            } else if (reason.equals(RECENT_APPS_REASON)) {
                listener.onRecentApps();
            }
        }
    }
}
