/*
 * Handles a failed ad load on the More screen by hiding its loading indicator and title. The ad
 * container is left as it was.
 */
package com.app.cooler.ui;

import android.view.View;

import com.library.ad.core.LifecycleListener;

/**
 * No ad for the More screen: the progress view and the ad's title go away.
 */
class AdLoadFailListener extends LifecycleListener.LifecycleListenerAdapter {
    final MoreActivity activity;

    AdLoadFailListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // Hidden rather than left spinning, because no success follows a failure.
        activity.progressView.setVisibility(View.GONE);
        activity.adTitle.setVisibility(View.GONE);
    }
}
