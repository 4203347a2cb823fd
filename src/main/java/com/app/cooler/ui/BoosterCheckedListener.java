/*
 * Handles the booster switch on the advanced settings screen. Every change updates the status text
 * and saves the setting. Turning it on while the accessibility service isn't running also sends
 * the user to the system's accessibility settings.
 */
package com.app.cooler.ui;

import android.content.Intent;
import android.provider.Settings;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.utils.AppSettings;
import com.app.view.materialanimatedswitch.MaterialAnimatedSwitch;
import com.phone.cooler.android.R;

/**
 * Saves the booster setting. Turning it on while the accessibility service is off opens the
 * accessibility settings; if the service is still off on return, the resume turns it off again.
 */
class BoosterCheckedListener implements MaterialAnimatedSwitch.OnCheckedChangeListener {
    final AdvancedSettingActivity activity;

    BoosterCheckedListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        activity.boosterStatusText.setText(isChecked ? R.string.setting_open : R.string.setting_close);
        // Saved before the service check, so the setting stays on even though the service may
        // still be off.
        AppSettings.setBoosterAutoEnabled(isChecked);
        if (isChecked && !CommonUtils.isBoosterServiceRunning(activity.getApplicationContext())) {
            // Marks that the user was sent away, so the resume knows to check the service again.
            activity.boosterAutoEnabled = true;
            activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }
}
