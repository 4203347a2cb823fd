/*
 * Listens to the analysing text's exit animation. Only the end of that animation does anything: it
 * replaces AnalyseActivity with the screen in launchIntent.
 */
package com.app.cooler.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the analysing text has pushed out, opens the screen chosen by AnalyseResultTask.
 */
class TextAnimationListener implements Animation.AnimationListener {
    final AnalyseActivity activity;
    final View textView;

    TextAnimationListener(AnalyseActivity activity, View textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden first, so the text does not show again once the animation stops moving it.
        textView.setVisibility(View.INVISIBLE);
        activity.startActivity(activity.launchIntent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the analysing screen, so back does not return to it.
        activity.finish();
    }
}
