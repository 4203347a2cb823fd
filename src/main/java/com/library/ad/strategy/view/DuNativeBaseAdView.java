/*
 * Shows one DuNativeAd. onBindData keeps the ad, inflates the subclass layout into this view, and
 * loads the cover image and icon by URL through NetworkManager. It fills the title, description
 * and call to action, then registers this view for interaction. Last, it replaces the ad's
 * listener with a wrapper around the listener found by reflection. Subclasses give the layout, the
 * ids and a fallback call-to-action text.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AbstractAdView;
import com.library.ad.data.net.NetworkManager;
import com.library.ad.util.AdUtils;

import java.lang.reflect.Field;

/**
 * 将 DuNativeAd 对象展现在界面中的 View
 */
public abstract class DuNativeBaseAdView extends AbstractAdView<DuNativeAd> {

    protected DuNativeAd nativeAd;

    public DuNativeBaseAdView(Context context) {
        super(context, "DU");
    }

    @Override
    public void onBindData(@NonNull DuNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // 加载布局并且填充数据
        View.inflate(getContext(), getLayoutId(), this);

        AdUtils.logInfo("du_proxy", "布局中的对象是:" + this.nativeAd);

        ImageView imageView = (ImageView) findView(getImageId());
        ViewGroup imageContainer;
        // Falls back to an ImageView added to the image container at full width and wrapped
        // height; with neither id present, the cover is not loaded.
        if (imageView == null) {
            imageContainer = (ViewGroup) findView(getImageContainerId());
            if (imageContainer != null) {
                imageView = new ImageView(context);
                imageContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        // Each load goes to NetworkManager with a listener that holds this view; a missing view or
        // an empty URL skips the request.
        loadImage(imageView, nativeAd.getImageUrl());
        loadIcon((ImageView) findView(getIconId()), nativeAd.getIconUrl());

        TextView titleView = (TextView) findView(getTitleId());
        TextView descView = (TextView) findView(getDescId());
        Button callToActionView = (Button) findView(getCallToActionId());
        if (titleView != null) {
            titleView.setText(nativeAd.getTitle());
        }
        if (descView != null) {
            descView.setText(nativeAd.getShortDesc());
        }
        if (callToActionView != null) {
            String cta = nativeAd.getCallToAction();
            // A null or empty call to action falls back to the subclass's getDefaultCallToAction.
            if (!TextUtils.isEmpty(cta)) {
                callToActionView.setText(cta);
            } else {
                callToActionView.setText(getDefaultCallToAction());
            }
        }

        this.nativeAd.registerViewForInteraction(this);
        // The wrapper replaces the ad's listener but forwards each callback to the listener found
        // by reflection; if none was found, callbacks go nowhere.
        this.nativeAd.setMobulaAdListener(new AdListenerWrapper(findAdListener(this.nativeAd)));
    }

    @Override
    public void destroy() {
        // Only clears the reference held by this view.
        if (nativeAd != null) {
            nativeAd = null;
        }
    }

    /**
     * 设置图片区域的 view 对象
     *
     * @param imageView
     */
    protected void loadImage(ImageView imageView, String imageUrl) {
        if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
            AspectRatioImageHelper imageHelper = new AspectRatioImageHelper(imageView);

            if (!TextUtils.isEmpty(imageUrl)) {
                NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(imageUrl, new CoverImageListener(this, imageHelper));
            }
        }
    }

    /**
     * 设置icon
     *
     * @param imageView
     * @param iconUrl
     */
    protected void loadIcon(ImageView imageView, String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl) && imageView != null) {
            NetworkManager.getInstance(ApplicationHolder.getApplication())
                    .loadImage(iconUrl, new IconImageListener(this, imageView));
        }
    }

    protected abstract String getDefaultCallToAction();

    /**
     * 通过反射的方式获取 DuNativeAd 中保存的 DuAdListener 对象
     *
     * @param nativeAd
     */
    protected DuAdListener findAdListener(DuNativeAd nativeAd) {
        // Scans DuNativeAd's own declared fields for the first one whose type is exactly
        // DuAdListener and returns its value for this ad. A field typed as a subtype does not
        // match. A field that can't be read prints its stack trace and the scan moves on. No match
        // returns null.
        Field[] fields = DuNativeAd.class.getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().equals(DuAdListener.class)) {
                try {
                    field.setAccessible(true);
                    return (DuAdListener) field.get(nativeAd);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * DuAdListener 对象的封装，将回调转发给原有的监听器
     */
    protected class AdListenerWrapper implements DuAdListener {

        /**
         * May be null; each callback checks before forwarding.
         */
        private final DuAdListener delegate;

        public AdListenerWrapper(DuAdListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onError(DuNativeAd duNativeAd, AdError adError) {
            if (delegate != null) {
                delegate.onError(duNativeAd, adError);
            }
        }

        @Override
        public void onAdLoaded(DuNativeAd duNativeAd) {
            if (delegate != null) {
                delegate.onAdLoaded(duNativeAd);
            }
        }

        @Override
        public void onClick(DuNativeAd duNativeAd) {
            if (delegate != null) {
                delegate.onClick(duNativeAd);
            }
        }
    }

}
