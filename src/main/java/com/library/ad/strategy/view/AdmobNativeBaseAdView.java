/*
 * Shows one Google native ad, either app-install or content, inside this view. onBindData reads
 * the pair: a non-null second element means a content ad, otherwise the app-install ad is used. It
 * builds the matching native ad view, inflates the subclass layout into it, and fills the
 * headline, body, call to action, icon or logo and cover image. It then binds the ad and replaces
 * this view's children with the new ad view. Subclasses supply the layout and the view ids through
 * the base class getters.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.library.ad.core.AbstractAdView;

import java.util.List;

/**
 * 将 Google 的原生广告对象展现在界面中的 View
 */
public abstract class AdmobNativeBaseAdView extends AbstractAdView<Pair<NativeAppInstallAd, NativeContentAd>> {

    /** 当前广告视图 */
    private ViewGroup adView;

    /**
     * 构造方法
     *
     * @param context
     */
    public AdmobNativeBaseAdView(Context context) {
        super(context, "AM");
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public AdmobNativeBaseAdView(Context context, AttributeSet attrs) {
        super(context, "AM", attrs);
    }

    @Override
    public void onBindData(@NonNull Pair<NativeAppInstallAd, NativeContentAd> nativeAds) {
        NativeAppInstallAd appInstallAd = nativeAds.first;
        NativeContentAd contentAd = nativeAds.second;
        // With neither ad set, nothing changes and the view keeps its current children.
        if (appInstallAd == null && contentAd == null) {
            return;
        }
        // Content wins: when both ads are set, the content ad is shown and the app-install ad is
        // ignored.
        boolean isInstall = contentAd == null;
        if (isInstall) {
            adView = new NativeAppInstallAdView(getContext());
            // The layout is inflated into the native ad view, so the ids below are looked up
            // inside it rather than in this view.
            View.inflate(getContext(), getLayoutId(), adView);
            populateAppInstallAdView(appInstallAd, (NativeAppInstallAdView) adView);
        } else {
            adView = new NativeContentAdView(getContext());
            View.inflate(getContext(), getLayoutId(), adView);
            populateContentAdView(contentAd, (NativeContentAdView) adView);
        }
        // Earlier children are removed first, so binding again replaces the previous ad instead of
        // stacking it.
        removeAllViews();
        addView(adView);
    }

    private void populateContentAdView(NativeContentAd contentAd, NativeContentAdView adView) {
        TextView headlineView = (TextView) findViewIn(getTitleId(), adView);
        TextView bodyView = (TextView) findViewIn(getDescId(), adView);
        ImageView logoView = (ImageView) findViewIn(getIconId(), adView);
        TextView ctaView = (TextView) findViewIn(getCallToActionId(), adView);

        ImageView imageView = (ImageView) findViewIn(getImageId(), adView);
        // 图片区域的容器
        ViewGroup imageContainer = (ViewGroup) findViewIn(getImageContainerId(), adView);

        // 设置各项 View 与广告字段的关联关系
        adView.setHeadlineView(headlineView);
        adView.setLogoView(logoView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(ctaView);
        // A layout id for the image takes priority; otherwise an ImageView is created inside the
        // image container. With neither, no image view is registered and loadImage skips the
        // cover.
        if (imageView != null) {
            adView.setImageView(imageView);
        } else if (imageContainer != null) {
            // 没有指定图片 ImageView 时，生成一个 ImageView，设置关联关系，添加到图片区域中
            imageView = new ImageView(getContext());
            // Lets the created view size its bounds to the drawable's aspect ratio.
            imageView.setAdjustViewBounds(true);

            imageContainer.addView(imageView);
            adView.setImageView(imageView);
        }

        // 给各个区域填充相应的数据
        if (headlineView != null) {
            headlineView.setText(contentAd.getHeadline());
        }
        if (bodyView != null) {
            bodyView.setText(contentAd.getBody());
        }
        if (ctaView != null) {
            ctaView.setText(contentAd.getCallToAction());
        }

        List<NativeAd.Image> imageList = contentAd.getImages();
        // An ad with an empty image list gives a null drawable, which loadImage ignores.
        Drawable coverDrawable = imageList.size() > 0 ?  imageList.get(0).getDrawable() : null;
        loadImage(imageView, coverDrawable);
        // 没有 Logo 图时隐藏 Logo 视图
        NativeAd.Image logoImage = contentAd.getLogo();
        // The logo view is hidden when the ad has no logo and shown again when it has one, so a
        // reused layout doesn't keep a stale state. A layout without an icon view has none to set.
        if (logoView != null && logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else if (logoView != null) {
            showDrawable(logoView, logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // 将广告对象绑定到广告视图
        adView.setNativeAd(contentAd);
    }

    private void populateAppInstallAdView(NativeAppInstallAd appInstallAd, NativeAppInstallAdView appInstallAdView) {
        TextView headlineView = (TextView) findViewIn(getTitleId(), appInstallAdView);
        TextView bodyView = (TextView) findViewIn(getDescId(), appInstallAdView);
        ImageView logoView = (ImageView) findViewIn(getIconId(), appInstallAdView);
        TextView ctaView = (TextView) findViewIn(getCallToActionId(), appInstallAdView);

        ImageView imageView = (ImageView) findViewIn(getImageId(), appInstallAdView);
        // 图片区域的容器
        ViewGroup imageContainer = (ViewGroup) findViewIn(getImageContainerId(), appInstallAdView);

        // 设置各项 View 与广告字段的关联关系
        appInstallAdView.setHeadlineView(headlineView);
        appInstallAdView.setBodyView(bodyView);
        appInstallAdView.setCallToActionView(ctaView);
        appInstallAdView.setIconView(logoView);
        if (imageView != null) {
            appInstallAdView.setImageView(imageView);
        } else if (imageContainer != null) {
            // Same fallback as the content path: the created view is added to the container and
            // registered as the image view.
            imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);

            imageContainer.addView(imageView);
            appInstallAdView.setImageView(imageView);
        }

        // 给各个区域填充相应的数据
        if (headlineView != null) {
            headlineView.setText(appInstallAd.getHeadline());
        }
        if (bodyView != null) {
            bodyView.setText(appInstallAd.getBody());
        }
        if (ctaView != null) {
            ctaView.setText(appInstallAd.getCallToAction());
        }
        // Unlike the content path, a missing icon leaves the icon view's visibility as the layout
        // set it.
        if (logoView != null && appInstallAd.getIcon() != null) {
            showDrawable(logoView, appInstallAd.getIcon().getDrawable());
        }
        List<NativeAd.Image> imageList = appInstallAd.getImages();
        Drawable coverDrawable = imageList.size() > 0 ?  imageList.get(0).getDrawable() : null;
        loadImage(imageView, coverDrawable);

        // 将广告对象绑定到广告视图
        appInstallAdView.setNativeAd(appInstallAd);
    }

    /**
     * 设置图片区域的 Drawable 对象
     *
     * @param imageView
     * @param drawable
     */
    protected void loadImage(ImageView imageView, Drawable drawable) {
        // A new AspectRatioImageHelper is made on each call, and a null view or drawable does
        // nothing. Subclasses may override this to show the cover differently.
        if (drawable != null && imageView != null) {
            // 使用 AspectRatioImageHelper 来完成封面图片的显示
            AspectRatioImageHelper imageHelper = new AspectRatioImageHelper(imageView);
            imageHelper.setDrawable(drawable);
        }
    }

    /**
     * icon 的展示
     *
     * @param imageView
     * @param drawable
     */
    protected void showDrawable(ImageView imageView, Drawable drawable) {
        // Sets the icon drawable directly, with no aspect-ratio handling; a null view or drawable
        // is ignored.
        if (drawable != null && imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

}
