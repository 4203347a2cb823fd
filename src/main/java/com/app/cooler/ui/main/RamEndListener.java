/*
 * Holds the MainActivity it was built for and sets that activity's animationDone flag when the
 * animator it listens to ends. Nothing else is touched.
 */
package com.app.cooler.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RamEndListener extends AnimatorListenerAdapter {

    final MainActivity activity;

    RamEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The wheel has reached its value, so updatePercents may animate it again.
        activity.animationDone = true;
    }
}
