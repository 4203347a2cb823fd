/*
 * Bridges two animation phases. When the Animation it listens to finishes, it fades and hides the
 * switch background, swaps the leaf view to the check-mark drawable and hides the fan. It then
 * plays an 800 ms horizontal flip on the animation layout, and the owner's checkAnimListener
 * receives that flip's events.
 */
package com.app.cooler.ui.result;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.phone.cooler.android.R;

class CheckMarkAnimationListener implements Animation.AnimationListener {
    /**
     * Owner whose views and checkAnimListener the end handler reads.
     */
    final CoolingSnowTransitionAnimation animation;
    CheckMarkAnimationListener(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this.animation.switchBackground, "alpha",
                new float[]{1.0f, 0.0f});
        alphaAnimation.setDuration(500L);
        alphaAnimation.start();
        this.animation.switchBackground.setVisibility(View.GONE);
        this.animation.leafView.setBackgroundResource(R.drawable.fan_animation_check_mark);
        this.animation.fanView.setVisibility(View.GONE);

        ObjectAnimator scaleAnimation = ObjectAnimator.ofFloat(this.animation.animationLayout,
                "scaleX", new float[]{1.0f, 0.0f, 1.0f});
        scaleAnimation.setDuration(800L);
        scaleAnimation.addListener(this.animation.checkAnimListener);
        scaleAnimation.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
