/*
 * Opens MainActivity, swaps the default transition for a fade, and finishes the splash so that
 * back from the main screen does not return to it.
 */
package com.app.cooler.ui;

import android.content.Intent;

import com.app.cooler.ui.main.MainActivity;

/**
 * Ends the splash: opens the main screen and closes the splash.
 */
class WelcomeStartRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeStartRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
