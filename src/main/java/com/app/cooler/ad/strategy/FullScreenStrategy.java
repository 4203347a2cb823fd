package com.app.cooler.ad.strategy;

import com.app.cooler.ad.du.DuNativeAdRequest;
import com.app.cooler.ad.du.FullScreenDuNativeAdView;
import com.app.cooler.ad.du.FullScreenKikaNativeAdView;
import com.app.cooler.ad.kika.KikaNativeAdRequest;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdView;
import com.library.ad.strategy.StrategyProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏广告策略
 */
public class FullScreenStrategy extends StrategyProvider {
    /**
     * Scene value 1. FullScreenAltStrategy returns the same classes under scene value 8.
     */
    @Override
    protected String getName() {
        return AdManager.SCENE_FULL_SCREEN;
    }

    /**
     * Both sources are added with the integer 1. The "DU" and "XM" keys match getAdapterMap.
     */
    @Override
    protected Map<String, Map<Integer, Class<? extends AdLoader>>> getRequestMap() {
        HashMap<String, Map<Integer, Class<? extends AdLoader>>> requestMap = new HashMap<>();
        addClass(requestMap, "DU", 1,
                DuNativeAdRequest.class);
        addClass(requestMap, "XM", 1,
                KikaNativeAdRequest.class);
        return requestMap;
    }

    /**
     * A new map is built on each call. It holds the same views as FullScreenAltStrategy.
     */
    @Override
    protected Map<String, Class<? extends AdView>> getAdapterMap() {
        Map<String, Class<? extends AdView>> adapterMap = new HashMap<>();
        adapterMap.put("DU", FullScreenDuNativeAdView.class);
        adapterMap.put("XM", FullScreenKikaNativeAdView.class);
        return adapterMap;
    }
}
