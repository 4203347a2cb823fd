/*
 * Watches the slider's touches without consuming them.
 */
package com.app.cooler.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes the slider's value as the new threshold when the finger lifts; the slider itself still
 * handles the touch.
 */
class SeekBarTouchListener implements View.OnTouchListener {
    final TempSettingActivity activity;

    SeekBarTouchListener(TempSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift of the finger counts, so dragging does not mark a change at every step;
        // getActionMasked ignores which pointer lifted.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            activity.thresholdTemperature = activity.seekBar.getProgress();
            activity.temperatureChanged = true;
        }
        // false lets the SeekBar go on handling the touch itself.
        return false;
    }
}
