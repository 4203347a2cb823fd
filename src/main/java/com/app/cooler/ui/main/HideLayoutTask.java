/*
 * Runnable that hides the activity's low-temperature icon by setting it GONE, which also frees its
 * layout space.
 */
package com.app.cooler.ui.main;

import android.view.View;

class HideLayoutTask implements Runnable {

    final MainActivity activity;

    HideLayoutTask(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.lowTempIcon.setVisibility(View.GONE);
    }
}
