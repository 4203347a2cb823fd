/*
 * Turns a PlaceConfig into the AdStrategy that will run its ad requests, picked by the config's
 * model number, so a caller gets one object to configure and start. A missing config or a missing
 * ad list still yields a parallel strategy, never null.
 */
package com.library.ad.strategy;

import com.library.ad.data.bean.PlaceConfig;
import com.library.ad.strategy.mode.AdStrategy;
import com.library.ad.strategy.mode.ParallelParallelStrategy;
import com.library.ad.strategy.mode.ParallelStrategy;
import com.library.ad.strategy.mode.SerialParallelStrategy;
import com.library.ad.strategy.mode.SerialStrategy;
import com.library.ad.util.AdUtils;

public class StrategyFactory {

    public static AdStrategy create(PlaceConfig placeConfig) {
        AdStrategy strategy;
        // With no ad list, the parallel strategy gets null configs, so buildRequests makes no
        // requests and the request list stays empty. The placeId is kept only when the config
        // itself exists.
        if (placeConfig == null || placeConfig.adList == null) {
            strategy = new ParallelStrategy(placeConfig != null ? placeConfig.placeId : null, null);
            AdUtils.logInfo("placeConfig is null, or placeConfig.adList is null");
        } else {
            // Model 1 is serial, 2 is parallel, 3 is serial then parallel, and 4 is parallel then
            // parallel. Any other value, for example 0 or 7, falls back to plain parallel.
            switch (placeConfig.model) {
                case 1:
                    strategy = new SerialStrategy(placeConfig.placeId, placeConfig.adList);
                    break;
                case 2:
                    strategy = new ParallelStrategy(placeConfig.placeId, placeConfig.adList);
                    break;
                case 3:
                    strategy = new SerialParallelStrategy(placeConfig.placeId, placeConfig.adList);
                    break;
                case 4:
                    strategy = new ParallelParallelStrategy(placeConfig.placeId, placeConfig.adList);
                    break;
                default:
                    strategy = new ParallelStrategy(placeConfig.placeId, placeConfig.adList);
            }
        }

        return strategy;
    }


}
