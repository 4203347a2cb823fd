/*
 * Closes the long-lasting cooling screen when it receives MSG_RESULT.
 */
package com.app.cooler.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The long-lasting cooling screen's handler: MSG_RESULT (200), sent once the result screen has
 * been started, closes the screen behind it.
 */
class CoolingHandler extends Handler {
    private final LonglastCoolingActivity activity;

    CoolingHandler(LonglastCoolingActivity activity) {
        // The no-argument Handler constructor binds to the current thread's looper, so this must
        // be created on a thread that has one, such as the UI thread.
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every other message type is ignored.
        if (msg.what == LonglastCoolingActivity.MSG_RESULT) {
            activity.finish();
        }
    }
}
