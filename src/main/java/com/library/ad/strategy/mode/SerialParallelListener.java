/*
 * Lifecycle listener for the lone first request of SerialParallelStrategy; it forwards start and
 * success to the caller. If that request fails, every remaining request is launched together in
 * parallel under the strategy's loadListener. With none left, failure goes straight to
 * fillListener and so to the default request.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.AdLoader;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

class SerialParallelListener extends LifecycleListener.LifecycleListenerAdapter {

    final SerialParallelStrategy strategy;

    SerialParallelListener(SerialParallelStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onStart() {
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
        if (strategy.requests.size() > 0) {

            List<AdLoader<?>> requests = new ArrayList<>(0);
            // Copies and then clears, so the strategy's list is empty once the parallel group owns
            // the requests.
            requests.addAll(strategy.requests);
            strategy.requests.clear();

            AdScheduler.createSequence(requests)
                    .attachContainer(strategy.container)
                    .addListener(strategy.loadListener)
                    .startRequests(true);


        } else {
            strategy.fillListener.onFailure();
        }
    }
}
