/*
 * Handles messages for the check-CPU screen: what 100 re-enables the mask touch listener, and any
 * other value calls performClean. Separately, a MSG_COOLING_DONE message bumps the stored clean
 * count, resets MainActivity.promoShown and, outside accessibility mode, records the result.
 */
package com.app.cooler.ui;

import android.os.Handler;
import android.os.Message;

import com.app.cooler.ui.main.MainActivity;
import com.app.cooler.utils.AppSettings;

class CheckCpuHandler extends Handler {
    private final CheckCpuActivity activity;
    CheckCpuHandler(CheckCpuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.what == 100) {
            activity.setMaskTouchListener(true);
        } else {
            activity.performClean();
        }

        if (msg.what == CheckCpuActivity.MSG_COOLING_DONE) {
            int num = AppSettings.getCleanCount();
            // The count climbs to at most 6: at 5 it becomes 6, at 6 it stays.
            if (num <= 5) {
                num++;
                AppSettings.setCleanCount(num);
            }
            MainActivity.promoShown = false;
            if (!activity.accessibilityMode) {
                activity.recordCoolingResult();
            }
        }
    }

}
