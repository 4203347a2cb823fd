/*
 * Shows one Facebook NativeAd. onBindData inflates the subclass layout into this view and fills
 * the title, body, call to action and icon. It adds an AdChoices view and a MediaView into their
 * containers, sizes the MediaView from the cover image and the screen, then registers the view for
 * interaction. This view is also the ad's listener and forwards clicks through notifyAdClicked.
 * destroy unregisters and destroys the ad and drops the reference.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.library.ad.core.AbstractAdView;

/**
 * 将 Facebook 的 NativeAd 对象展现在界面中的 View
 */
public abstract class FacebookNativeBaseAdView extends AbstractAdView<NativeAd> implements AdListener {

    /**
     * FB 的原生广告对象
     */
    private NativeAd nativeAd;

    /**
     * 构造方法
     *
     * @param context
     */
    public FacebookNativeBaseAdView(Context context) {
        super(context, "FB");
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public FacebookNativeBaseAdView(Context context, AttributeSet attrs) {
        super(context, "FB", attrs);
    }

    /**
     * 重写此方法来提供 Ad choices 展示的位置占位
     */
    protected int getAdChoicesContainerId() {
        // Looks the id up by resource name; when the layout yields no such view, no AdChoices icon
        // is added below.
        return getIdByName("ad_native_adChoices_container");
    }


    @Override
    public void onBindData(@NonNull NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // Returns before inflating, so any earlier layout stays in place, just hidden.
        if (this.nativeAd == null) {
            // 没有广告对象时隐藏掉整个广告位置
            setVisibility(View.GONE);
            return;
        }

        this.nativeAd.setMediaViewAutoplay(true);

        // 将 facebook 的广告填充到视图中
        View.inflate(getContext(), getLayoutId(), this);

        // 寻找广告展示中需要的各个区域的 View
        ImageView appIconView = (ImageView) findViewIn(getIconId(), this);
        TextView appTitleView = (TextView) findView(getTitleId());
        TextView appDescView = (TextView) findView(getDescId());
        findView(getExtraViewId());
        ViewGroup adChoicesView = (ViewGroup) findView(getAdChoicesContainerId());
        ViewGroup mediaContainerView = (ViewGroup) findView(getImageContainerId());
        MediaView mediaView = null;
        if (mediaContainerView != null) {
            // A new MediaView is created in the image container on each bind; without a container,
            // no media or cover sizing happens.
            mediaView = new MediaView(context);
            mediaContainerView.addView(mediaView);
        }
        Button callToActionView = (Button) findView(getCallToActionId());

        // 添加 AdChoices 图标
        if (adChoicesView != null) {
            AdChoicesView choicesView = new AdChoicesView(getContext(), this.nativeAd, true);
            adChoicesView.addView(choicesView);
        }

        if (mediaView != null) {
            mediaView.setFocusable(false);
            mediaView.setEnabled(false);
            mediaView.setAutoplay(true);
            // 设置 Facebook 广告的 mediaView
            mediaView.setNativeAd(this.nativeAd);
        }

        if (callToActionView != null) {
            // 设置 Facebook 的 call to action
            callToActionView.setText(this.nativeAd.getAdCallToAction());
            callToActionView.setVisibility(View.VISIBLE);
        }

        if (appTitleView != null) {
            // 设置 Facebook 广告的 title
            appTitleView.setText(this.nativeAd.getAdTitle());
        }

        if (appDescView != null) {
            // 设置 Facebook 广告的描述
            appDescView.setText(this.nativeAd.getAdBody());
        }

        // 设置 Facebook 广告中的 icon 图片
        NativeAd.downloadAndDisplayImage(this.nativeAd.getAdIcon(), appIconView);

        // 设置 Facebook 广告中的封面图尺寸
        loadCoverImage(mediaView, this.nativeAd.getAdCoverImage());

        // Registration comes after all views are filled. This view is the ad listener, so clicks
        // reach onAdClicked(Ad).
        this.nativeAd.registerViewForInteraction(this);
        this.nativeAd.setAdListener(this);
    }

    /**
     * Facebook 广告对象的销毁方法
     */
    @Override
    public void destroy() {
        // The view is unregistered before the ad is destroyed, and the reference is cleared so a
        // second call does nothing.
        if (nativeAd != null) {
            nativeAd.unregisterView();

            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * 加载大图，如果外部有特殊需求可以重写此方法
     *
     * @param mediaView
     * @param image
     */
    protected void loadCoverImage(MediaView mediaView, NativeAd.Image image) {
        // The media view gets the full screen width and a height that keeps the cover's aspect
        // ratio, capped at a third of the screen height. For a 1200x628 cover on a 1080x1920
        // screen: 1080/1200*628 = 565.2, cut to 565, which is below the cap of 640. A 1000x1000
        // cover would give 1080, capped to 640.
        if (mediaView != null && image != null) {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // 屏幕宽度
            int screenWidth = metrics.widthPixels;
            // 屏幕高度，图片高度不超过该值的 1/3
            int screenHeight = metrics.heightPixels;
            // 保持长宽比，计算出新的图片高度
            int imageViewHeight = Math.min((int) ((double) screenWidth / imageWidth * imageHeight), screenHeight / 3);

            // 设置图片的新高度
            mediaView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, imageViewHeight));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Clicks reported by the ad reach the base class through notifyAdClicked.
        notifyAdClicked();
    }

    /**
     * Errors, load and impression events are ignored by this view.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
