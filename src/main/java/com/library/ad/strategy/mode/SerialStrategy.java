/*
 * Hands all built requests to the scheduler as one sequence started with start(), where the
 * parallel strategies use startRequests(true). SerialStrategyListener maps the sequence's start,
 * success and failure onto the caller's listener and the default fallback.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.AdScheduler;
import com.library.ad.core.LifecycleListener;
import com.library.ad.data.bean.RequestConfig;

import java.util.List;

/**
 * 串行: 依次执行, 其中一个成功则返回成功
 */
public class SerialStrategy extends AdStrategy {

    LifecycleListener requestListener = new SerialStrategyListener(this);

    public SerialStrategy(String placeId, List<RequestConfig> configs) {
        super(placeId, configs);
    }

    @Override
    public void dispatchRequests() {
        AdScheduler.createSequence(requests)
                .addLifecycleListener(requestListener)
                .attachContainer(container)
                .start();
    }

    @Override
    public String toString() {
        return "串行 " + super.toString();
    }
}
