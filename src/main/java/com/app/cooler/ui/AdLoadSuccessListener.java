/*
 * Handles a successful ad load on the More screen by swapping the loading indicator for the ad's
 * title and container.
 */
package com.app.cooler.ui;

import android.view.View;

import com.library.ad.core.LifecycleListener;

/**
 * The More screen's ad has loaded: the progress view gives way to the ad's title and card.
 */
class AdLoadSuccessListener extends LifecycleListener.LifecycleListenerAdapter {
    final MoreActivity activity;

    AdLoadSuccessListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.progressView.setVisibility(View.GONE);
        activity.adTitle.setVisibility(View.VISIBLE);
        // The container is only shown here, so no empty card appears before an ad exists.
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
