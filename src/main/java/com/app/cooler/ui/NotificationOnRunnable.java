/*
 * Treats PRESS as the on state and toggles only from any other state, so running it twice in a row
 * flips the notification switch just once.
 */
package com.app.cooler.ui;

import com.app.view.materialanimatedswitch.MaterialAnimatedSwitchState;

/**
 * Turns the switch on when it still shows the other state.
 */
class NotificationOnRunnable implements Runnable {
    final AdvancedSettingActivity activity;

    NotificationOnRunnable(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.notificationSwitch.getCurrentState().equals(MaterialAnimatedSwitchState.PRESS)) {
            activity.notificationSwitch.toggle();
        }
    }
}
