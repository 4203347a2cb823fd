/*
 * Receives scheduler callbacks for ParallelParallelStrategy and forwards start and success to the
 * caller's listener. When the first group fails, every request still left in the strategy runs as
 * a second parallel group under this same listener. When none are left, the strategy's
 * fillListener takes over.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.AdDataBatch;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.BaseAdResult;
import com.library.ad.core.RequestListener;
import com.library.ad.util.AdUtils;

import java.util.ArrayList;
import java.util.List;

class ParallelParallelLoadListener extends RequestListener.RequestListenerAdapter {

    final ParallelParallelStrategy strategy;

    ParallelParallelLoadListener(ParallelParallelStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onSuccess(String networkType) {
        if (strategy.listener != null) {
            strategy.listener.onStart();
        }
    }


    @Override
    public void onResult(AdLoader<?> request, BaseAdResult<?> result, AdDataBatch<?> ads) {
        if (strategy.listener != null) {
            strategy.listener.onSuccess();
        }
    }

    @Override
    public void onAllFinished(boolean success) {
        // The second group also reports here. Its failure finds the list already cleared and falls
        // through to fillListener, so at most two groups ever run.
        if (!success) {
            if (strategy.requests.size() > 0) {
                AdUtils.logInfo("并+并，执行第二组并行");
                List<AdLoader<?>> parallelRequests = new ArrayList<>(0);
                // Copies before clearing so that the scheduler receives a list the clear does not
                // empty.
                parallelRequests.addAll(strategy.requests);
                strategy.requests.clear();

                AdScheduler.createSequence(parallelRequests)
                        .attachContainer(strategy.container)
                        .addListener(strategy.loadListener)
                        .startRequests(true);

            } else {
                strategy.fillListener.onFailure();
            }
        }
    }
}
