/*
 * Sets the animationDone flag of the MainActivity it was built with back to true when the animator
 * it is attached to finishes. That is the only thing it changes.
 */
package com.app.cooler.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CpuAnimatorListener extends AnimatorListenerAdapter {

    final MainActivity activity;

    CpuAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The wheel has reached its value, so updatePercents may animate it again.
        activity.animationDone = true;
    }
}
