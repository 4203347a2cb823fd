/*
 * AdMob listener for one request. A loaded ad reports networkSuccess with the request's ad result
 * and its interstitialAd in a one-element array. A failure reports networkFailure with the error
 * code, then calls reportFailure.
 */
package com.library.ad.strategy.request.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.library.ad.core.AdResultReason;

/**
 * Forwards the load of an AdMob interstitial into its request's reporting.
 */
class AdMobInterstitialListener extends AdListener {
    final AdMobInterstitialAdBaseRequest request;

    AdMobInterstitialListener(AdMobInterstitialAdBaseRequest request) {
        this.request = request;
    }

    @Override
    public void onAdLoaded() {
        request.report(AdResultReason.networkSuccess, request.getAdResult(), request.buildResult(new InterstitialAd[]{request.interstitialAd}));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        request.report(AdResultReason.networkFailure, Integer.valueOf(errorCode));
        request.reportFailure(errorCode);
    }
}
