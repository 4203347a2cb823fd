/*
 * Toggles the sound switch only when its state is anything other than PRESS, and leaves a switch
 * that is already on untouched.
 */
package com.app.cooler.ui;

import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;

/**
 * Turns the switch on when it still shows the other state.
 */
class SoundSwitchOnRunnable implements Runnable {
    final SettingActivity activity;

    SoundSwitchOnRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.soundSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS)) {
            activity.soundSwitch.toggle();
        }
    }
}
