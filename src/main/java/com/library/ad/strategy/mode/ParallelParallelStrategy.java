/*
 * Runs the first two sorted requests in parallel, or the only one if there is just one. The rest
 * stay in requests for ParallelParallelLoadListener to launch as a second group if the first
 * fails.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.AdLoader;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.RequestListener;
import com.library.ad.data.bean.RequestConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 并行+并行: 同时进行都为并行, 一组失败再执行另一组同时并行
 */
public class ParallelParallelStrategy extends AdStrategy {

    RequestListener loadListener = new ParallelParallelLoadListener(this);

    public ParallelParallelStrategy(String placeId, List<RequestConfig> configs) {
        super(placeId, configs);
    }

    @Override
    public void dispatchRequests() {
        // With no requests, nothing is scheduled and no callback, not even fillDefault, reaches
        // the caller.
        if (requests != null && requests.size() > 0) {


            List<AdLoader<?>> parallelRequests = new ArrayList<>(2);
            // Five requests give a first group of two and a second of three. One request gives a
            // group of one and leaves no second group.
            parallelRequests.add(requests.remove(0));

            if (requests.size() > 0) {
                parallelRequests.add(requests.remove(0));
            }

            AdScheduler.createSequence(parallelRequests)
                    .attachContainer(container)
                    .addListener(loadListener)
                    .startRequests(true);

        }
    }

    @Override
    public String toString() {
        return "并+并 " + super.toString();
    }
}
