package com.library.ad.strategy.request.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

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
        request.report("network_success", request.getAdResult(), request.buildResult(new InterstitialAd[]{request.interstitialAd}));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        request.report("network_failure", Integer.valueOf(errorCode));
        request.reportFailure(errorCode);
    }
}
