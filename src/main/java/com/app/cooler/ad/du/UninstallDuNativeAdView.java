/*
 * Du native ad view for the uninstall reminder, built on BaseDuNativeAdView with the
 * ad_native_kika_uninstall layout and an id-to-view lookup cache.
 */
package com.app.cooler.ad.du;

import android.content.Context;
import android.view.View;

import com.phone.cooler.android.R;

import java.util.HashMap;

public final class UninstallDuNativeAdView extends BaseDuNativeAdView {

    public UninstallDuNativeAdView(@org.jetbrains.annotations.Nullable Context context) {
        super(context);
    }

    @Override
    protected int getViewId() {
        return R.layout.ad_native_kika_uninstall;
    }

    private HashMap viewCache;



    /**
     * Returns the cached view for an id, calling findViewById only on a miss. A null result is
     * stored but still treated as a miss on the next call.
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
     * Drops cached views so later lookups start fresh; has no effect when nothing was cached.
     */
    public void clearCache() {
        if (viewCache != null)
            viewCache.clear();
    }


}
