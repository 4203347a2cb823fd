package com.app.cooler.ad.strategy;

import android.view.ViewGroup;

import com.app.cooler.ad.du.DuNativeAdRequest;
import com.app.cooler.ad.du.MoreDuNativeAdView;
import com.app.cooler.ad.kika.KikaNativeAdRequest;
import com.app.cooler.ad.kika.MoreKikaNativeAdView;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.AdLoader;
import com.library.ad.core.BaseAdResult;
import com.library.ad.core.AdView;
import com.library.ad.strategy.StrategyProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多广告策略
 * 场景值:3
 */
public class MoreStrategy extends StrategyProvider {
    /**
     * Scene value 3, distinct from every other registered strategy.
     */
    @Override
    protected String getName() {
        return AdManager.SCENE_MORE;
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
     * Each source maps to its More view. The map is rebuilt on every call.
     */
    @Override
    protected Map<String, Class<? extends AdView>> getAdapterMap() {
        Map<String, Class<? extends AdView>> adapterMap = new HashMap<>();
        adapterMap.put("DU", MoreDuNativeAdView.class);
        adapterMap.put("XM", MoreKikaNativeAdView.class);
        return adapterMap;
    }

    /**
     * Loads only the "XM" source with placement "ad2" and MoreKikaNativeAdView, without the
     * two-source maps above.
     */
    private void showAd(ViewGroup container) {
        KikaNativeAdRequest adRequest = new KikaNativeAdRequest("ad2");
        adRequest.setAdResult(new BaseAdResult<>("XM", MoreKikaNativeAdView.class));
        AdScheduler.createSequence(adRequest).attachContainer(container).start();

    }
}
