/*
 * Restarts the endless scan animation until it is cancelled, and starts the text animation on
 * cancel only once a result is ready. cancelled and the activity's animationStarted flag keep both
 * steps from happening twice.
 */
package com.app.cooler.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The scan animation is cancelled when the result has arrived (AnalyseResultTask) or when the
 * screen stops. Only with a result does the text leave, and the next screen opens after it.
 */
class BackgroundAnimatorListener extends AnimatorListenerAdapter {
    final AnalyseActivity activity;
    /**
     * Once true, it stays true, so a cancelled animation is never started again by this listener.
     */
    private boolean cancelled;

    BackgroundAnimatorListener(AnalyseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel, and this flag keeps that end from
        // restarting the scan.
        cancelled = true;
        // A null launchIntent means the screen stopped without a result, so the text stays. The
        // animationStarted guard keeps a second cancel from running the text animation again.
        if (activity.launchIntent != null && !activity.animationStarted) {
            activity.animationStarted = true;
            activity.startTextAnimation();
        }
    }

    /**
     * The scan runs until its result cancels it; a host that caps the endless repeat ends it
     * early, and it starts again.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            animation.start();
        }
    }
}
