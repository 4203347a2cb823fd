/*
 * Turns each Float animated value into degrees on animationView; 0.25 gives 90°, and a value
 * running from 0 to 1 on repeat spins the fan without stopping.
 */
package com.app.cooler.ui;

import android.animation.ValueAnimator;

/**
 * Turns the overlay's fan one full turn per pass of the rotation animator.
 */
class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LonglastCoolingActivity activity;

    RotationUpdateListener(LonglastCoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.animationView.setRotation(360f * (Float) animation.getAnimatedValue());
    }
}
