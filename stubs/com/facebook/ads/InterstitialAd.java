// Stand-in for the Facebook ads SDK (com.facebook.ads): an interstitial filled from the
// run's ad data, facebook/<placementId>.json of the stand-in ad server (else the no-fill error), shown
// in the stand-in's full-screen activity.
package com.facebook.ads;

import android.content.Context;

import org.json.JSONObject;

import standin.AdFetch;
import standin.InterstitialActivity;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private JSONObject ad;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdFetch.fetch("facebook/" + placementId + ".json", json -> {
            ad = json;
            if (listener != null) {
                if (json != null) {
                    listener.onAdLoaded(this);
                } else {
                    listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    public boolean show() {
        if (ad == null) {
            return false;
        }
        InterstitialActivity.show(context, ad.optString("title"), () -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }, () -> listener.onAdClicked(this), () -> listener.onInterstitialDismissed(this));
        return true;
    }

    @Override
    public void destroy() {
        ad = null;
    }
}
