/*
 * Handles the three broadcasts CoolerMasterApplication registers it for. A CLOSE_SYSTEM_DIALOGS
 * with reason homekey is only logged. ACTION_TIME_CONSUMING schedules DelayedStartupTask on a
 * Handler after 3000 ms. ACTION_KILL_APPS schedules KillAppsTask on a new Timer after 3000 ms,
 * passing the string list carried in the extra of the same name.
 */
package com.app.cooler.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.app.cooler.core.Logger;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;

final class AppEventReceiver extends BroadcastReceiver {
    AppEventReceiver() {
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String reason = null;
            try {
                // getStringExtra can throw while unparcelling extras; the catch leaves reason
                // null, so the homekey branch is simply skipped.
                reason = intent.getStringExtra("reason");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.equals(reason, "homekey")) {
                Logger.logDebugTagged("BoosterTask_11", "CoolerMasterApplication homekey");
            }
        } else if (TextUtils.equals(action, CoolerMasterApplication.ACTION_TIME_CONSUMING)) {
            // new Handler() binds to the looper of the calling thread, which is the main thread
            // for a context-registered receiver, so DelayedStartupTask runs there before it hands
            // the work to a background thread.
            new Handler().postDelayed(new DelayedStartupTask(this), 3000);
        } else if (TextUtils.equals(action, CoolerMasterApplication.ACTION_KILL_APPS)) {
            Serializable serializableExtra = intent.getSerializableExtra(CoolerMasterApplication.ACTION_KILL_APPS);
            if (serializableExtra != null) {
                // The extra must be a List of strings; any other Serializable fails this cast with
                // a ClassCastException.
                List<String> list = (List) serializableExtra;
                new Timer().schedule(new KillAppsTask(this, list), 3000);
            }
        }
    }
}
