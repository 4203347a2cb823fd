/*
 * Treats PRESS as the sound switch's on state and toggles only from it, so a switch that is
 * already off stays off.
 */
package com.app.cooler.ui;

import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;

/**
 * Turns the switch off when it still shows the other state.
 */
class SoundSwitchOffRunnable implements Runnable {
    final SettingActivity activity;

    SoundSwitchOffRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.soundSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS)) {
            activity.soundSwitch.toggle();
        }
    }
}
