/*
 * Runs on the worker thread started by CoolingActivity. It builds the fan sound player through
 * CommonUtils, stores it in the activity's mediaPlayer field and attaches a completion listener.
 * If creation returns null, nothing more is done.
 */
package com.app.cooler.ui.result;

import com.app.cooler.core.CommonUtils;
import com.phone.cooler.android.R;

class FanSoundLoader implements Runnable {
    final CoolingActivity activity;

    FanSoundLoader(CoolingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mediaPlayer = CommonUtils.createMediaPlayer(R.raw.fengshan);
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer
                    .setOnCompletionListener(new FanSoundCompletionListener(this));
        }
    }
}
