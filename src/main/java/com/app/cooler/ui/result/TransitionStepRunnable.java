/*
 * Chooses the next animation phase when run: the check-mark animation if the owner is in simple
 * mode, otherwise the leaf animation.
 */
package com.app.cooler.ui.result;

class TransitionStepRunnable implements Runnable {
    final CoolingSnowTransitionAnimation animation;
    TransitionStepRunnable(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        if (animation.simpleMode) {
            animation.startCheckAnimation();
        } else {
            animation.startLeafAnimation();
        }
    }
}
