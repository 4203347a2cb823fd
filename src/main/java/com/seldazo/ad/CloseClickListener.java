/*
 * Finishes the ad activity when the view it is set on is clicked; nothing else is torn down here.
 */
package com.seldazo.ad;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    private final DuTriggerADActivity activity;

    public CloseClickListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
