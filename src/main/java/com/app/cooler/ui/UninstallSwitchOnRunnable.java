/*
 * Toggles the reminder switch only when its state is not PRESS, so calling it on a switch that is
 * already on changes nothing.
 */
package com.app.cooler.ui;

import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;

/**
 * Turns the switch on when it still shows the other state.
 */
class UninstallSwitchOnRunnable implements Runnable {
    final SettingActivity activity;

    UninstallSwitchOnRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.uninstallReminderSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS)) {
            activity.uninstallReminderSwitch.toggle();
        }
    }
}
