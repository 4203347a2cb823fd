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

import java.util.Map;

/**
 * 将 Kika 的原生广告对象展现在界面中的 View
 */
public abstract class KikaNativeAdBaseView extends AbstractAdView<com.zendanex.adsdk.e.b>
        implements com.zendanex.adsdk.e.c.b {

    /**
     * Set on each bind and cleared by destroy.
     */
    protected com.zendanex.adsdk.e.b ad;

    public KikaNativeAdBaseView(Context context) {
        super(context, "XM");
        // initLayout runs from this constructor, before subclass fields are initialized, so
        // overrides must not rely on them.
        initLayout();
    }

    /**
     * 初始化布局
     */
    protected void initLayout() {
        View.inflate(getContext(), getLayoutId(), this);

    }

    @Override
    protected void onBindData(@NonNull com.zendanex.adsdk.e.b adItem) {
        AdUtils.logInfo(this + "onBindData");
        this.ad = adItem;

        //处理有没有大图
        ImageView bigImageView = (ImageView) findView(getImageId());
        ViewGroup imageContainer;
        // A fallback image view is created in the container only when the layout has no image
        // view.
        if (bigImageView == null) {
            imageContainer = (ViewGroup) findView(getImageContainerId());
            if (imageContainer != null) {
                bigImageView = new ImageView(getContext());
                imageContainer.addView(bigImageView);
            }
        }
        Map<String,String> extras = ad.f();
        String bigIconUrl = null;
        // The large image URL is read only when there is a view to show it; otherwise it stays
        // null and loadImage skips.
        if (bigImageView != null && !extras.isEmpty() && extras.size() > 0) {
            bigIconUrl = extras.get("1200x628");
            AdUtils.logWithTag("bigIconUrl ", bigIconUrl);
        }
        loadImage(bigImageView, bigIconUrl);
        // icon
        ImageView appIconView = (ImageView) findView(getIconId());
        String appIconUrl = ad.i();
        AdUtils.logWithTag("appIconUrl ", appIconUrl);
        loadIcon(appIconView, appIconUrl);


        // 标题
        TextView appTitleView = (TextView) findView(getTitleId());
        // 描述文本
        TextView appDescView = (TextView) findView(getDescId());
        // call to action
        Button callToActionView = (Button) findView(getCallToActionId());

        // 设置标题
        if (appTitleView != null) {
            appTitleView.setText(adItem.t());
        }

        // 设置描述
        if (appDescView != null) {
            appDescView.setText(adItem.h());
        }

        // 设置Call To Action
        if (callToActionView != null) {

            String ctaText = adItem.e();
            // Empty CTA text keeps whatever the layout already shows.
            if (!TextUtils.isEmpty(ctaText)) {
                callToActionView.setText(ctaText);
            }

            // 按钮本身不响应点击
            callToActionView.setClickable(false);
        }

        // 设置广告浏览和点击
        com.kika.pluto.c.a.a(ad, this, this);

    }


    /**
     * Skips a null view or empty URL.
     */
    protected void loadImage(ImageView bigImageView, String url) {

        if (bigImageView != null && !TextUtils.isEmpty(url)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication())
                    .loadImage(url, new AspectRatioImageListener(this, bigImageView));
        }
    }

    protected void loadIcon(ImageView icon, String iconUrl) {
        // Skips a null view or empty URL.
        if (icon != null && !TextUtils.isEmpty(iconUrl)) {
            NetworkManager.getInstance(ApplicationHolder.getApplication())
                    .loadImage(iconUrl, new BitmapImageListener(this, icon));

        }
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy() {
        if (ad != null) {
            // Releases the ad once; nulling the field makes later calls do nothing.
            com.kika.pluto.c.a.a(ad);
            ad = null;
        }
    }

    @Override
    public void a(String s) {
        // Forwards to notifyAdClicked; b(String) does nothing.
        notifyAdClicked();
    }

    @Override
    public void b(String s) {

    }
}
