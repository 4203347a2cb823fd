/*
 * Relays Facebook native-ad callbacks to the owning FacebookNativeAdBaseRequest. Errors are
 * reported as network failures and passed on for detailed failure reporting. A load reports
 * success with the request's stored nativeAd as a one-element result. Clicks go to the inner event
 * listener when one is set, and impressions are ignored.
 */
package com.library.ad.strategy.request.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.library.ad.core.AdResultReason;

class FacebookAdListener implements AdListener {
    final FacebookNativeAdBaseRequest request;


     FacebookAdListener(FacebookNativeAdBaseRequest facebookNativeAdBaseRequest) {
        this.request = facebookNativeAdBaseRequest;
    }
    
    
    @Override
    public void onError( Ad ad,  AdError error) {
        request.report(AdResultReason.networkFailure, error.getErrorMessage());
        request.reportFailure(error);
    }

    @Override
    public void onAdLoaded( Ad ad) {
        request.report(AdResultReason.networkSuccess, request.getAdResult(), request.buildResult(new NativeAd[]{request.nativeAd}));
    }

    @Override
    public void onAdClicked( Ad ad) {
        if (request.getInnerAdEventListener() != null) {
            request.getInnerAdEventListener().onClicked(request.getAdInfo(), 0);
        }
    }

    @Override
    public void onLoggingImpression( Ad ad) {
    }
}
