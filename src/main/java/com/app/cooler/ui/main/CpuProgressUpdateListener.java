/*
 * Animator update listener that copies each animated value onto the CPU wheel's progress, parsing
 * its string form so integer and float values both work.
 */
package com.app.cooler.ui.main;

import android.animation.ValueAnimator;

class CpuProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MainActivity activity;

    CpuProgressUpdateListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        activity.cpuWheel.setProgress(Float.parseFloat(animation.getAnimatedValue().toString()));
    }
}
