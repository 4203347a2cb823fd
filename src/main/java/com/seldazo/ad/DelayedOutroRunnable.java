/*
 * Fallback step of the gift-box animation: it adds the failure outro to the activity's shared
 * pending set, then cancels the running animations.
 */
package com.seldazo.ad;

/**
 * Runs only when no ad has been bound 3.5 s after the intro started (binding drops it): queues
 * the failure outro and ends the intro, whose listener then plays it.
 */
public class DelayedOutroRunnable implements Runnable {

    private final DuTriggerADActivity activity;

    public DelayedOutroRunnable(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DuTriggerADActivity.getPendingAnimators(activity).play(DuTriggerADActivity.createOutroAnimator(activity));
        // Queue first: the intro's end listener starts whatever the pending set holds at the
        // moment it ends.
        DuTriggerADActivity.cancelAnimations(activity);
    }
}
