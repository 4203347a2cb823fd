/*
 * Chains two steps of CoolingSnowTransitionAnimation. When the animator it listens to ends, it
 * hides the shared fanView and then starts the slide-up step on the same object.
 */
package com.app.cooler.ui.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CheckAnimEndListener extends AnimatorListenerAdapter {
    final CoolingSnowTransitionAnimation animation;
    CheckAnimEndListener(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    /**
     * Forces the fan fully transparent and GONE before the next step starts.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        this.animation.fanView.setAlpha(0.0f);
        this.animation.fanView.setVisibility(View.GONE);
        this.animation.slideUpAndFade();
    }
}
