/*
 * Registered with ScreenHelper. Turning the screen off sets isPaused and forces the cleaning to
 * stop, turning it on does nothing by itself, and isPaused is cleared only once the user unlocks
 * the phone.
 */
package com.app.cooler.ui;

import com.app.cooler.utils.ScreenHelper;

/**
 * Turning the screen off stops the cleaning, which can't press buttons on a locked screen; the
 * result opens once the screen is back.
 */
class ScreenStateCallback implements ScreenHelper.ScreenStateListener {
    final LonglastCoolingActivity activity;

    ScreenStateCallback(LonglastCoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        activity.isPaused = true;
        activity.forceStop();
    }

    @Override
    public void onUserPresent() {
        activity.isPaused = false;
    }
}
