/*
 * Runs when the snow transition ends. It hides the transition view, shows the action bar, title,
 * help button and result view, and pops the check icon from 10% scale and zero alpha to full size
 * over 300 ms, with resultAnimationListener attached. It then schedules the interstitial and stops
 * the fan sound.
 */
package com.app.cooler.ui.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ResultTransitionListener extends AnimatorListenerAdapter {
    final CoolingActivity activity;
    final CoolingSnowTransitionAnimation animation;

    ResultTransitionListener(CoolingActivity activity, CoolingSnowTransitionAnimation animation) {
        super();
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.animation.setVisibility(View.GONE);
        activity.actionBar.setVisibility(View.VISIBLE);
        activity.resultView.setVisibility(View.VISIBLE);
        // The body starts transparent so showResultBody can fade it in after the check icon
        // finishes.
        activity.resultBody.setAlpha(0f);
        activity.titleView.setVisibility(View.VISIBLE);
        activity.rightButton.setVisibility(View.VISIBLE);
        activity.checkIcon.setAlpha(0f);
        activity.checkIcon.setScaleX(0.1f);
        activity.checkIcon.setScaleY(0.1f);
        activity.checkIcon.setVisibility(View.VISIBLE);
        activity.checkIcon.animate().scaleX(1)
                .scaleY(1).alpha(1)
                .setDuration(300)
                .setListener(activity.resultAnimationListener).start();
        // The interstitial task runs 500 ms later. If the window lacks focus by then, it waits for
        // focus to return.
        activity.postShowInterstitial(500L);
        activity.stopSound();
    }
}
