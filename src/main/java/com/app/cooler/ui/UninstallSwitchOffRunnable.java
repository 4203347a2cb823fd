/*
 * Treats PRESS as the reminder switch's on state and toggles only from it, so a switch that is
 * already off is left alone.
 */
package com.app.cooler.ui;

import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;

/**
 * Turns the switch off when it still shows the other state.
 */
class UninstallSwitchOffRunnable implements Runnable {
    final SettingActivity activity;

    UninstallSwitchOffRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.uninstallReminderSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS)) {
            activity.uninstallReminderSwitch.toggle();
        }
    }
}
