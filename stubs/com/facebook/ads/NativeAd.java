// Stand-in for the Facebook ads SDK (com.facebook.ads): a native ad filled from the run's
// ad data, facebook/<placementId>.json of the stand-in ad server ("title", "body", "callToAction",
// image URLs "icon" and "cover" with "coverWidth"/"coverHeight"), else the no-fill error. A tap on the
// registered view is the click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;

import standin.AdFetch;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private JSONObject ad = new JSONObject();
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdFetch.fetch("facebook/" + placementId + ".json", json -> {
            if (json != null) {
                ad = json;
            }
            if (listener != null) {
                if (json != null) {
                    listener.onAdLoaded(this);
                } else {
                    listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    /**
     * Ignored in this stub, unlike Facebook's, where it sets whether the media view autoplays
     * video.
     */
    public void setMediaViewAutoplay(boolean autoplay) {
    }

    public String getAdTitle() {
        return ad.optString("title");
    }

    public String getAdBody() {
        return ad.optString("body");
    }

    public String getAdCallToAction() {
        return ad.optString("callToAction");
    }

    /**
     * The icon's size is always 0 by 0 in this stub; Facebook's image carries the icon size the
     * SDK reports.
     */
    public Image getAdIcon() {
        return new Image(ad.optString("icon"), 0, 0);
    }

    public Image getAdCoverImage() {
        return new Image(ad.optString("cover"), ad.optInt("coverWidth"), ad.optInt("coverHeight"));
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
        // This stub logs the impression as soon as the view is registered, whereas Facebook's SDK
        // logs it once the ad is shown on screen.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public void destroy() {
        listener = null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null && view != null && !image.url.isEmpty()) {
            new Thread(() -> {
                Bitmap bitmap = AdFetch.bitmap(image.url);
                AdFetch.onMain(() -> view.setImageBitmap(bitmap));
            }).start();
        }
    }

    public static class Image {
        final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
