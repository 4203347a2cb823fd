/*
 * Loads AdMob interstitial ads for one unit id under the source tag "AM", with the AdLoader base
 * driving each load through performLoad. Each load builds a new InterstitialAd on the application
 * context and attaches the shared listener. Failures become CODE_203 log entries that carry a
 * detail code. The protected lifecycle hooks do nothing and can be overridden.
 */
package com.library.ad.strategy.request.admob;

import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdLoader;
import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;
import com.library.ad.util.AdUtils;

public class AdMobInterstitialAdBaseRequest extends AdLoader<InterstitialAd> {
    InterstitialAd interstitialAd;
    /**
     * Created once per request and attached to every new InterstitialAd, so callbacks from any
     * load come back to this request.
     */
    AdListener adListener = new AdMobInterstitialListener(this);

    public AdMobInterstitialAdBaseRequest(@NonNull String unitId) {
        super("AM", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        AdUtils.logInfo("Admob 插屏广告请求", getUnitId());
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call replaces the previous instance, so the field holds the ad from the latest
        // load.
        this.interstitialAd = new InterstitialAd(ApplicationHolder.getApplication());
        this.interstitialAd.setAdUnitId(getUnitId());
        this.interstitialAd.setAdListener(this.adListener);
        this.interstitialAd.loadAd(adRequest);
        return true;
    }

    protected void onLoadStarted() {
    }

    protected void onLoadProgress(int progress) {
    }

    protected void reportFailure(int errorCode) {
        Integer statusCode = Integer.valueOf(-1);
        // Turns the SDK error code into a detail code. For example, 2 gives CODE_20301, and an
        // unlisted code such as 1 falls to CODE_20304. The initial -1 is always overwritten.
        switch (errorCode) {
            case 0:
                statusCode = StatusCodes.CODE_20302;
                break;
            case 2:
                statusCode = StatusCodes.CODE_20301;
                break;
            case 3:
                statusCode = StatusCodes.CODE_20303;
                break;
            default:
                statusCode = StatusCodes.CODE_20304;
                break;
        }
        LogReporter.report(new LogEntry(getPlaceId(), getAdType(), getAdSource(), getUnitId(), StatusCodes.CODE_203, statusCode.toString()));
    }

    protected void onAdShown() {
    }

    protected void onAdDismissed() {
    }

    protected void onAdCompleted() {
    }
}
