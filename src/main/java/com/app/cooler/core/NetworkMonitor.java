/*
 * Tracks whether an active network is connected and reports changes to a listener. register
 * samples the current state and subscribes a ConnectivityReceiver to CONNECTIVITY_CHANGE. That
 * receiver updates the package-visible connected field and calls the listener when the value
 * flips. Without ACCESS_NETWORK_STATE, register and unregister do nothing and the listener is
 * never called.
 */
package com.app.cooler.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {
    private boolean hasPermission;
    private final Context context;
    private final BroadcastReceiver receiver;
    private boolean registered;
    final NetworkListener listener;
    boolean connected;

    public NetworkMonitor(Context context, NetworkListener listener) {
        this.receiver = new ConnectivityReceiver(this);
        // Keeps the application context, so a registered receiver holds no reference to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.hasPermission = context.checkCallingOrSelfPermission(
                "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    public void register() {
        // The registered flag prevents double registration; a call while already registered is a
        // no-op.
        if (this.hasPermission && !this.registered) {
            // Sampled before registering, so the first broadcast is compared against the real
            // state and does not report a change that never happened.
            this.connected = isNetworkConnected(this.context);
            this.context.registerReceiver(this.receiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            this.registered = true;
        }
    }

    public void unregister() {
        if (this.registered && this.hasPermission) {
            this.context.unregisterReceiver(this.receiver);
            this.registered = false;
        }
    }

    final boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public interface NetworkListener {
        void onConnectivityChanged(boolean connected);
    }
}
