package com.app.cooler.ad.du;

import android.content.Context;
import android.view.View;

import com.phone.cooler.android.R;

import java.util.HashMap;

/**
 * Du ad for the exit popup, using the ad_native_exit layout.
 */
public final class ExitDuNativeAdView extends BaseDuNativeAdView {

    public ExitDuNativeAdView(@org.jetbrains.annotations.Nullable Context context) {
            super(context);
        }

    @Override
    protected int getViewId() {
            return R.layout.ad_native_exit;
        }

    private HashMap _$_findViewCache;



    /**
     * Keyed by the boxed id. A missing view is stored as null and looked up again on the next
     * call.
     */
    public View _$_findCachedViewById(int i) {
            if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
            View view = (View) _$_findViewCache.get(i);
            if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
            return view;
        }

    /**
     * Cached views outlive changes to the view tree until this is called.
     */
    public void clearCache() {
            if (_$_findViewCache != null)
            _$_findViewCache.clear();
        }


    }
