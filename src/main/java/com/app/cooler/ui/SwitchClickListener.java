/*
 * Dispatches on the tapped view's id: the booster row toggles boosterSwitch, and any other view
 * using this listener toggles notificationSwitch.
 */
package com.app.cooler.ui;

import android.view.View;

import com.phone.cooler.android.R;

/**
 * A tap on the notification row or the booster row flips that row's switch.
 */
class SwitchClickListener implements View.OnClickListener {
    final AdvancedSettingActivity activity;

    SwitchClickListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_dvanced_layout_booster_switch) {
            activity.boosterSwitch.toggle();
        } else {
            activity.notificationSwitch.toggle();
        }
    }
}
