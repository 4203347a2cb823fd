/*
 * Moves the booster switch to off when it still shows PRESS, which the screen treats as on.
 */
package com.app.cooler.ui;

import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;

/**
 * Turns the switch off when it still shows the other state.
 */
class BoosterOffRunnable implements Runnable {
    final AdvancedSettingActivity activity;

    BoosterOffRunnable(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check makes a second run do nothing, instead of turning the switch back on.
        if (activity.boosterSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS)) {
            activity.boosterSwitch.toggle();
        }
    }
}
