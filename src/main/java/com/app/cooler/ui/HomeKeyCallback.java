/*
 * The home key and the recent-apps key both lead to the same forceStop on the cleaning activity,
 * and neither does anything else.
 */
package com.app.cooler.ui;

import com.app.cooler.utils.HomeKeyHelper;

/**
 * Leaving with the home or recent-apps key stops the cleaning; the result opens on return.
 */
class HomeKeyCallback implements HomeKeyHelper.HomeKeyListener {
    final LonglastCoolingActivity activity;

    HomeKeyCallback(LonglastCoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeKey() {
        activity.forceStop();
    }

    @Override
    public void onRecentApps() {
        activity.forceStop();
    }
}
