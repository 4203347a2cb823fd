/*
 * Delivers the transition's end callback by calling the stored endListener with a null Animator,
 * and skips the call while no listener has been set.
 */
package com.app.cooler.ui.result;

class AnimationEndRunnable implements Runnable {
    final CoolingSnowTransitionAnimation animation;

    AnimationEndRunnable(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        if (animation.endListener != null) {
            animation.endListener.onAnimationEnd(null);
        }
    }
}
