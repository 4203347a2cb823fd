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
 * 全屏(备用)广告策略
 * 场景值:8
 */
public class FullScreenAltStrategy extends StrategyProvider {
    /**
     * Scene value 8. Every request and view class here is the same as in FullScreenStrategy.
     */
    @Override
    protected String getName() {
        return AdManager.SCENE_FULL_SCREEN_ALT;
    }

    /**
     * Both sources are added with the same integer 1. The keys "DU" and "XM" match those in
     * getAdapterMap.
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
     * A new map is built on each call. Each key pairs a source with the shared full-screen view.
     */
    @Override
    protected Map<String, Class<? extends AdView>> getAdapterMap() {
        Map<String, Class<? extends AdView>> adapterMap = new HashMap<>();
        adapterMap.put("DU", FullScreenDuNativeAdView.class);
        adapterMap.put("XM", FullScreenKikaNativeAdView.class);
        return adapterMap;
    }
}
