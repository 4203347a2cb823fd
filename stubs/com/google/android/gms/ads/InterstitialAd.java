// Stand-in for the AdMob SDK (com.google.android.gms.ads): an interstitial filled from the run's ad
// data, admob/<unitId>.json of the stand-in ad server (else AdMob's no-fill error), shown in the
// stand-in's full-screen activity.
package com.google.android.gms.ads;

import android.content.Context;

import org.json.JSONObject;

import standin.AdFetch;
import standin.InterstitialActivity;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private JSONObject ad;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener set last. */
    public AdListener a() {
        return adListener;
    }

    /**
     * The request is ignored in this stub; the real SDK uses its options, such as test devices,
     * when it asks for an ad.
     */
    public void loadAd(AdRequest request) {
        AdFetch.fetch("admob/" + adUnitId + ".json", json -> {
            ad = json;
            if (adListener != null) {
                if (json != null) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Shows a loaded ad; the listener set at the time of each event gets it.
     */
    public void g() {
        if (ad != null) {
            InterstitialActivity.show(context, ad.optString("headline"), () -> adListener.onAdOpened(),
                    () -> adListener.onAdLeftApplication(), () -> adListener.onAdClosed());
        }
    }
}
