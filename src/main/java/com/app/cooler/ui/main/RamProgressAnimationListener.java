/*
 * Animator update listener that sets the RAM wheel's progress to each animated value, parsed from
 * its string form so int or float animators both work.
 */
package com.app.cooler.ui.main;

import android.animation.ValueAnimator;

class RamProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final MainActivity activity;

    RamProgressAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        activity.ramWheel.setProgress(Float.parseFloat(animation.getAnimatedValue().toString()));
    }
}
