// Stand-in for the AdMob SDK (com.google.android.gms.ads.formats): a content native ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import org.json.JSONObject;

public class NativeContentAd extends NativeAd {
    /**
     * Abstract in the SDK; here it is built straight from ad JSON.
     */
    public NativeContentAd(JSONObject ad, AdListener adListener) {
        super(ad, adListener);
    }

    public NativeAd.Image getLogo() {
        return icon;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
