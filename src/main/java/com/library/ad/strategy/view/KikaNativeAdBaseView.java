/*
 * Shows one AdItem from the ad SDK. The layout is inflated once in the constructor. onBindData
 * fills the cover image from the item's extras, the icon from its image URL, and the title,
 * description and button text. It then hands the view to AdManager.bindClick with this as the
 * click callback. destroy releases the item through AdManager.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.ad.ApplicationHolder;
import com.library.ad.core.AbstractAdView;
import com.library.ad.data.net.NetworkManager;
import com.library.ad.util.AdUtils;
import com.zendanex.adsdk.ad.AdCallbacks;
import com.zendanex.adsdk.ad.AdItem;
import com.zendanex.adsdk.ad.AdManager;

import java.util.Map;

/**
 * 将 Kika 的原生广告对象展现在界面中的 View
 */
public abstract class KikaNativeAdBaseView extends AbstractAdView<AdItem>
        implements AdCallbacks.ClickCallback {

    protected AdItem ad;

    public KikaNativeAdBaseView(Context context) {
        super(context, "XM");
        // Inflation runs from the constructor, so a subclass's getLayoutId runs before that
        // subclass's own fields are set and must not rely on them.
        initLayout();
    }

    /**
     * 初始化布局
     */
    protected void initLayout() {
        View.inflate(getContext(), getLayoutId(), this);

    }

    @Override
    public void onBindData(@NonNull AdItem adItem) {
        AdUtils.logInfo(this + "onBindData");
        // The layout is inflated only once, so each bind fills the same views again.
        this.ad = adItem;

        //处理有没有大图
        ImageView bigImageView = (ImageView) findView(getImageId());
        ViewGroup imageContainer;
        if (bigImageView == null) {
            imageContainer = (ViewGroup) findView(getImageContainerId());
            if (imageContainer != null) {
                bigImageView = new ImageView(getContext());
                imageContainer.addView(bigImageView);
            }
        }
        Map<String,String> extras = ad.getExtras();
        String bigIconUrl = null;
        // The cover URL is read only when there is a view to show it and the extras are not empty;
        // a missing key gives null and loadImage skips it.
        if (bigImageView != null && !extras.isEmpty() && extras.size() > 0) {
            bigIconUrl = extras.get("1200x628");
            AdUtils.logInfo("bigIconUrl ", bigIconUrl);
        }
        loadImage(bigImageView, bigIconUrl);
        // icon
        ImageView appIconView = (ImageView) findView(getIconId());
        String appIconUrl = ad.getImageUrl();
        AdUtils.logInfo("appIconUrl ", appIconUrl);
        loadIcon(appIconView, appIconUrl);


        // 标题
        TextView appTitleView = (TextView) findView(getTitleId());
        // 描述文本
        TextView appDescView = (TextView) findView(getDescId());
        // call to action
        Button callToActionView = (Button) findView(getCallToActionId());

        // 设置标题
        if (appTitleView != null) {
            appTitleView.setText(adItem.getHeadline());
        }

        // 设置描述
        if (appDescView != null) {
            appDescView.setText(adItem.getDescription());
        }

        // 设置Call To Action
        if (callToActionView != null) {

            String ctaText = adItem.getButtonText();
            // Empty button text leaves whatever text the layout already had.
            if (!TextUtils.isEmpty(ctaText)) {
                callToActionView.setText(ctaText);
            }

            // 按钮本身不响应点击
            callToActionView.setClickable(false);
        }

        // 设置广告浏览和点击
        AdManager.bindClick(ad, this, this);

    }


    protected void loadImage(ImageView bigImageView, String url) {

        // Nothing is requested without a view or URL; the cover goes through
        // AspectRatioImageHelper for sizing.
        if (bigImageView != null && !TextUtils.isEmpty(url)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication())
                    .loadImage(url, new CoverImageListener(this, new AspectRatioImageHelper(bigImageView)));
        }
    }

    protected void loadIcon(ImageView icon, String iconUrl) {
        if (icon != null && !TextUtils.isEmpty(iconUrl)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication())
                    .loadImage(iconUrl, new IconImageListener(this, icon));

        }
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy() {
        // Releases the item through AdManager and clears it, so a second call does nothing.
        if (ad != null) {
            AdManager.release(ad);
            ad = null;
        }
    }

    @Override
    public void onClicked(String message) {
        // The click: forwards to notifyAdClicked; onOpened (the landing page opened) does nothing.
        notifyAdClicked();
    }

    @Override
    public void onOpened(String message) {

    }
}
