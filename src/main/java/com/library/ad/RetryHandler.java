/*
 * Every message this handler gets, whatever its content, makes the callback's manager load the
 * configuration again.
 */
package com.library.ad;

import android.os.Handler;
import android.os.Message;

class RetryHandler extends Handler {

    final AdConfigCallback callback;

    RetryHandler(AdConfigCallback adConfigCallback) {
        callback = adConfigCallback;
    }

    @Override public void handleMessage(Message msg) {
        callback.manager.loadConfig();
    }
}
