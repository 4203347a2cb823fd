/*
 * Du native ad view for the "more" page, built on BaseDuNativeAdView with the ad_native_more
 * layout and an id-to-view lookup cache.
 */
package com.app.cooler.ad.du;

import android.content.Context;
import android.view.View;

import com.phone.cooler.android.R;

import java.util.HashMap;

public final class MoreDuNativeAdView extends BaseDuNativeAdView {

    public MoreDuNativeAdView(@org.jetbrains.annotations.Nullable Context context) {
            super(context);
        }

    @Override
    protected int getViewId() {
            return R.layout.ad_native_more;
        }

    private HashMap viewCache;



    /**
     * Finds a view by id once and then returns it from the map; the int id is boxed to an Integer
     * key. A null result is stored but counts as a miss, so it is searched again next time.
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
     * Clears the cached views; it is a no-op before any lookup.
     */
    public void clearCache() {
            if (viewCache != null)
            viewCache.clear();
        }


    }
