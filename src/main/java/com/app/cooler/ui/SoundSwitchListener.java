/*
 * Saves the switch state on every call, with no check against the stored value, and then sets the
 * row's label to the on or off text to match.
 */
package com.app.cooler.ui;

import com.app.cooler.utils.AppSettings;
import com.app.view.materialanimatedswitch.MaterialAnimatedSwitch;
import com.phone.cooler.android.R;

/**
 * Saves the sound setting as the switch shows it and updates the row's on/off label.
 */
class SoundSwitchListener implements MaterialAnimatedSwitch.OnCheckedChangeListener {
    final SettingActivity activity;

    SoundSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        AppSettings.setSoundEnabled(isChecked);
        activity.statusText.setText(isChecked ? R.string.setting_open : R.string.setting_close);
    }
}
