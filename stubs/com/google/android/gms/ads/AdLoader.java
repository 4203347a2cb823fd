// Stand-in for the AdMob SDK (com.google.android.gms.ads): the native-ad loader. It answers from the
// run's ad data, admob/<unitId>.json of the stand-in ad server: "format" "content" is a content ad,
// any other an app-install ad; a missing file, or a format nobody asked for, is AdMob's no-fill error.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.json.JSONObject;

import standin.AdFetch;

public final class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored in this stub; AdMob's loader uses it for the ad's targeting.
     */
    public void loadAd(AdRequest request) {
        new Thread(() -> {
            JSONObject json = AdFetch.json("admob/" + builder.adUnitId + ".json");
            NativeAd ad = null;
            if (json != null && "content".equals(json.optString("format"))) {
                ad = builder.contentListener != null ? new NativeContentAd(json, builder.adListener) : null;
            } else if (json != null && builder.appInstallListener != null) {
                ad = new NativeAppInstallAd(json, builder.adListener);
            }
            NativeAd loaded = ad;
            AdFetch.onMain(() -> {
                if (loaded instanceof NativeContentAd) {
                    builder.contentListener.onContentAdLoaded((NativeContentAd) loaded);
                } else if (loaded != null) {
                    builder.appInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) loaded);
                } else if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }).start();
    }

    public static final class Builder {
        final String adUnitId;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
