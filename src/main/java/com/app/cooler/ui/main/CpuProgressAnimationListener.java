/*
 * Animator update listener that sets the CPU wheel's progress to each animated value, parsed from
 * its string form so int or float animators both work.
 */
package com.app.cooler.ui.main;

import android.animation.ValueAnimator;

class CpuProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final MainActivity activity;

    CpuProgressAnimationListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        activity.cpuWheel.setProgress(Float.parseFloat(animation.getAnimatedValue().toString()));
    }
}
