/*
 * Maps request-level callbacks from a parallel run onto the caller's lifecycle. A network success
 * becomes onStart, each delivered result becomes onSuccess, and an unsuccessful finish of all
 * requests goes to fillListener, which falls back to the default request.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.AdDataBatch;
import com.library.ad.core.AdLoader;
import com.library.ad.core.BaseAdResult;
import com.library.ad.core.RequestListener;

class ParallelStrategyListener extends RequestListener.RequestListenerAdapter {

    final ParallelStrategy strategy;

    ParallelStrategyListener(ParallelStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onSuccess(String networkType) {
        if (strategy.listener != null) {
            strategy.listener.onStart();
        }
    }


    @Override
    public void onResult(AdLoader<?> request, BaseAdResult<?> adResult, AdDataBatch<?> ads) {
        if (strategy.listener != null) {
            strategy.listener.onSuccess();
        }
    }

    @Override
    public void onAllFinished(boolean success) {
        if (!success) {
            strategy.fillListener.onFailure();
        }
    }
}
