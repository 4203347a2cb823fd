/*
 * Starts the two ad scenes used on the result screen. preloadAds warms both scenes ahead of time.
 * loadNativeAd shows the cooling-result scene in a container, sending events to a new
 * ResultAdListener and lifecycle events to the caller's adapter. loadInterstitialAd shows the
 * full-screen scene, using one FullAdLifecycleListener as both lifecycle listener and ad callback,
 * with a FullAdListener handed to it.
 */
package com.app.cooler.ui.result;

import android.widget.LinearLayout;

import com.app.cooler.ad.strategy.AdManager;
import com.app.cooler.core.CommonUtils;
import com.library.ad.AdConfig;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.LifecycleListener.LifecycleListenerAdapter;

public class AdLoader {

    public static void preloadAds() {
        new AdConfig(AdManager.SCENE_FULL_SCREEN).preload();
        new AdConfig(AdManager.SCENE_COOLING_RESULT).preload();
    }

    static void loadNativeAd(LinearLayout container, LifecycleListenerAdapter listenerAdapter) {
        // When CommonUtils.shouldSkipAd returns true for the container, nothing is configured or
        // shown; the interstitial method below uses the same rule.
        if(!CommonUtils.shouldSkipAd(container)) {
            AdEventCallback adEventCallback = new ResultAdListener();
            AdConfig adConfig = new AdConfig(AdManager.SCENE_COOLING_RESULT);
            adConfig.setAdEventCallback(adEventCallback);
            adConfig.setLifecycleListener(listenerAdapter);
            adConfig.show(container);
        }
    }

    static void loadInterstitialAd(LinearLayout container) {
        if(!CommonUtils.shouldSkipAd(container)) {
            FullAdListener fullAdListener = new FullAdListener();
            FullAdLifecycleListener fullAdLifecycleListener = new FullAdLifecycleListener(container, fullAdListener);
            AdConfig adConfig = new AdConfig(AdManager.SCENE_FULL_SCREEN).setLifecycleListener(fullAdLifecycleListener);
            adConfig.setAdCallback(fullAdLifecycleListener);
            adConfig.show(container);
        }
    }

}
