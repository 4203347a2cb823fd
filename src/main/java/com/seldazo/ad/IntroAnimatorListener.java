/*
 * End listener of the looping intro: if the screen is still open when the intro ends, it starts
 * whatever animator set the activity holds as pending.
 */
package com.seldazo.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The intro loops until cancelAnimations ends it: either the ad has come, or the delayed outro
 * has queued the failure outro in the pending set, which then plays.
 */
public class IntroAnimatorListener extends AnimatorListenerAdapter {

    private final DuTriggerADActivity activity;

    public IntroAnimatorListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A finishing activity plays nothing, so a cancel during finish does not start the outro
        // on a closing screen.
        if (!activity.isFinishing()) {
            DuTriggerADActivity.getPendingAnimators(activity).start();
        }
    }
}
