// Stand-in for the AdMob SDK (com.google.android.gms.ads.formats): a native ad read from the run's ad
// data ("headline", "body", "callToAction", and the image URLs "icon" and "image", fetched when it is
// built); a tap on its view is the click.
package com.google.android.gms.ads.formats;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.AdFetch;

public abstract class NativeAd {
    private final JSONObject ad;
    private final AdListener adListener;
    final Image icon;
    private final List<Image> images = new ArrayList<>();

    /**
     * Fetches the images, so it runs off the main thread.
     */
    NativeAd(JSONObject ad, AdListener adListener) {
        this.ad = ad;
        this.adListener = adListener;
        icon = Image.of(ad.optString("icon"));
        Image image = Image.of(ad.optString("image"));
        if (image != null) {
            images.add(image);
        }
    }

    public CharSequence getHeadline() {
        return ad.optString("headline");
    }

    public CharSequence getBody() {
        return ad.optString("body");
    }

    public CharSequence getCallToAction() {
        return ad.optString("callToAction");
    }

    public List<Image> getImages() {
        return images;
    }

    void performClick() {
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        static Image of(String url) {
            Bitmap bitmap = url.isEmpty() ? null : AdFetch.bitmap(url);
            return bitmap == null ? null : new Image(new BitmapDrawable(Resources.getSystem(), bitmap));
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
