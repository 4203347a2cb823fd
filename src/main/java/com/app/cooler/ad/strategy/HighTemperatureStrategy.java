package com.app.cooler.ad.strategy;

import com.app.cooler.ad.du.DuNativeAdRequest;
import com.app.cooler.ad.du.DuNativeHighTemperatureAdView;
import com.app.cooler.ad.kika.KikaNativeAdRequest;
import com.app.cooler.ad.kika.KikaNativeHighTemperatureAdView;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdView;
import com.library.ad.strategy.StrategyProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 高温广告策略
 * 场景值:6
 */
public class HighTemperatureStrategy extends StrategyProvider {
    /**
     * Scene value 6, distinct from every other registered strategy.
     */
    @Override
    protected String getName() {
        return AdManager.SCENE_HIGH_TEMPERATURE;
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
     * Each source maps to its high-temperature view. The map is rebuilt on every call.
     */
    @Override
    protected Map<String, Class<? extends AdView>> getAdapterMap() {
        Map<String, Class<? extends AdView>> adapterMap = new HashMap<>();
        adapterMap.put("DU", DuNativeHighTemperatureAdView.class);
        adapterMap.put("XM", KikaNativeHighTemperatureAdView.class);
        return adapterMap;
    }
}
