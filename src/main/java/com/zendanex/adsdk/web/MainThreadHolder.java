/*
 * Lazily builds one Handler on the main looper; synchronized, so concurrent first calls from
 * worker and main threads get the same instance.
 */
package com.zendanex.adsdk.web;

import android.os.Handler;
import android.os.Looper;

/**
 * The one handler of the main looper that the SDK posts to.
 */
public final class MainThreadHolder {
    private static Handler handler;

    private MainThreadHolder() {
    }

    public static synchronized Handler getHandler() {
        if(handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
