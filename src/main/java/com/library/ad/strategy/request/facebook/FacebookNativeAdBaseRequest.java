/*
 * performLoad builds a new NativeAd for the unit id on every call, attaches a FacebookAdListener
 * bound to this request and starts loading, returning true whatever count is. reportFailure logs
 * the failure under this request's placement, ad type, source and unit id.
 */
package com.library.ad.strategy.request.facebook;

import android.support.annotation.NonNull;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdLoader;
import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;

/**
 * Loads a Facebook native ad under source tag "FB"; FacebookAdListener takes its answer.
 */
public class FacebookNativeAdBaseRequest extends AdLoader<NativeAd> {
    NativeAd nativeAd;

    public FacebookNativeAdBaseRequest(@NonNull String unitId) {
        super("FB", unitId);
    }

    @Override
    protected boolean performLoad(int count) {
        nativeAd = new NativeAd(ApplicationHolder.getApplication(), getUnitId());
        nativeAd.setAdListener(new FacebookAdListener(this));
        nativeAd.loadAd();
        return true;
    }

    /**
     * Logs event 203: Facebook's no fill (1001) as 20303, any other error as 20304.
     */
    protected void reportFailure(AdError error) {
        // The chosen code goes into the entry as its text tag, through toString.
        Integer code = error.getErrorCode() == 1001 ? StatusCodes.CODE_20303 : StatusCodes.CODE_20304;
        LogReporter.report(new LogEntry(getPlaceId(), getAdType(), getAdSource(), getUnitId(), StatusCodes.CODE_203, code.toString()));
    }
}
