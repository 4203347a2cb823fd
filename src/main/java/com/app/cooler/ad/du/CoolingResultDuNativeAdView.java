/*
 * Du native ad view for the cooling-result screen, using the ad_cooling_result layout and a small
 * id-to-view cache for repeated lookups.
 */
package com.app.cooler.ad.du;

import android.content.Context;
import android.view.View;

import com.phone.cooler.android.R;

import java.util.HashMap;

public final class CoolingResultDuNativeAdView extends BaseDuNativeAdView {

    public CoolingResultDuNativeAdView(@org.jetbrains.annotations.Nullable Context context) {
        super(context);
    }

    @Override
    protected int getViewId() {
        return R.layout.ad_cooling_result;
    }

    private HashMap viewCache;



    /**
     * Looks a view up by id once and serves later calls from the map, with the int id boxed to an
     * Integer key. A null result is stored too, but null counts as a miss, so the next call
     * searches again.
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
     * Empties the map so later lookups go back to findViewById. Does nothing if no lookup has run
     * yet.
     */
    public void clearCache() {
        if (viewCache != null)
            viewCache.clear();
    }


}
