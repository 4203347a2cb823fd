/*
 * On any broadcast it receives while the network is connected, resets the manager's retry state
 * and reloads the ad configuration; broadcasts while disconnected are ignored.
 */
package com.library.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.library.ad.util.AdUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final AdManager manager;

    NetworkChangeReceiver(AdManager adManager) {
        manager = adManager;
    }

    @Override public void onReceive(Context context, Intent intent) {
        if(AdUtils.isNetworkConnected()){
            manager.resetRetry();
            manager.loadConfig();
        }

    }
}
