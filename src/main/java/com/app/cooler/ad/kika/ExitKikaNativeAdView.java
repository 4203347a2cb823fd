package com.app.cooler.ad.kika;

import android.content.Context;
import android.view.View;

import com.phone.cooler.android.R;

import java.util.HashMap;

import kotlin.p;

@p(a = 1, b = {1, 1, 6}, c = {1, 0, 1}, d = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0014\u00a8\u0006\u0007", e = {"Lcom/app/cooler/ad/kika/ExitKikaNativeAdView;", "Lcom/app/cooler/ad/kika/BaseKikaNativeAdView;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getViewId", "", "cooler_yy002Release"})
public final class ExitKikaNativeAdView extends BaseKikaNativeAdView {
  public ExitKikaNativeAdView(@org.b.a.e Context context){ super(context); }


  @Override protected int getViewId(){ return R.layout.ad_native_exit; }

  private HashMap viewCache;
  public View findCachedView(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(i);
    if (view == null) {
      view = this.findViewById(i);
      viewCache.put(i, view);
    }
    return view;
  }

  public void clearCachedViews() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }
}
