/*
 * Kika-based ad view for the cooling-result screen. It shows the same ad_cooling_result layout as
 * the Du version and keeps the same id-to-view lookup cache.
 */
package com.app.cooler.ad.du;

import android.content.Context;
import android.view.View;

import com.app.cooler.ad.kika.BaseKikaNativeAdView;
import com.phone.cooler.android.R;

import java.util.HashMap;

public final class CoolingResultKikaNativeAdView extends BaseKikaNativeAdView {
    public CoolingResultKikaNativeAdView(@org.jetbrains.annotations.Nullable Context context) {
        super(context);
    }

    @Override
    protected int getViewId() {
        // Returns the same layout that CoolingResultDuNativeAdView uses.
        return R.layout.ad_cooling_result;
    }

    private HashMap viewCache;



    /**
     * Caches findViewById results keyed by the boxed id. A null result is stored but treated as a
     * miss, so a missing id is searched again on every call.
     */
    public View findCachedView(int i) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(Integer.valueOf(i));
        if(view == null) {
            view = this.findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

    /**
     * Drops all cached views; it has no effect before the first lookup.
     */
    public void clearCache() {
        if(viewCache != null) {
            viewCache.clear();
        }

    }


}
