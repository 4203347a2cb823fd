/*
 * Dispatches on the tapped view's id: the sound row toggles soundSwitch, and any other view this
 * listener is set on toggles uninstallReminderSwitch.
 */
package com.app.cooler.ui;

import android.view.View;

import com.phone.cooler.android.R;

/**
 * A tap on the sound row or the uninstall-reminder row flips that row's switch; the switch's own
 * listener saves the change.
 */
class SettingSwitchClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingSwitchClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_layout_sound_switch) {
            activity.soundSwitch.toggle();
        } else {
            activity.uninstallReminderSwitch.toggle();
        }
    }
}
