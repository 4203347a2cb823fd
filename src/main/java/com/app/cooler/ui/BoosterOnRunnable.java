/*
 * Moves the booster switch to on when it shows anything other than PRESS.
 */
package com.app.cooler.ui;

import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;

/**
 * Turns the switch on when it still shows the other state.
 */
class BoosterOnRunnable implements Runnable {
    final AdvancedSettingActivity activity;

    BoosterOnRunnable(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check makes a second run do nothing, instead of turning the switch back off.
        if (!activity.boosterSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS)) {
            activity.boosterSwitch.toggle();
        }
    }
}
