/*
 * Shows a recommended-app ad from a pair of position id and ad id, using only app resources.
 * onBindData inflates the layout and makes every descendant view send clicks to a handler holding
 * both ids. It then fills the image, icon, title, description and call to action from resources
 * the subclass looks up by ad id. A click calls the subclass's onItemClicked and then
 * notifyAdClicked.
 */
package com.library.ad.strategy.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.ad.core.AbstractAdView;

/**
 * 推荐应用的广告展示
 */
public abstract class FamilyBaseAdView extends AbstractAdView<Pair<String, String>> {

    /**
     * 点击广告区域时的监听器
     */
    protected View.OnClickListener clickListener;

    public FamilyBaseAdView(Context context) {
        super(context, "FM");
    }

    @Override
    public void onBindData(@NonNull Pair<String, String> unitPair) {
        View.inflate(getContext(), getLayoutId(), this);
        final String positionId = unitPair.first;
        final String adId = unitPair.second;
        // The listener is set before setClickListener runs, since that walk gives the field's
        // current value to every child. The ImageView created below is added after the walk, so it
        // gets no listener.
        clickListener = new ClickHandler(positionId, adId);
        setClickListener(this);

        ImageView imageView = (ImageView) findView(getImageId());
        if (imageView == null) {
            ViewGroup imageContainer = (ViewGroup) findView(getImageContainerId());
            if (imageContainer != null) {
                imageView = new ImageView(context);
                imageContainer.addView(imageView);
            }
        }

        loadImage(imageView, getImageResId(adId));
        showImageResource((ImageView) findView(getIconId()), getIconResId(adId));

        TextView titleView = (TextView) findView(getTitleId());
        if (titleView != null) {
            // setText with an int takes a string resource id, so getTitleResId and
            // getDescriptionResId must return valid ones.
            titleView.setText(getTitleResId(adId));
        }

        TextView descView = (TextView) findView(getDescId());
        if (descView != null) {
            descView.setText(getDescriptionResId(adId));
        }

        Button callToActionView = (Button) findView(getCallToActionId());
        if (callToActionView != null) {
            callToActionView.setText(getCallToActionText());
        }
    }

    /**
     * 设置图片区域的图片资源id
     *
     * @param imageView image 设置图片的容器
     * @param imageRes  资源id
     */
    protected void loadImage(ImageView imageView, int imageRes) {
        // The resource is shown through AspectRatioImageHelper; a missing view skips it.
        if (imageView != null) {
            AspectRatioImageHelper imageHelper = new AspectRatioImageHelper(imageView);
            imageHelper.setImageResource(imageRes);
        }
    }

    /**
     * 显示 icon 的图片资源id，目前只是简单展示
     *
     * @param imageView icon 设置图片的容器
     * @param imageRes  资源id
     */
    protected void showImageResource(ImageView imageView, int imageRes) {
        if (imageView != null) {
            imageView.setImageResource(imageRes);
        }
    }

    /**
     * 为当前view的所有子view设置一个监听器{@link #clickListener}
     *
     * @param view
     */
    protected void setClickListener(ViewGroup view) {
        // Works depth first: a nested ViewGroup's children get the listener before the group
        // itself, and this view is never given one. For this, then a group, then a button, the
        // button gets it first, then the group.
        for (int index = 0; index < view.getChildCount(); index++) {
            View childView = view.getChildAt(index);
            if (childView instanceof ViewGroup) {
                setClickListener((ViewGroup) childView);
            }
            childView.setOnClickListener(clickListener);
        }
    }


    /**
     * 由子类实现的点击备用广告的响应
     *
     * @param positionId
     * @param adId
     */
    protected abstract void onItemClicked(String positionId, String adId);

    /**
     * 返回应该展示的标题资源 id
     *
     * @param adId 唯一标识当前展示广告的 id
     * @return 标题资源 id
     */
    protected abstract int getTitleResId(String adId);

    /**
     * 返回应该展示的描述资源 id
     *
     * @param adId 唯一标识当前展示广告的 id
     * @return 描述资源 id
     */
    protected abstract int getDescriptionResId(String adId);

    /**
     * 返回应该展示的图标 id
     *
     * @param adId 唯一标识当前展示广告的 id
     * @return 图标 id
     */
    protected abstract int getIconResId(String adId);

    /**
     * 返回应该展示的封面图片 id
     *
     * @param adId 唯一标识当前展示广告的 id
     * @return 封面图片 id
     */
    protected abstract int getImageResId(String adId);


    /**
     * 返回应该展示的 call to action 文本
     */
    protected abstract String getCallToActionText();

    final protected class ClickHandler implements View.OnClickListener {

        final String positionId;
        final String adId;

        public ClickHandler(String positionId, String adId) {
            this.positionId = positionId;
            this.adId = adId;
        }

        @Override
        public void onClick(View v) {
            // The subclass handles the click first, then the base class is notified.
            onItemClicked(positionId, adId);
            notifyAdClicked();
        }
    }
}
