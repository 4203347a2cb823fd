/*
 * Watches the parallel phase of SerialParallelStrategy. Each result becomes onSuccess for the
 * caller, and an unsuccessful finish of the group hands off to fillListener. No onStart is
 * forwarded from this phase.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.AdDataBatch;
import com.library.ad.core.AdLoader;
import com.library.ad.core.BaseAdResult;
import com.library.ad.core.RequestListener;

class SerialParallelLoadListener extends RequestListener.RequestListenerAdapter {

    final SerialParallelStrategy strategy;

    SerialParallelLoadListener(SerialParallelStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onResult(AdLoader<?> request, BaseAdResult<?> result, AdDataBatch<?> ads) {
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
