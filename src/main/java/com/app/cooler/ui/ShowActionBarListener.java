/*
 * On each animation frame, rounds the animator's Float value to whole pixels and stores it as the
 * top margin of the help action bar.
 */
package com.app.cooler.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.phone.cooler.android.R;

/**
 * Brings the help screen's action bar back down as the page scrolls down. The animated value is
 * the bar's top margin, so the page below grows and shrinks with it.
 */
class ShowActionBarListener implements ValueAnimator.AnimatorUpdateListener {
    final HelpWebView activity;

    ShowActionBarListener(HelpWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View actionBar = activity.findViewById(R.id.include_help_actionbar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) actionBar.getLayoutParams();
        // A value that is not a Float makes the cast fail; 7.5 rounds to 8.
        params.topMargin = Math.round((Float) animation.getAnimatedValue());
        // Reassigning the params makes the view lay out again with the new margin.
        actionBar.setLayoutParams(params);
    }
}
