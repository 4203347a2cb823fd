/*
 * Acts only while timeoutScheduled is set. It then stops the remaining accessibility tasks before
 * the overlay is removed and the result screen opens.
 */
package com.app.cooler.ui;

import com.app.cooler.service.AccessibilityController;

/**
 * The cleaning took longer than its allowance: the rest is dropped and the result screen opens.
 */
class TimeoutRunnable implements Runnable {
    final LonglastCoolingActivity activity;

    TimeoutRunnable(LonglastCoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.timeoutScheduled) {
            // Cancelled first, so no further app is stopped once the result screen has opened.
            AccessibilityController.getInstance().cancelTasks();
            activity.cancelPendingCallbacks();
            activity.removeOverlayView();
            activity.startResultActivity();
        }
    }
}
