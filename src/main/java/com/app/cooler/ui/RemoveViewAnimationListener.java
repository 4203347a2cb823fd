/*
 * Attached to one flying icon's animation. When the animation ends, the listener posts itself to
 * rootView, and its run removes that icon from rootView, which must be a ViewGroup.
 */
package com.app.cooler.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Removes a flying icon from the overlay once its animation ends. The removal is posted, as a
 * view can't leave its parent while that parent is drawing it.
 */
class RemoveViewAnimationListener implements Animation.AnimationListener, Runnable {
    final LonglastCoolingActivity activity;
    final View view;

    RemoveViewAnimationListener(LonglastCoolingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting puts the removal on a later pass of the main thread's queue, after the current
        // drawing is done.
        activity.rootView.post(this);
    }

    @Override
    public void run() {
        ((ViewGroup) activity.rootView).removeView(view);
    }
}
