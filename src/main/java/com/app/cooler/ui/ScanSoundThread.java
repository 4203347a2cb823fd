/*
 * Creates the media player on this thread and stores it in AnalyseActivity.soundPlayer, so that
 * field is set only once this thread has run.
 */
package com.app.cooler.ui;

import com.app.cooler.core.CommonUtils;
import com.phone.cooler.android.R;

/**
 * Starts the scan sound off the main thread; stopSound ends it when the result arrives.
 */
class ScanSoundThread extends Thread {
    final AnalyseActivity activity;

    ScanSoundThread(AnalyseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.soundPlayer = CommonUtils.createMediaPlayer(R.raw.fengshan);
    }
}
