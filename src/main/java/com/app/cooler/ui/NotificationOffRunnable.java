/*
 * Reads the notification switch's state, treating PRESS as on, and toggles only from PRESS, so
 * running it on a switch that is already off leaves the switch untouched.
 */
package com.app.cooler.ui;

import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;

/**
 * Turns the switch off when it still shows the other state.
 */
class NotificationOffRunnable implements Runnable {
    final AdvancedSettingActivity activity;

    NotificationOffRunnable(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.notificationSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS)) {
            activity.notificationSwitch.toggle();
        }
    }
}
