package com.app.cooler.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.app.cooler.core.Logger;

/**
 * Finishes the activity when system dialogs close because the home key was pressed.
 */
class HomeKeyReceiver extends BroadcastReceiver {

    final MainActivity activity;

    HomeKeyReceiver(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        Logger.logDebugTagged("MainActivity", "action:" + action);

        if (TextUtils.equals(action, "com.app.cooler.action.temperature_info")) {
            // temperature broadcasts need no handling here
        } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

            String reason = null;

            // If reading the extra throws, reason stays null and the broadcast is ignored.
            try {
                reason = intent.getStringExtra("reason");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.equals(reason, "homekey")) {

                Logger.logDebugTagged("MainActivity", "用户按下home键,准备结束自己");

                // Posted on a handler of its own, which the activity's onDestroy does not clear,
                // so the records are cleared 3 seconds after finish is called.
                new Handler().postDelayed(new ClearTemperatureTask(this), 3 * 1000);

                activity.finish();
            }
        }
    }
}
