// Stand-in for the AdMob SDK (com.google.android.gms.ads.formats): the container of a native ad's
// views; once it holds the ad, a tap on it or on the call-to-action view is the ad's click.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class NativeAdView extends FrameLayout {
    private View callToActionView;

    NativeAdView(Context context) {
        super(context);
    }

    /**
     * These asset setters drop the view in this stub, where the SDK registers each view as a
     * clickable ad asset.
     */
    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setImageView(View view) {
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    void bind(NativeAd ad) {
        OnClickListener click = v -> ad.performClick();
        setOnClickListener(click);
        if (callToActionView != null) {
            callToActionView.setOnClickListener(click);
        }
    }
}
