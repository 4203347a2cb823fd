/*
 * Starts every built request at once under ParallelStrategyListener. That listener reports each
 * result as success and sends overall failure through fillListener to the default fallback.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.AdScheduler;
import com.library.ad.core.RequestListener;
import com.library.ad.data.bean.RequestConfig;

import java.util.List;

/**
 * 并行: 同时执行, 其中一个成功则返回成功
 */
public class ParallelStrategy extends AdStrategy {

    RequestListener loadListener = new ParallelStrategyListener(this);

    public ParallelStrategy(String placeId, List<RequestConfig> configs) {
        super(placeId, configs);
    }

    @Override
    public void dispatchRequests() {
        AdScheduler.createSequence(requests)
                .addListener(loadListener)
                .attachContainer(container)
                .startRequests(true);
    }

    @Override
    public String toString() {
        return "并行 " + super.toString();
    }
}
