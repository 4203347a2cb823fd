/*
 * Shows the result body once the check-icon animation ends. The handled flag limits this to one
 * call per instance, even if more end events arrive on the instance CoolingActivity holds.
 */
package com.app.cooler.ui.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResultAnimationListener extends AnimatorListenerAdapter {
    private boolean handled = false;

    final CoolingActivity activity;

    ResultAnimationListener(CoolingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!handled) {
            handled = true;
            activity.showResultBody();
        }
    }
}
