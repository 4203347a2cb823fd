/*
 * Ends the snow-fall step by setting the snowView and iconView of the SnowFallStartRunnable it was
 * built with to GONE, so they no longer take layout space.
 */
package com.app.cooler.ui.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides both snow layers once they have fallen through.
 */
class SnowFallEndListener extends AnimatorListenerAdapter {
    final SnowFallStartRunnable parent;

    SnowFallEndListener(SnowFallStartRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.snowView.setVisibility(View.GONE);
        parent.iconView.setVisibility(View.GONE);
    }
}
