/*
 * Click handler of the retry text: it resets the views and replays the entry animation.
 */
package com.seldazo.ad;

import android.view.View;

/**
 * Starts over: the box falls and opens again and the ad is requested again.
 */
public class RetryClickListener implements View.OnClickListener {

    private final DuTriggerADActivity activity;

    public RetryClickListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reset first, so the replay starts from the hidden state that the start listeners expect.
        DuTriggerADActivity.resetViews(activity);
        DuTriggerADActivity.playEntryAnimation(activity);
    }
}
