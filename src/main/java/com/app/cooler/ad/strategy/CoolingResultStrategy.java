package com.app.cooler.ad.strategy;

import com.app.cooler.ad.du.CoolingResultDuNativeAdView;
import com.app.cooler.ad.du.CoolingResultKikaNativeAdView;
import com.app.cooler.ad.du.DuNativeAdRequest;
import com.app.cooler.ad.kika.KikaNativeAdRequest;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdView;
import com.library.ad.strategy.StrategyProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 降温结果广告策略
 */

public class CoolingResultStrategy extends StrategyProvider {
    /**
     * Scene value 2, distinct from every other registered strategy.
     */
    @Override
    protected String getName() {
        return AdManager.SCENE_COOLING_RESULT;
    }

    /**
     * Both sources are added with the integer 1. The "DU" and "XM" keys match getAdapterMap.
     */
    @Override
    protected Map<String, Map<Integer, Class<? extends AdLoader>>> getRequestMap() {
        HashMap<String, Map<Integer, Class<? extends AdLoader>>> requestMap = new HashMap<>();
        addClass(requestMap, "DU", 1, DuNativeAdRequest.class);
        addClass(requestMap, "XM", 1, KikaNativeAdRequest.class);
        return requestMap;
    }

    /**
     * Each source maps to its cooling-result view. The map is rebuilt on every call.
     */
    @Override
    protected Map<String, Class<? extends AdView>> getAdapterMap() {
        Map<String, Class<? extends AdView>> adapterMap = new HashMap<>();
        adapterMap.put("DU", CoolingResultDuNativeAdView.class);
        adapterMap.put("XM", CoolingResultKikaNativeAdView.class);
        return adapterMap;
    }
}
