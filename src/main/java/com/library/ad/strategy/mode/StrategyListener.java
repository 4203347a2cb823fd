/*
 * Shared fillListener of every AdStrategy. Start and success pass through to the caller's
 * listener, while onFailure triggers fillDefault, the last fallback for all strategy modes.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.LifecycleListener;

class StrategyListener extends LifecycleListener.LifecycleListenerAdapter {

    final AdStrategy strategy;

    StrategyListener(AdStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (strategy.listener != null) {
            strategy.listener.onStart();
        }
    }

    @Override
    public void onSuccess() {
        if (strategy.listener != null) {
            strategy.listener.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        strategy.fillDefault();
    }
}
