// Stand-in for the AdMob SDK (com.google.android.gms.ads.formats): the view of an app-install ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the SDK registers the icon asset view.
     */
    public void setIconView(View view) {
    }

    public void setNativeAd(NativeAd ad) {
        bind(ad);
    }
}
