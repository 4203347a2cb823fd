/*
 * Requests AdMob native ads that are app-install ads, content ads or either, and hands each loaded
 * ad to the AdLoader base as a one-element result holding a Pair. Callers set onlyContent or
 * onlyAppInstall before loading, and performLoad reads these flags to register this object for the
 * matching kinds. Load failures and opens come back through AdMobAdListener, which calls report
 * and reportFailure here.
 */
package com.library.ad.strategy.request.admob;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdResultReason;
import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;
import com.library.ad.util.AdUtils;
import com.library.ad.ApplicationHolder;

public class AdMobNativeBaseRequest extends AdLoader<Pair<NativeAppInstallAd, NativeContentAd>>
        implements NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener {
    private boolean appInstallOnly;
    private boolean contentOnly;

    /**
     * Read each time a load is built, so replacing it before performLoad changes where failures
     * and opens are delivered.
     */
    protected AdListener adListener = new AdMobAdListener(this);

    public AdMobNativeBaseRequest onlyContent(boolean onlyContent) {
        this.contentOnly = onlyContent;
        return this;
    }

    public AdMobNativeBaseRequest onlyAppInstall(boolean onlyAppInstall) {
        this.appInstallOnly = onlyAppInstall;
        return this;
    }

    public AdMobNativeBaseRequest(@NonNull String unitId) {
        super("AM", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Test device ids are optional, and a null or empty array adds none.
        if (!(testDeviceIds == null || testDeviceIds.length <= 0)) {

            for (String testDeviceId : testDeviceIds) {
                builder.b(testDeviceId);
            }
        }
        AdRequest adRequest = builder.build();
        com.google.android.gms.ads.AdLoader.Builder loaderBuilder = new com.google.android.gms.ads.AdLoader.Builder(ApplicationHolder.getApplication(), getUnitId());
        // Equal flags mean no restriction, so both false or both true registers both kinds.
        // Otherwise the flag that is set picks the single kind.
        if (this.appInstallOnly == this.contentOnly) {
            loaderBuilder.forContentAd(this).forAppInstallAd(this);
        } else if (this.appInstallOnly) {
            loaderBuilder.forAppInstallAd(this);
        } else {
            loaderBuilder.forContentAd(this);
        }
        // Results arrive later through the listener callbacks, so returning true only means a
        // request was issued.
        loaderBuilder.withAdListener(this.adListener).build().loadAd(adRequest);
        return true;
    }

    protected void reportFailure(int errorCode) {
        Integer statusCode = Integer.valueOf(-1);
        // Uses the same mapping as the interstitial request: 0 gives CODE_20302, 3 gives
        // CODE_20303, and any unlisted code gives CODE_20304.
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

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        reportLoaded(appInstallAd, null);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {
        reportLoaded(null, contentAd);
    }

    /**
     * Each caller passes its ad in its own slot and null in the other. The log wording depends on
     * whether appInstallAd is null, and the pair keeps the ad's kind visible to consumers.
     */
    private void reportLoaded(NativeAppInstallAd appInstallAd, NativeContentAd contentAd) {
        AdUtils.logInfo("AdMob高级原生广告类型是", appInstallAd == null ? "内容广告" : "app安装广告");
        report(AdResultReason.networkSuccess, getAdResult(), buildResult(new Pair[]{Pair.create(appInstallAd, contentAd)}));
    }
}
