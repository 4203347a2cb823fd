/*
 * Du native ad view for the high-temperature reminder, built directly on AdView rather than
 * BaseDuNativeAdView. It inflates its fixed layout, sizes a cover image from the screen width,
 * fills the logo, headline and body, and routes SDK clicks to AdView. Unlike the base class, it
 * sets no call-to-action text and uses its own cover and logo listeners. bindAd needs the layout
 * already inflated because it finds child views by id, and release drops the ad reference.
 */
package com.app.cooler.ad.du;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.Logger;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdView;
import com.library.ad.data.net.NetworkManager;
import com.phone.cooler.android.R;

/**
 * Du native ad view using the high temperature layout.
 */
public class DuNativeHighTemperatureAdView extends AdView<DuNativeAd> implements DuAdListener {
    /**
     * Ad bound by bindAd and cleared by release.
     */
    private DuNativeAd nativeAd;

    public DuNativeHighTemperatureAdView(Context context) {
        super(context, "DU");
    }

    /**
     * Constructor used for inflation from XML; it passes the attributes to AdView.
     */
    public DuNativeHighTemperatureAdView(Context context, AttributeSet attrs) {
        super(context, "DU", attrs);
    }

    @Override
    protected int[] getViewIds() {
        // Returns the layout resource itself as the single id.
        return new int[] { R.layout.ad_native_kika_high_temperature };
    }

    @Override
    protected void inflateView() {
        // Inflates with this view as root, so bindAd can find the children by id.
        View.inflate(getContext(), this.getLayoutId(), this);
    }

    @Override
    public void bindAd(@NonNull DuNativeAd ad) {
        this.nativeAd = ad;
        Logger.logDebug("du ad icon url > " + ad.getIconUrl());
        Logger.logDebug("du ad title > " + ad.getTitle());
        Logger.logDebug("du ad description > " + ad.getShortDesc());
        Logger.logDebug("du ad callToAction > " + ad.getCallToAction());
        Logger.logDebug("du ad rate > " + ad.getRatings());
        Logger.logDebug("du ad ImageUrl > " + ad.getImageUrl());

        final FrameLayout coverWrapper = (FrameLayout) this.findViewById(R.id.ad_cover_image_container);
        final ImageView coverImageView = new ImageView(getContext());
        // Lets the view fit its bounds to the bitmap's aspect ratio within the fixed layout params
        // set below.
        coverImageView.setAdjustViewBounds(true);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Width is the full screen width minus a 32dp margin. Height is 10/22 of the full screen
        // width, using integer division. On a 1080 px screen where 32dp comes to 96 px, the cover
        // is 984 by 490 px, since 10800 / 22 = 490.9 is truncated.
        int offset = CommonUtils.dpToPx(getContext(), 32.0F);
        int viewWidth = dm.widthPixels - offset;
        // cover height is 10/22 of the screen width
        int imageHeight = dm.widthPixels * 10 / 22;
        // CENTER_CROP fills the fixed box and cuts off whatever part of the image doesn't match
        // its ratio.
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImageView.setLayoutParams(new FrameLayout.LayoutParams(viewWidth, imageHeight));
        coverWrapper.addView(coverImageView);
        String imageUrl = ad.getImageUrl();
        // Loads only when the ad has an image URL, handing the result to DuNativeCoverListener
        // along with the new image view.
        if (!TextUtils.isEmpty(imageUrl)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(imageUrl, new DuNativeCoverListener(this, coverImageView));
        }

        ImageView logoView = (ImageView) this.findViewById(R.id.ad_logo);
        String logoUrl = ad.getIconUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(logoUrl, new DuNativeLogoListener(this, logoView));
        }
        // No call-to-action is set when this layout is bound.
        TextView headline = (TextView) this.findViewById(R.id.ad_headline);
        TextView body = (TextView) this.findViewById(R.id.ad_body);
        headline.setText(ad.getTitle());
        body.setText(ad.getShortDesc());

        // Lets the SDK handle taps on the whole view and report them to onClick below.
        this.nativeAd.registerViewForInteraction(this);
        this.nativeAd.setMobulaAdListener(this);
    }

    @Override
    public void release() {
        if (this.nativeAd != null) {
            this.nativeAd = null;
        }

    }

    /*****************************du ad listener***************************/

    @Override
    public void onError(DuNativeAd ad, AdError error) {

    }

    /**
     * Like the error callback above, loading needs no action; only clicks are passed on.
     */
    @Override
    public void onAdLoaded(DuNativeAd ad) {

    }

    @Override
    public void onClick(DuNativeAd ad) {
        // Hands the SDK click to AdView's click handling.
        this.onAdClicked();
    }
}
