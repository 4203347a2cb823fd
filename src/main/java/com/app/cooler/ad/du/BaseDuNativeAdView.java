/*
 * Shared base for Du native ad views: it inflates a layout chosen by the subclass, fills it from a
 * bound DuNativeAd, and turns SDK click callbacks into AdView click notifications. bindAd must run
 * after the layout is inflated, because it finds the cover container, logo, headline, body and
 * call-to-action views by id. Cover and logo images load asynchronously through CoverImageListener
 * and LogoImageListener. The bound ad stays in nativeAd until release clears it, and subclasses
 * only supply the layout resource through getViewId.
 */
package com.app.cooler.ad.du;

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
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdView;
import com.library.ad.data.net.NetworkManager;
import com.phone.cooler.android.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public abstract class BaseDuNativeAdView extends AdView<DuNativeAd> implements DuAdListener {
    /**
     * Ad now shown: bindAd sets it, release clears it, and hookListener reads it.
     */
    protected DuNativeAd nativeAd;

    public BaseDuNativeAdView(Context context) {
        super(context, "DU");
    }

    @Override
    protected final void inflateView() {
        // Inflating with this view as root makes the layout's children this view's children, so
        // the findViewById calls in bindAd can reach them.
        View.inflate(getContext(), this.getLayoutId(), this);
    }

    @Override
    protected int[] getViewIds() {
        // A one-element array holding the layout that the subclass returns from getViewId.
        return new int[]{this.getViewId()};
    }

    @Override
    public void bindAd(@NonNull DuNativeAd ad) {
        this.nativeAd = ad;
        Logger.logDebugTagged("du_proxy", "布局中的对象是:" + this.nativeAd);
        Logger.logDebug("du ad icon url > " + ad.getIconUrl());
        Logger.logDebug("du ad title > " + ad.getTitle());
        Logger.logDebug("du ad description > " + ad.getShortDesc());
        Logger.logDebug("du ad callToAction > " + ad.getCallToAction());
        Logger.logDebug("du ad rate > " + ad.getRatings());
        Logger.logDebug("du ad ImageUrl > " + ad.getImageUrl());

        // The -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the cover fills the container's
        // width and takes its own height. Each call adds a fresh image view to the container.
        FrameLayout coverWrapper = (FrameLayout) this.findViewById(R.id.ad_cover_image_container);
        FitWidthImageView coverImageView = new FitWidthImageView(getContext());
        coverWrapper.addView(coverImageView, new FrameLayout.LayoutParams(-1, -2));
        String imageUrl = ad.getImageUrl();
        // A null or empty URL skips the request and leaves the cover blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(imageUrl, new CoverImageListener(this, coverImageView));
        }

        ImageView logoView = (ImageView) this.findViewById(R.id.ad_logo);
        String logoUrl = ad.getIconUrl();
        if (!TextUtils.isEmpty(logoUrl)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(logoUrl, new LogoImageListener(this, logoView));
        }
        TextView headline = (TextView) this.findViewById(R.id.ad_headline);
        TextView body = (TextView) this.findViewById(R.id.ad_body);
        Button callToAction = (Button) this.findViewById(R.id.ad_call_to_action);
        headline.setText(ad.getTitle());
        body.setText(ad.getShortDesc());
        String callToActionContent = ad.getCallToAction();
        // When the ad has no call-to-action text, the button falls back to the app's default
        // string.
        if (!TextUtils.isEmpty(callToActionContent)) {
            callToAction.setText(callToActionContent);
        } else {
            callToAction.setText(this.getContext().getResources().getString(R.string.kika_btn_desc));
        }

        // Registering the whole view lets the SDK handle taps anywhere on it. Setting this view as
        // the listener routes the SDK's click back to onClick below.
        this.nativeAd.registerViewForInteraction(this);
        this.nativeAd.setMobulaAdListener(this);
    }


    // Replaces the ad's internal listener field with a logging proxy
    private void hookListener() {
        // Reads the ad's declared field "d" as a DuAdListener and wraps it in a dynamic proxy
        // whose ListenerProxyHandler logs each call before forwarding it. The proxy is then
        // written back into the same field. Any exception, such as a missing field or a failed
        // cast, is printed and the method returns.
        try {
            Logger.logDebugTagged("du_proxy", "布局中的NativeAd对象是:" + this.nativeAd);
            Field field = this.nativeAd.getClass().getDeclaredField("d");
            field.setAccessible(true);
            DuAdListener listener = (DuAdListener) field.get(this.nativeAd);
            Logger.logDebugTagged("du_proxy", "接口对象是:" + listener);
            DuAdListener proxy = (DuAdListener) Proxy.newProxyInstance(
                    DuAdListener.class.getClassLoader(),
                    new Class[]{DuAdListener.class},
                    new ListenerProxyHandler(this, listener)
            );
            field.set(this.nativeAd, proxy);
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void release() {
        if (this.nativeAd != null) {
            this.nativeAd = null;
        }

    }

    /**
     * Load and error callbacks need no action here; only clicks are passed on.
     */
    @Override
    public void onError(DuNativeAd ad, AdError error) {

    }

    @Override
    public void onAdLoaded(DuNativeAd ad) {

    }

    @Override
    public void onClick(DuNativeAd ad) {
        // Hands the SDK click to AdView's click handling.
        this.onAdClicked();
    }


    /**
     * Layout resource that inflateView uses, also returned as the only entry of getViewIds.
     */
    @LayoutRes
    protected abstract int getViewId();
}
