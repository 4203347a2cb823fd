/*
 * Base view that renders one native ad item from the ad SDK. bindAd stores the item and starts
 * asynchronous cover and logo loads through NetworkManager. It also fills the headline, body and
 * call-to-action text and registers click handling with the SDK. Subclasses supply only a layout
 * through getViewId, which getViewIds wraps in a one-element array. The SDK reports clicks back
 * through onClicked, which raises onAdClicked on AdView. release returns the item to the SDK and
 * clears the field.
 */
package com.app.cooler.ad.kika;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cooler.core.Logger;
import com.app.cooler.view.FitWidthImageView;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdView;
import com.library.ad.data.net.NetworkManager;
import com.phone.cooler.android.R;

import java.util.Map;

public abstract class BaseKikaNativeAdView extends AdView<com.zendanex.adsdk.ad.AdItem> implements com.zendanex.adsdk.ad.AdCallbacks.ClickCallback {
    /**
     * Item currently bound; it is null before bindAd and again after release.
     */
    protected com.zendanex.adsdk.ad.AdItem nativeAd;

    public BaseKikaNativeAdView(Context context) {
        super(context, "XM");
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{getViewId()};
    }

    @LayoutRes
    protected abstract int getViewId();

    @Override
    protected final void inflateView() {
        // The layout is inflated with this view as its parent, so the findViewById lookups in
        // bindAd search it. Inflation must therefore happen before bindAd.
        View.inflate(getContext(), getLayoutId(), this);
    }

    @Override
    public void bindAd(@NonNull com.zendanex.adsdk.ad.AdItem adItem) {
        nativeAd = adItem;
        Logger.logDebug("kika ad icon > " + nativeAd.getImageUrl());
        Logger.logDebug("kika ad title > " + nativeAd.getHeadline());
        Logger.logDebug("kika ad description > " + nativeAd.getDescription());
        Logger.logDebug("kika ad callToAction > " + nativeAd.getButtonText());
        Logger.logDebug("kika ad creative > " + nativeAd.getExtras());
        Logger.logDebug("kika ad getStrategyName > " + nativeAd.getSourceName());

        FrameLayout coverMediaContainer = (FrameLayout)findViewById(R.id.ad_cover_image_container);
        // The cover view is created in code and takes the container's full width, with its height
        // wrapping its content.
        final FitWidthImageView coverImageView = new FitWidthImageView(getContext());
        coverMediaContainer.addView(coverImageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The cover URL is read from the extras under the "1200x628" key. An empty map, or a
        // missing or empty entry, leaves the cover blank without any error.
        Map<String, String> map = nativeAd.getExtras();
        if (!map.isEmpty() && map.size() > 0) {
            String coverUrl = map.get("1200x628");
            if (!TextUtils.isEmpty(coverUrl)) {
                NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(coverUrl,
                        new KikaNativeCoverListener(this, coverImageView));
            }
        }
        ImageView logoImageView = (ImageView)findViewById(R.id.ad_logo);
        // The logo comes from the item's image URL. A null or empty URL skips the load and leaves
        // the logo view as laid out.
        String logoUrl = nativeAd.getImageUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(logoUrl,
                    new KikaNativeLogoListener(this, logoImageView));
        }

        TextView titleView = (TextView)findViewById(R.id.ad_headline);
        TextView bodyView = (TextView)findViewById(R.id.ad_body);
        Button adMoreButton = (Button)findViewById(R.id.ad_call_to_action);

        titleView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getDescription());
        // When the SDK gives no button text, a localized default label from resources is shown
        // instead.
        if (!TextUtils.isEmpty(adItem.getButtonText())) {
            adMoreButton.setText(nativeAd.getButtonText());
        } else {
            adMoreButton.setText(getContext().getResources().getString(R.string.kika_btn_desc));
        }
        adMoreButton.setVisibility(View.VISIBLE);

        // this is passed twice: as the view and as the interface whose onClicked(String) forwards to
        // onAdClicked.
        com.zendanex.adsdk.ad.AdManager.bindClick(nativeAd, this, BaseKikaNativeAdView.this);
        // Once it is not clickable, the button no longer consumes taps itself. They fall through
        // to this view, where bindClick registered the SDK's click handling.
        adMoreButton.setClickable(false);
    }

    @Override
    public void release() {
        // The null check turns a repeated release, or one before bindAd, into a no-op.
        if (nativeAd != null) {
            com.zendanex.adsdk.ad.AdManager.release(nativeAd);
            nativeAd = null;
        }
    }

    @Override
    public void onClicked(String s) {
        // The SDK's string argument is ignored, and each reported click becomes exactly one
        // onAdClicked call.
        onAdClicked();
    }

    @Override
    public void onOpened(String s) {

    }
}
