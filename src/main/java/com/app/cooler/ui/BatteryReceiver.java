/*
 * Stores battery readings in a static field on the main screen, so the main screen has a value
 * ready when it opens.
 */
package com.app.cooler.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.app.cooler.ui.main.MainActivity;

/**
 * Hands the battery temperature, in tenths of a degree Celsius, to the main screen, so that it
 * shows a reading as soon as it opens.
 */
class BatteryReceiver extends BroadcastReceiver {
    final WelcomeActivity activity;

    BatteryReceiver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // A zero or missing reading is skipped, so the last good value stays.
        if (temperature > 0) {
            // Tenths to Celsius, so 372 becomes 37.2.
            MainActivity.temperature = temperature / 10.0;
        }
    }
}
