/*
 * Start and end listener of the failure outro. It reveals the failure state before the fade runs
 * and, once the fade is over, undoes the visibility that EntryEndListener's start set on the
 * open-box contents, sunshine, stars and halos.
 */
package com.seldazo.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The outro only fades: the failure text, the retry link and the empty box are made visible as it
 * starts, and the faded-out parts are hidden when it ends.
 */
public class OutroEndListener extends AnimatorListenerAdapter {

    private final DuTriggerADActivity activity;

    public OutroEndListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Shown before the first frame so the fade has something to reveal.
        DuTriggerADActivity.getBoxInsideEmpty(activity).setVisibility(View.VISIBLE);
        DuTriggerADActivity.getFailText(activity).setVisibility(View.VISIBLE);
        DuTriggerADActivity.getRetryText(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE, so the layout keeps its positions and a retry can reveal
        // these views in place.
        DuTriggerADActivity.getBoxInside(activity).setVisibility(View.INVISIBLE);
        DuTriggerADActivity.getSunshine(activity).setVisibility(View.INVISIBLE);
        for (View star : DuTriggerADActivity.getStars(activity)) {
            star.setVisibility(View.INVISIBLE);
        }
        for (View halo : DuTriggerADActivity.getHalos(activity)) {
            halo.setVisibility(View.INVISIBLE);
        }
    }
}
