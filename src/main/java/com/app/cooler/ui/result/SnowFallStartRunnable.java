/*
 * Starts a 3400 ms animation that moves the snow and icon views from one snow-height above their
 * rest position to 40% of that height below it. Frames go to SnowFallUpdateListener and the finish
 * goes to SnowFallEndListener.
 */
package com.app.cooler.ui.result;

import android.animation.ValueAnimator;
import android.view.View;

class SnowFallStartRunnable implements Runnable {
    final CoolingSnowTransitionAnimation animation;
    final View iconView;
    final View snowView;

    SnowFallStartRunnable(CoolingSnowTransitionAnimation animation, View snowView, View iconView) {
        this.animation = animation;
        this.snowView = snowView;
        this.iconView = iconView;
    }

    @Override
    public void run() {
        float height = snowView.getHeight();
        float fallDistance = height * 1.0f;
        // A height of 500 gives the range -500 to 200; a view not yet laid out has height 0,
        // giving 0 to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(-fallDistance, height * 0.4f);
        animator.setDuration(3400L);
        animator.addUpdateListener(new SnowFallUpdateListener(this));
        animator.addListener(new SnowFallEndListener(this));
        animator.start();
    }
}
