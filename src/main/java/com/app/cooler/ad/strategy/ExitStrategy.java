package com.app.cooler.ad.strategy;

import com.app.cooler.ad.du.DuNativeAdRequest;
import com.app.cooler.ad.du.ExitDuNativeAdView;
import com.app.cooler.ad.kika.ExitKikaNativeAdView;
import com.app.cooler.ad.kika.KikaNativeAdRequest;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdView;
import com.library.ad.strategy.StrategyProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出广告策略
 *  场景值:4
 */
public class ExitStrategy extends StrategyProvider {

    /**
     * Scene value 4, distinct from every other registered strategy.
     */
    @Override
    protected String getName() {
        return AdManager.SCENE_EXIT;
    }

    /**
     * Both sources use the integer 1, with the same "DU" and "XM" keys as getAdapterMap.
     */
    @Override
    protected Map<String, Map<Integer, Class<? extends AdLoader>>> getRequestMap() {
        HashMap<String, Map<Integer, Class<? extends AdLoader>>> requestMap = new HashMap<>();
        addClass(requestMap, "DU", 1, DuNativeAdRequest.class);
        addClass(requestMap, "XM", 1, KikaNativeAdRequest.class);

        return requestMap;
    }

    /**
     * Each source maps to its exit-scene view. The map is rebuilt on every call.
     */
    @Override
    protected Map<String, Class<? extends AdView>> getAdapterMap() {
        Map<String, Class<? extends AdView>> adapterMap = new HashMap<>();
        adapterMap.put("DU", ExitDuNativeAdView.class);
        adapterMap.put("XM", ExitKikaNativeAdView.class);
        return adapterMap;
    }
}
