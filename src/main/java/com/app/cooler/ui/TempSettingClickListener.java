/*
 * Shares the threshold fields with SeekBarTouchListener. Each step moves the slider, then copies
 * the slider's value into thresholdTemperature and marks the threshold as changed.
 */
package com.app.cooler.ui;

import android.view.View;

import com.phone.cooler.android.R;

/**
 * Back closes the threshold screen (finish saves a change); the areas left and right of the
 * slider move the threshold one degree down or up.
 */
class TempSettingClickListener implements View.OnClickListener {
    final TempSettingActivity activity;

    TempSettingClickListener(TempSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_temp_left_delegate:
                // setProgress keeps the value within the slider's range, so a step down at 0
                // leaves the value at 0.
                activity.seekBar.setProgress(activity.seekBar.getProgress() - 1);
                break;
            case R.id.setting_temp_right_delegate:
                activity.seekBar.setProgress(activity.seekBar.getProgress() + 1);
                break;
            default:
                // Returns here to skip the marking below, so just closing the screen never counts
                // as a change.
                activity.finish();
                return;
        }
        // Read back from the slider, so the stored value is the clamped one and not the requested
        // one.
        activity.thresholdTemperature = activity.seekBar.getProgress();
        activity.temperatureChanged = true;
    }
}
