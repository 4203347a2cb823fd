/*
 * Click handler for the advanced settings screen. The threshold row opens the threshold screen for
 * a result; any other view closes the screen.
 */
package com.app.cooler.ui;

import android.content.Intent;
import android.view.View;

import com.phone.cooler.android.R;

/**
 * Back closes the advanced settings; the threshold row opens the threshold screen, whose result
 * updates the shown temperature.
 */
class AdvancedSettingClickListener implements View.OnClickListener {
    /**
     * Request code for the threshold screen, so its result can be told apart from others.
     */
    static final int REQUEST_THRESHOLD = 1;
    final AdvancedSettingActivity activity;

    AdvancedSettingClickListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_dvanced_layout_temp_ripple) {
            activity.startActivityForResult(new Intent(activity, TempSettingActivity.class), REQUEST_THRESHOLD);
            // A fade instead of the default slide when the threshold screen opens.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            activity.finish();
        }
    }
}
