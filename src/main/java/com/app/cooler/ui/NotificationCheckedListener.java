/*
 * Called with the switch's new state. It updates the label, and only when the state differs from
 * the stored setting does it save it and start or stop WorkerService.
 */
package com.app.cooler.ui;

import android.content.Intent;

import com.app.cooler.service.WorkerService;
import com.app.cooler.utils.AppSettings;
import com.app.view.materialanimatedswitch.MaterialAnimatedSwitch;
import com.phone.cooler.android.R;

/**
 * Saves the notification setting and starts or stops the temperature notification's service.
 */
class NotificationCheckedListener implements MaterialAnimatedSwitch.OnCheckedChangeListener {
    final AdvancedSettingActivity activity;

    NotificationCheckedListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Set before the early return, so the label follows the switch even when nothing is saved.
        activity.notificationStatusText.setText(isChecked ? R.string.setting_open : R.string.setting_close);
        // When the switch merely comes to agree with the stored value, nothing is saved and the
        // service is neither started a second time nor stopped.
        if (isChecked == AppSettings.isNotificationEnabled()) {
            return;
        }
        AppSettings.setNotificationEnabled(isChecked);
        Intent service = new Intent(activity, WorkerService.class);
        if (isChecked) {
            activity.startService(service);
        } else {
            activity.stopService(service);
        }
    }
}
