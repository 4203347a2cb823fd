/*
 * Carries AdMob native-ad callbacks back to the owning AdMobNativeBaseRequest. An ad opened by a
 * click is logged, reported with CODE_302 and passed to the request's inner event listener. A load
 * failure is reported as a network failure and then turned into a detailed status code.
 */
package com.library.ad.strategy.request.admob;

import com.google.android.gms.ads.AdListener;
import com.library.ad.core.AdResultReason;
import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;
import com.library.ad.util.AdUtils;

class AdMobAdListener extends AdListener {
    final AdMobNativeBaseRequest request;

    AdMobAdListener(AdMobNativeBaseRequest adMobNativeBaseRequest) {
        this.request = adMobNativeBaseRequest;
    }

    @Override
    public void onAdOpened() {
        AdUtils.logInfo("Admob 广告点击打开", this.request);
        LogReporter.report(new LogEntry(this.request.getPlaceId(), this.request.getAdType(), this.request.getAdSource(), this.request.getUnitId(), StatusCodes.CODE_302, null));
        // The inner listener may be unset, and then the click is logged but not passed on.
        if (this.request.getInnerAdEventListener() != null) {
            this.request.getInnerAdEventListener().onClicked(this.request.getAdInfo(), 0);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.request.report(AdResultReason.networkFailure, Integer.valueOf(errorCode));
        this.request.reportFailure(errorCode);
    }
}
