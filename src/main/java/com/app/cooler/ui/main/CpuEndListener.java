/*
 * Flips the shared animationDone flag of the MainActivity passed in back to true when its animator
 * ends. The other AnimatorListenerAdapter callbacks stay empty.
 */
package com.app.cooler.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CpuEndListener extends AnimatorListenerAdapter {

    final MainActivity activity;

    CpuEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The wheel has reached its value, so updatePercents may animate it again.
        activity.animationDone = true;
    }
}
