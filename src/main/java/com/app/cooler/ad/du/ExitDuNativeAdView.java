/*
 * Du native ad view for the exit popup, built on BaseDuNativeAdView with the ad_native_exit layout
 * and an id-to-view lookup cache.
 */
package com.app.cooler.ad.du;

import android.content.Context;
import android.view.View;

import com.phone.cooler.android.R;

import java.util.HashMap;

public final class ExitDuNativeAdView extends BaseDuNativeAdView {

    public ExitDuNativeAdView(@org.jetbrains.annotations.Nullable Context context) {
            super(context);
        }

    @Override
    protected int getViewId() {
            return R.layout.ad_native_exit;
        }

    private HashMap viewCache;



    /**
     * Caches each findViewById result under its boxed id. A null result is stored but still
     * treated as a miss on the next call.
     */
    public View findCachedView(int i) {
            if (viewCache == null) {
            viewCache = new HashMap();
        }
            View view = (View) viewCache.get(i);
            if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
            return view;
        }

    /**
     * Forgets all cached views, so later lookups search the hierarchy again. Does nothing when the
     * cache was never created.
     */
    public void clearCache() {
            if (viewCache != null)
            viewCache.clear();
        }


    }
