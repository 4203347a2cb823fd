/*
 * Shows the interstitial only while the activity window has focus. Without focus it sets
 * pendingAdShow and returns, and onWindowFocusChanged re-posts the task when focus comes back.
 */
package com.app.cooler.ui.result;

class InterstitialShowTask implements Runnable {
    final CoolingActivity activity;

    InterstitialShowTask(CoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.hasWindowFocus()) {
            activity.pendingAdShow = true;
            return;
        }
        activity.pendingAdShow = false;
        AdLoader.loadInterstitialAd(activity.interstitialAdContainer);
    }
}
