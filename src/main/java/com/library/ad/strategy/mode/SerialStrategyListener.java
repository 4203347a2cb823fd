/*
 * Forwards the serial sequence's onStart and onSuccess to the caller's listener, logging each call
 * together with that listener. On failure it runs fillListener, whose onFailure falls back to the
 * default request or reports failure. It implements LifecycleListener directly, so it must define
 * all three callbacks.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.LifecycleListener;
import com.library.ad.util.AdUtils;

class SerialStrategyListener implements LifecycleListener {

    final SerialStrategy strategy;

    SerialStrategyListener(SerialStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onStart() {
        AdUtils.logInfo("requestListener ", strategy.listener);
        if (strategy.listener != null) {
            strategy.listener.onStart();
        }
    }

    @Override
    public void onSuccess() {
        AdUtils.logInfo(this, "requestListener", "onSuccess", strategy.listener);
        if (strategy.listener != null) {
            strategy.listener.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        AdUtils.logInfo(this, "requestListener", "onFailure", strategy.listener);
        if (strategy.fillListener != null) {
            strategy.fillListener.onFailure();
        }
    }

}
