// Stand-in for the Facebook ads SDK (com.facebook.ads): the view of a native ad's cover.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    /**
     * The flag is ignored in this stub, which only shows the cover image; Facebook's media view
     * can autoplay video ads.
     */
    public void setAutoplay(boolean autoplay) {
    }

    public void setNativeAd(NativeAd ad) {
        removeAllViews();
        ImageView cover = new ImageView(getContext());
        addView(cover);
        NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), cover);
    }
}
