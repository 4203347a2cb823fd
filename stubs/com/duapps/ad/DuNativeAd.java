// Stand-in for the DU ads SDK (com.duapps.ad): a native ad filled from the run's ad data, the file
// du/<pid>.json of the stand-in ad server; a pid with no file gets DU's no-fill error.
package com.duapps.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import standin.AdFetch;

public class DuNativeAd {
    private final int pid;
    private DuAdListener d;
    private JSONObject ad = new JSONObject();

    public DuNativeAd(Context context, int pid) {
        this.pid = pid;
    }

    /**
     * Preloading is not modelled: load() fetches the ad.
     */
    public void fill() {
    }

    public void load() {
        AdFetch.fetch("du/" + pid + ".json", json -> {
            if (json != null) {
                ad = json;
            }
            if (d == null) {
                return;
            }
            if (json != null) {
                d.onAdLoaded(this);
            } else {
                d.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "no fill"));
            }
        });
    }

    public void setMobulaAdListener(DuAdListener listener) {
        d = listener;
    }

    /**
     * A tap on the view, or on a view inside it without a click of its own (its button), is the ad's click.
     */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> {
            if (d != null) {
                d.onClick(this);
            }
        });
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!((ViewGroup) view).getChildAt(i).hasOnClickListeners()) {
                registerViewForInteraction(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getShortDesc() {
        return ad.optString("shortDesc");
    }

    public String getCallToAction() {
        return ad.optString("callToAction");
    }

    public String getIconUrl() {
        return ad.optString("iconUrl");
    }

    public String getImageUrl() {
        return ad.optString("imageUrl");
    }

    public float getRatings() {
        return (float) ad.optDouble("ratings", 0);
    }

    /**
     * 1 for DU's own ads; 2 would be an ad served through Facebook, which the data doesn't model.
     */
    public int getAdChannelType() {
        return ad.optInt("channelType", 1);
    }

    public Object getOrgAdData() {
        return null;
    }
}
