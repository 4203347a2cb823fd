/*
 * Compares the switch with the stored reminder setting. Only a difference saves the setting and
 * sets settingChanged, while the label always follows the switch.
 */
package com.app.cooler.ui;

import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.utils.AppSettings;
import com.app.view.materialanimatedswitch.MaterialAnimatedSwitch;
import com.phone.cooler.android.R;

/**
 * Saves the uninstall-reminder setting as the switch shows it. A real change (not the resume's
 * sync of the switch) marks the visit as changed, so leaving with the reminder on scans the
 * launcher apps.
 */
class UninstallSwitchListener implements MaterialAnimatedSwitch.OnCheckedChangeListener {
    final SettingActivity activity;

    UninstallSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // When the switch matches the stored value it was only brought in line, so settingChanged
        // stays as it was and no scan is triggered by this call.
        if (isChecked != AppSettings.isUninstallReminderEnabled(CoolerMasterApplication.getInstance())) {
            AppSettings.setUninstallReminderEnabled(isChecked);
            activity.settingChanged = true;
        }
        activity.uninstallReminderText.setText(isChecked ? R.string.setting_open : R.string.setting_close);
    }
}
