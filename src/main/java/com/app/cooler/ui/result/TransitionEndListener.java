/*
 * Forwards the end of the Animator it is attached to into the owner's dispatchEndCallback,
 * ignoring the other lifecycle events that the adapter leaves empty.
 */
package com.app.cooler.ui.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TransitionEndListener extends AnimatorListenerAdapter {
    final CoolingSnowTransitionAnimation animation;
    TransitionEndListener(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.animation.dispatchEndCallback();
    }
}
