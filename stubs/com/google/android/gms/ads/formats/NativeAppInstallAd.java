// Stand-in for the AdMob SDK (com.google.android.gms.ads.formats): an app-install native ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import org.json.JSONObject;

public class NativeAppInstallAd extends NativeAd {
    /**
     * Abstract in the SDK; here it is built straight from ad JSON.
     */
    public NativeAppInstallAd(JSONObject ad, AdListener adListener) {
        super(ad, adListener);
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
