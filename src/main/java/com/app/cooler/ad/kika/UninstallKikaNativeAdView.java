/*
 * Kika native ad view that uses the ad_native_kika_uninstall layout. It adds a cache of child
 * views by id that is built on the first lookup.
 */
package com.app.cooler.ad.kika;

import android.content.Context;
import android.view.View;

import com.phone.cooler.android.R;

import java.util.HashMap;


public final class UninstallKikaNativeAdView extends BaseKikaNativeAdView {
  public UninstallKikaNativeAdView(@org.jetbrains.annotations.Nullable Context context){ super(context); }


  @Override protected int getViewId(){ return R.layout.ad_native_kika_uninstall; }

  private HashMap viewCache;
  public View findCachedView(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(i);
    // A cached null counts as a miss, so ids absent from the layout are searched for again each
    // time.
    if (view == null) {
      view = this.findViewById(i);
      viewCache.put(i, view);
    }
    return view;
  }

  public void clearCachedViews() {
    // After this, every id is looked up fresh from the view hierarchy on its next request.
    if (viewCache != null) {
      viewCache.clear();
    }
  }
}
