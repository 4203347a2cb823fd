/*
 * Base of an ad's view: a subclass builds its layout in inflateView during construction, then
 * bindData keeps the event listener and calls bindAd to fill the view. setAdInfo, setLayoutIndex
 * and setPosition give the view what onAdClicked and getLayoutId read. Each detach from the window
 * calls release.
 */
package com.library.ad.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;

/**
 * The view of one ad, inflated when it is built (inflateView). getLayoutId picks among getViewIds by
 * the layout index given for its position. Clicks go to eventListener with the view's AdInfo.
 */
public abstract class AdView<T> extends FrameLayout {
    protected final String source;
    protected AdEventCallback eventListener;
    private AdInfo adInfo;
    private int[] layoutIndex;
    private int position;

    public AdView(Context context, String source) {
        this(context, source, null);
    }

    public AdView(Context context, String source, AttributeSet attrs) {
        super(context, attrs);
        this.source = source;
        // inflateView runs inside this constructor, before any subclass field initializers. A
        // getLayoutId call from it sees no layoutIndex yet, so it gives getViewIds()[0].
        inflateView();
    }

    protected abstract void inflateView();

    /**
     * The layouts this view can show.
     */
    protected abstract int[] getViewIds();

    protected abstract void bindAd(T ad);

    protected int getLayoutId() {
        // Example: layoutIndex {2, 0} at position 0 picks getViewIds()[2]; a null array, or
        // position 5, falls back to getViewIds()[0].
        boolean indexed = layoutIndex != null && position < layoutIndex.length;
        return getViewIds()[indexed ? layoutIndex[position] : 0];
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setLayoutIndex(int[] layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void bindData(T ad, AdEventCallback listener) {
        eventListener = listener;
        onBindData(ad);
    }

    public void onBindData(T ad) {
        bindAd(ad);
    }

    protected void onAdClicked() {
        // Without AdInfo no 302 entry is logged, but the listener is still told, with a null
        // AdInfo.
        if (adInfo != null) {
            LogReporter.report(new LogEntry(adInfo.getSourceName(), adInfo.getDisplayType(), adInfo.getPlaceId(),
                    adInfo.getCacheKey(), StatusCodes.CODE_302, null));
        }
        if (eventListener != null) {
            eventListener.onClicked(adInfo, position);
        }
    }

    /**
     * Frees the ad once the view has left the window.
     */
    public void release() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
