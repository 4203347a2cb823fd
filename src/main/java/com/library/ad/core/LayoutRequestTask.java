/*
 * Runnable that showAd posts to the ad container after adding the ad views; when it runs, it asks
 * the container to lay out again.
 */
package com.library.ad.core;

import android.view.ViewGroup;

/**
 * Requests a layout pass on the ad container.
 */
class LayoutRequestTask implements Runnable {
    final BaseAdResult result;
    final ViewGroup container;

    LayoutRequestTask(BaseAdResult result, ViewGroup container) {
        this.result = result;
        this.container = container;
    }

    @Override
    public void run() {
        container.requestLayout();
    }
}
