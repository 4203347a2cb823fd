/*
 * Reveals the two box halves through the activity's static accessors on the intro's first frame,
 * so they are not seen in their starting position before the fall begins.
 */
package com.seldazo.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the two halves of the box when they start to fall; resetViews left them invisible.
 */
public class IntroStartListener extends AnimatorListenerAdapter {

    private final DuTriggerADActivity activity;

    public IntroStartListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DuTriggerADActivity.getBoxTop(activity).setVisibility(View.VISIBLE);
        DuTriggerADActivity.getBoxBottom(activity).setVisibility(View.VISIBLE);
    }
}
