package com.app.cooler.ad.strategy;

import com.app.cooler.ad.du.DuNativeAdRequest;
import com.app.cooler.ad.du.UninstallDuNativeAdView;
import com.app.cooler.ad.kika.KikaNativeAdRequest;
import com.app.cooler.ad.kika.UninstallKikaNativeAdView;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdView;
import com.library.ad.strategy.StrategyProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 卸载广告策略
 * 场景值:5
 */
public class UninstallStrategy extends StrategyProvider {
    /**
     * Scene value 5, distinct from every other registered strategy.
     */
    @Override
    protected String getName() {
        return AdManager.SCENE_UNINSTALL;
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
     * Each source maps to its uninstall view. The map is rebuilt on every call.
     */
    @Override
    protected Map<String, Class<? extends AdView>> getAdapterMap() {
        Map<String, Class<? extends AdView>> adapterMap = new HashMap<>();
        adapterMap.put("DU", UninstallDuNativeAdView.class);
        adapterMap.put("XM", UninstallKikaNativeAdView.class);
        return adapterMap;
    }
}
