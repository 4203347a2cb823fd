/*
 * Receiver that NetworkMonitor registers for connectivity broadcasts. It re-reads the connection
 * state into the monitor's shared connected field and calls the listener only when that value
 * flips, so repeated broadcasts with no change are ignored.
 */
package com.app.cooler.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    ConnectivityReceiver(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        boolean previousState = this.monitor.connected;
        this.monitor.connected = this.monitor.isNetworkConnected(context);
        if (previousState != this.monitor.connected) {
            this.monitor.listener.onConnectivityChanged(this.monitor.connected);
        }
    }
}
