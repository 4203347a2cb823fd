/*
 * Checks the counters that ProcessCleanCallback advances. Until currentIndex reaches totalCount it
 * does nothing and waits for its next run; after that it cleans up and opens the result screen.
 */
package com.app.cooler.ui;

/**
 * Runs after each return from an app's details page; once every app has been stopped it removes
 * the overlay and opens the result screen.
 */
class FinishResultRunnable implements Runnable {
    final LonglastCoolingActivity activity;

    FinishResultRunnable(LonglastCoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentIndex >= activity.totalCount) {
            activity.cancelPendingCallbacks();
            activity.removeOverlayView();
            activity.startResultActivity();
        }
    }
}
