/*
 * Ties the scan light's vertical position and the glow's opacity to a single animator's frames.
 */
package com.app.cooler.ui;

import android.animation.ValueAnimator;

/**
 * Moves the scan light with the background and lets the glow follow the pass.
 */
class BackgroundUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnalyseActivity activity;

    BackgroundUpdateListener(AnalyseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast only works if the animator produces Float values, which an ofFloat animator
        // does.
        activity.lightImage.setTranslationY((Float) animation.getAnimatedValue());
        // The glow follows the fraction of the current pass: halfway through, alpha is 0.5.
        activity.alphaImage.setAlpha(animation.getAnimatedFraction());
    }
}
