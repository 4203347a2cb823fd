/*
 * Expects two Integer arguments, the stopped count and then the total. Each call moves the
 * progress range forward and redraws the icon, the wheel and the counter.
 */
package com.app.cooler.ui;

import android.widget.TextView;

import com.app.cooler.core.Callback;
import com.phone.cooler.android.R;

/**
 * Told (stopped so far, total) by AccessibilityController after each app: the stopped app's icon
 * flies into the centre, the wheel and the counter move on and the next app's icon shows.
 */
class ProcessCleanCallback implements Callback {
    final LonglastCoolingActivity activity;

    ProcessCleanCallback(LonglastCoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke(Object... arguments) {
        int done = (Integer) arguments[0];
        int total = (Integer) arguments[1];
        activity.lastIndex = activity.currentIndex;
        activity.currentIndex = done;
        // The new animation starts where the last one ended: with 2 of 5 stopped, it runs from the
        // old progressTo to 0.4.
        activity.progressFrom = activity.progressTo;
        activity.progressTo = done * 1.0f / total;
        // Called before the icon is replaced below, so the icon that flies is still the stopped
        // app's.
        activity.animateIconToTarget(activity.iconView);
        activity.updateProgress(done, total);
        if (done < total) {
            ((TextView) activity.rootView.findViewById(R.id.long_progress_text)).setText((done + 1) + "/" + total);
            activity.iconView.setImageDrawable(activity.iconDrawables.get(done));
        }
    }
}
