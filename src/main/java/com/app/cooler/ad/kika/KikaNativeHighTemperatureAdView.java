/*
 * Stand-alone native ad view for SDK items with one fixed layout; it does not extend
 * BaseKikaNativeAdView. bindAd stores the item and adds a cover ImageView sized from the screen
 * width. It then loads the cover and logo asynchronously through NetworkManager, fills the
 * headline and body, and registers click handling with the SDK. There is no call-to-action button
 * handling, and an AttributeSet constructor allows XML inflation. SDK clicks return through
 * onClicked as onAdClicked, and release hands the item back to the SDK.
 */
package com.app.cooler.ad.kika;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.Logger;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdView;
import com.library.ad.data.net.NetworkManager;
import com.phone.cooler.android.R;

import java.util.Map;

public class KikaNativeHighTemperatureAdView extends AdView<com.zendanex.adsdk.ad.AdItem> implements com.zendanex.adsdk.ad.AdCallbacks.ClickCallback {
    /**
     * Item bound by bindAd; it is null before binding and after release.
     */
    private com.zendanex.adsdk.ad.AdItem nativeAd;

    public KikaNativeHighTemperatureAdView(Context context) {
        super(context, "XM");
    }

    public KikaNativeHighTemperatureAdView(Context context, AttributeSet attrs){
        super(context, "XM", attrs);
    }

    @Override
    protected int[] getViewIds(){
        // Only one layout is offered, so no subclass hook is needed to choose among layouts.
        return new int[]{R.layout.ad_native_kika_high_temperature};
    }

    @Override
    protected void inflateView(){
        // The layout is inflated with this view as its parent, so the later findViewById calls
        // search it; this must run before bindAd.
        inflate(getContext(), getLayoutId(), this);
    }

    @Override
    protected void bindAd(@NonNull com.zendanex.adsdk.ad.AdItem adItem){
        nativeAd = adItem;
        Logger.logDebug("kika ad icon > " + nativeAd.getImageUrl());
        Logger.logDebug("kika ad title > " + nativeAd.getHeadline());
        Logger.logDebug("kika ad description > " + nativeAd.getDescription());
        Logger.logDebug("kika ad callToAction > " + nativeAd.getButtonText());
        Logger.logDebug("kika ad creative > " + nativeAd.getExtras());
        Logger.logDebug("kika ad getStrategyName > " + nativeAd.getSourceName());

        FrameLayout coverContainer = (FrameLayout) findViewById(R.id.ad_cover_image_container);
        ImageView coverImageView = new ImageView(getContext());
        coverImageView.setAdjustViewBounds(true);
        WindowManager winManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = winManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The width is the screen width minus 32dp. The height is 10/22 of the full screen width,
        // not of the reduced width, and uses integer division. Example: on a 1080 px screen where
        // 32dp is 96 px, the box is 984 px wide and 10800/22 = 490 px tall.
        int wide = dm.widthPixels - CommonUtils.dpToPx(getContext(), 32.0F);
        // CENTER_CROP fills the fixed box without distortion and crops whatever part of the image
        // does not fit its ratio.
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImageView.setLayoutParams(new FrameLayout.LayoutParams(wide,
                dm.widthPixels * 10  / 22));
        coverContainer.addView(coverImageView);

        // The cover URL comes from the "1200x628" extras entry. An empty map or an empty entry
        // means no cover load and a blank box.
        Map<String, String> map = nativeAd.getExtras();
        if (!map.isEmpty() && map.size() > 0) {
            String coverUrl = map.get("1200x628");
            if (!TextUtils.isEmpty(coverUrl)) {
                NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(coverUrl,
                        new KikaHighTempCoverListener(this, coverImageView));
            }
        }
        ImageView logoImageView = (ImageView) findViewById(R.id.ad_logo);
        // The logo is loaded from the item's image URL, and only when that URL is non-empty.
        String logoUrl = nativeAd.getImageUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(logoUrl,
                    new KikaHighTempLogoListener(this, logoImageView));
        }

        TextView titleView = (TextView) findViewById(R.id.ad_headline);
        TextView bodyView = (TextView) findViewById(R.id.ad_body);

        titleView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getDescription());

        // this is passed both as the view and as the interface whose onClicked(String) forwards to
        // onAdClicked.
        com.zendanex.adsdk.ad.AdManager.bindClick(nativeAd, this, KikaNativeHighTemperatureAdView.this);
    }

    @Override
    public void release() {
        // The null check makes release a no-op when nothing is bound or the view has already been
        // released.
        if (nativeAd != null) {
            com.zendanex.adsdk.ad.AdManager.release(nativeAd);
            nativeAd = null;
        }
    }

    @Override
    public void onClicked(String s) {
        // The string argument is ignored, and every click the SDK reports raises one onAdClicked.
        onAdClicked();
    }

    @Override
    public void onOpened(String s) {

    }
}
