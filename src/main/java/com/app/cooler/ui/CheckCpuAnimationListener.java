/*
 * Animation listener for CheckCpuActivity that hides the given view as soon as its animation
 * starts and, only when built with refreshOnEnd true, calls the activity's performClean once the
 * animation ends.
 */
package com.app.cooler.ui;

import android.view.View;
import android.view.animation.Animation;

class CheckCpuAnimationListener implements Animation.AnimationListener {
    final CheckCpuActivity activity;
    final View view;
    final boolean refreshOnEnd;

    CheckCpuAnimationListener(CheckCpuActivity activity, View view, boolean refreshOnEnd) {
        this.activity = activity;
        this.view = view;
        this.refreshOnEnd = refreshOnEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (refreshOnEnd) {
            activity.performClean();
        }
    }
}
