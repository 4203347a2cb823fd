/*
 * Wraps one FullScreenAdCallback created in the constructor and forwards the three result
 * callbacks to it unchanged. All other lifecycle events keep what LifecycleListenerAdapter does.
 */
package com.app.cooler.ui.result;

import android.widget.LinearLayout;

import com.library.ad.core.AdEventCallback;
import com.library.ad.core.BaseAdResult;
import com.library.ad.core.LifecycleListener;

import java.util.List;

/**
 * Follows the full-screen ad's load and hands the loaded ad to FullScreenAdCallback, which shows it
 * in a full-screen dialog with the given event listener instead of inside the container.
 */
final class FullAdLifecycleListener extends LifecycleListener.LifecycleListenerAdapter implements BaseAdResult.Callback {
    /**
     * Built once per listener, so every load through this listener reuses the same container and
     * event listener.
     */
    final FullScreenAdCallback fullScreenListener;

    FullAdLifecycleListener(LinearLayout container, AdEventCallback adEventListener) {
        fullScreenListener = new FullScreenAdCallback(container, adEventListener);
    }

    @Override
    public boolean shouldShow(String adSource, List adList) {
        // The wrapped callback's answer is passed straight back: true only when it built a dialog.
        return fullScreenListener.shouldShow(adSource, adList);
    }

    @Override
    public void onError(int errorCode, String error) {
        fullScreenListener.onError(errorCode, error);
    }

    @Override
    public void onBindError(String adSource, BaseAdResult.BindViewCode code, String error) {
        fullScreenListener.onBindError(adSource, code, error);
    }
}
