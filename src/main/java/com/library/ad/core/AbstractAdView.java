/*
 * Adapts AdView for views that bind ad data themselves: inflateView does nothing, bindAd forwards
 * to onBindData, and release calls destroy, which is empty by default. The id getters let
 * subclasses find their title, body, icon, image container and call-to-action views, and return
 * View.NO_ID where a part is absent. notifyAdClicked reports a click through AdView's onAdClicked.
 */
package com.library.ad.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the library's own ad views: they inflate their layout when the ad is bound and find their
 * parts by the ids below, by default the app's ad layout ids looked up by name.
 */
public abstract class AbstractAdView<T> extends AdView<T> {
    protected Context context;

    public AbstractAdView(Context context, String source) {
        super(context, source);
        this.context = context;
    }

    public AbstractAdView(Context context, String source, AttributeSet attrs) {
        super(context, source, attrs);
        this.context = context;
    }

    @Override
    protected void inflateView() {
    }

    @Override
    protected void bindAd(T ad) {
        onBindData(ad);
    }

    @Override
    public abstract void onBindData(T ad);

    public void destroy() {
    }

    @Override
    public void release() {
        destroy();
    }

    protected void notifyAdClicked() {
        onAdClicked();
    }

    protected int getIdByName(String name) {
        // getIdentifier returns 0 when the app's package has no such id, so a missing name gives
        // 0, not View.NO_ID.
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    protected int getTitleId() {
        return getIdByName("ad_headline");
    }

    protected int getDescId() {
        return getIdByName("ad_body");
    }

    protected int getIconId() {
        return getIdByName("ad_logo");
    }

    /**
     * None by default: the image goes into the image container.
     */
    protected int getImageId() {
        return View.NO_ID;
    }

    protected int getImageContainerId() {
        return getIdByName("ad_cover_image_container");
    }

    protected int getCallToActionId() {
        return getIdByName("ad_call_to_action");
    }

    protected int getExtraViewId() {
        // No extra view unless a subclass returns an id.
        return View.NO_ID;
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected View findViewIn(int id, View parent) {
        // Searches the given parent's subtree instead of this view's.
        return parent.findViewById(id);
    }
}
