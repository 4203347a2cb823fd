/*
 * Tries the first sorted request alone, and on failure tries all the rest in parallel.
 * requestListener handles the single first request and loadListener handles the parallel phase.
 */
package com.library.ad.strategy.mode;

import com.library.ad.core.AdScheduler;
import com.library.ad.core.LifecycleListener;
import com.library.ad.core.RequestListener;
import com.library.ad.data.bean.RequestConfig;

import java.util.List;

/**
 * 串并: 一个一个的按串行执行, 一个失败再执行并行
 */
public class SerialParallelStrategy extends AdStrategy {

    LifecycleListener requestListener = new SerialParallelListener(this);
    RequestListener loadListener = new SerialParallelLoadListener(this);

    public SerialParallelStrategy(String placeId, List<RequestConfig> configs) {
        super(placeId, configs);
    }

    @Override
    public void dispatchRequests() {
        // 串行
        if (requests != null && requests.size() > 0) {
            // Removing the head leaves exactly the remaining requests for SerialParallelListener
            // to run in parallel. With an empty list, nothing starts and the caller gets no
            // callback.
            AdScheduler.createSequence(requests.remove(0))
                    .attachContainer(container)
                    .addLifecycleListener(requestListener)
                    .start();
        }
    }

    @Override
    public String toString() {
        return "串+并 " + super.toString();
    }
}
