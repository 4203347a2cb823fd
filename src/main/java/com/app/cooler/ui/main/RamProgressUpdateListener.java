/*
 * Animator update listener that copies each animated value onto the RAM wheel's progress, parsing
 * its string form so integer and float values both work.
 */
package com.app.cooler.ui.main;

import android.animation.ValueAnimator;

class RamProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MainActivity activity;

    RamProgressUpdateListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        activity.ramWheel.setProgress(Float.parseFloat(animation.getAnimatedValue().toString()));
    }
}
