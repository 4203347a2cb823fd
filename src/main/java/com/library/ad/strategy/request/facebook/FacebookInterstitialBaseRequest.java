/*
 * Each performLoad builds a new InterstitialAd for the unit id, makes this object its listener and
 * starts loading, returning true whatever count is. The answer comes back through onAdLoaded or
 * onError. After the ad is shown, the same listener calls carry its display, click and dismissal,
 * and the inner event listener hears them only when one is set, always with position 0.
 */
package com.library.ad.strategy.request.facebook;

import android.support.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdResultReason;
import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;

/**
 * Loads a Facebook interstitial under source tag "FB". It stays the ad's listener when shown, so
 * the shown ad's display (301), click (302) and dismissal reach the inner event listener.
 */
public class FacebookInterstitialBaseRequest extends AdLoader<InterstitialAd> implements InterstitialAdListener {
    InterstitialAd interstitialAd;

    public FacebookInterstitialBaseRequest(@NonNull String unitId) {
        super("FB", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        // A new ad per load replaces the field; onAdLoaded wraps whatever the field holds when it
        // runs.
        interstitialAd = new InterstitialAd(ApplicationHolder.getApplication(), getUnitId());
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
        return true;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        report(AdResultReason.networkSuccess, getAdResult(), buildResult(new InterstitialAd[]{interstitialAd}));
    }

    @Override
    public void onError(Ad ad, AdError error) {
        report(AdResultReason.networkFailure, error.getErrorMessage());
        // Error 1001 maps to 20303 and every other code to 20304. Either one goes out as the tag
        // of a 203 entry, after the failure report.
        Integer code = error.getErrorCode() == 1001 ? StatusCodes.CODE_20303 : StatusCodes.CODE_20304;
        log(StatusCodes.CODE_203, code.toString());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        log(StatusCodes.CODE_301, null);
        if (getInnerAdEventListener() != null) {
            getInnerAdEventListener().onOpened(getAdInfo(), 0);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        log(StatusCodes.CODE_302, null);
        if (getInnerAdEventListener() != null) {
            getInnerAdEventListener().onClicked(getAdInfo(), 0);
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (getInnerAdEventListener() != null) {
            getInnerAdEventListener().onClosed(getAdInfo(), 0);
        }
    }

    /**
     * Impressions are not logged here; the display callback logs 301 instead.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
    }

    private void log(int code, String tag) {
        LogReporter.report(new LogEntry(getPlaceId(), getAdType(), getAdSource(), getUnitId(), code, tag));
    }
}
