/*
 * Describes one ad placement and binds a cached batch of ads to a container. Most setters write
 * into a lazily created AdInfo, and the getters read back from it. showAd first lets an
 * AdDisplayListener intercept the show. Otherwise it checks its inputs, counts the show on the
 * cache entry and builds one AdView per ad by reflection, up to the batch priority, adding each to
 * the container. Failures go to the Callback, and a successful bind ends by posting a
 * LayoutRequestTask to the container.
 */
package com.library.ad.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.library.ad.util.AdUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad placement info and binds cached ad data to a container.
 */
public class BaseAdResult<AdData> {
    /**
     * ad info extra data
     */
    private AdInfo adInfo;
    private boolean enabled = true;

    protected AdEventCallback eventListener;
    private Callback callback;
    /**
     * Kept apart from AdInfo and copied into it whenever AdInfo has no place id or setAdInfo is
     * called.
     */
    private String placeId;
    private int[] layoutIndex;
    private Class<? extends AdView<AdData>> adViewClass;


    public BaseAdResult(String placeId, Class<? extends AdView<AdData>> adViewClass) {
        this.placeId = placeId;
        setAdViewClass(adViewClass);
    }

    public BaseAdResult setEventListener(AdEventCallback eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public BaseAdResult setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public BaseAdResult setAdViewClass(Class<? extends AdView<AdData>> adViewClass) {
        this.adViewClass = adViewClass;
        return this;
    }

    public Class<? extends AdView<AdData>> getAdViewClass() {
        return adViewClass;
    }

    /**
     * Creates the AdInfo on first use, so the getters below always get an object. The
     * constructor's place id is filled in only while none is set.
     */
    public AdInfo getAdInfo() {
        if (adInfo == null) {
            adInfo = new AdInfo();
        }
        if (adInfo.getPlaceId() == null) {
            adInfo.setPlaceId(placeId);
        }
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        // Overwrites the supplied info's place id with the constructor value; call setPlaceId
        // afterwards to change it.
        this.adInfo.setPlaceId(placeId);
    }

    public BaseAdResult setCacheKey(String cacheKey) {
        getAdInfo().setCacheKey(cacheKey);
        return this;
    }

    /**
     * Changes only AdInfo; the field keeps the constructor value that setAdInfo falls back to.
     */
    public void setPlaceId(String placeId) {
        getAdInfo().setPlaceId(placeId);
    }

    public BaseAdResult setSourceName(String sourceName) {
        getAdInfo().setSourceName(sourceName);
        return this;
    }

    public BaseAdResult setDisplayType(int displayType) {
        getAdInfo().setDisplayType(displayType);
        return this;
    }
    public BaseAdResult<AdData> setLayoutIndex(int[] index) {
        this.layoutIndex = index;
        return this;
    }

    public BaseAdResult<AdData> setCacheSeconds(int second) {
        getAdInfo().setCacheSeconds(second);
        return this;
    }

    public String getCacheKey() {
        return getAdInfo().getCacheKey();
    }

    public String getSourceName() {
        return getAdInfo().getSourceName();
    }

    public String getPlaceId() {
        return getAdInfo().getPlaceId();
    }

    public int getDisplayType() {
        return getAdInfo().getDisplayType();
    }

    public int getCacheSeconds() {
        return getAdInfo().getCacheSeconds();
    }

    public AdEventCallback getEventListener() {
        return eventListener;
    }

    /**
     * bind ad container
     *
     * @param container ViewGroup
     */
    protected boolean showAd(ViewGroup container, AdDataBatch<?> cache) {
        // Starts as an empty list, so the listener still gets a list when no batch was found.
        List<?> ads = new ArrayList<>();
        if (cache != null) {
            ads = cache.getAds();
        }

        AdDisplayListener listener = new AdDisplayListener(callback);
        listener.setRequest(getAdInfo()).setContainer(container).setCallback(eventListener);
        // A true answer means the show was handled without binding here. It still counts against
        // the batch when one exists.
        if (listener.shouldShow(getPlaceId(), ads)) {
            //已拦截
            if (cache != null) {
                ((AdCacheEntry) cache).recordShow();
            }
            return true;
        }

        //参数校验
        if (!checkParams(container, cache)) {
            return false;
        }

        ((AdCacheEntry) cache).recordShow();
        // The cast just above requires the batch to be an AdCacheEntry. Priority caps how many ads
        // are bound: priority 1 with three ads binds only the first, while priority 5 with two ads
        // binds both.
        int priority = cache.getPriority();
        int size = Math.min(priority, ads.size());
        for (int i = 0; i < size; i++) {
            Object ad = ads.get(i);
            // Null ads are skipped but keep their index, so view positions match list positions.
            if (ad == null) {
                continue;
            }
            // Each ad gets a new view. Null means reflection failed; that is reported as
            // FAIL_INIT_AD_VIEW_CLASS and the loop goes on.
            AdView<AdData> adView = createAdView(container, adViewClass);
            if (adView != null) {
                adView.setAdInfo(getAdInfo());
                adView.setLayoutIndex(layoutIndex);
                adView.setPosition(i);
                adView.bindData((AdData) ad, eventListener);
                container.addView(adView);
                AdUtils.logInfo("广告成功绑定到布局上", i, getPlaceId(), this);
                listener.onBindSuccess(i, getPlaceId());
            } else {
                //获取广告布局实例失败
                AdUtils.logInfo("获取广告布局实例失败，无法显示广告", getCacheKey(), this);
                if (callback != null) {
                    callback.onBindError(getPlaceId(), BindViewCode.FAIL_INIT_AD_VIEW_CLASS, getCacheKey());
                }
            }
        }

        // Counts every child, including any the container held before this call. With none, the
        // container is hidden and FAIL_BIND_DATA is reported.
        if (container.getChildCount() == 0) {
            AdUtils.logInfo("绑定数据操作失败，隐藏广告容器", getCacheKey());
            container.setVisibility(View.GONE);
            listener.onBindError(getPlaceId(), BindViewCode.FAIL_BIND_DATA, getCacheKey());
            return false;
        }

        // request a new layout pass once the ad views are added
        container.post(new LayoutRequestTask(BaseAdResult.this, container));
        return true;
    }

    /**
     * Collects every missing input before failing, so one show can trigger up to three onBindError
     * calls.
     */
    private boolean checkParams(ViewGroup container, AdDataBatch<?> cache) {
        List<BindViewCode> codes = new ArrayList<>();
        if (adViewClass == null) {
            AdUtils.logInfo("未设置广告布局类型，无法显示广告，#adViewClass(BaseAdView)", getCacheKey(), this);
            codes.add(BindViewCode.NULL_AD_VIEW_CLASS);
        }

        if (container == null) {
            AdUtils.logInfo("未设置广告容器，无法显示广告", getCacheKey(), this);
            codes.add(BindViewCode.NULL_AD_CONTAINER);
        }

        if (cache == null) {
            AdUtils.logInfo("无广告数据资源，无法显示广告", getCacheKey(), this);
            codes.add(BindViewCode.NULL_AD_RESOURCE);
        }

        if (!codes.isEmpty()) {
            if (callback != null) {
                for (BindViewCode code : codes) {
                    callback.onBindError(getPlaceId(), code, getCacheKey());
                }
            }
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private AdView<AdData> createAdView(@NonNull ViewGroup parent, @NonNull Class<? extends AdView<AdData>> clazz) {
        AdView<AdData> view = null;
        try {
            // The view class must declare a constructor taking a single Context, and setAccessible
            // lets a private one be used. Any exception is logged and leaves the result null.
            Constructor<? extends AdView<AdData>> constructor = clazz.getDeclaredConstructor(Context.class);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            view = constructor.newInstance(parent.getContext());
        } catch (Exception e) {
            AdUtils.logError("获取广告布局实例异常", getCacheKey(), e);
        }
        return view;
    }

    /**
     * bind view code
     */
    public enum BindViewCode {
        /**
         * Success carries a positive code; each failure has its own negative code.
         */
        BIND_SUCCESS(2000, "绑定成功"),
        NULL_AD_VIEW_CLASS(-2001, "未设置广告布局类型"),
        NULL_AD_CONTAINER(-2002, "广告容器为空"),
        NULL_AD_RESOURCE(-2003, "广告数据资源为空"),
        FAIL_INIT_AD_VIEW_CLASS(-2004, "广告布局实例失败"),
        FAIL_BIND_DATA(-2005, "绑定数据操作失败");

        private int code;
        private String message;

        BindViewCode(int code, String message) {
            this.code = code;
        }
    }

    /**
     * Callback for ad binding events.
     */
    public interface Callback<AdData> {
        void onError(int code, String msg);

        /**
         * Called once for each failed check, with the place id and cache key.
         */
        void onBindError(String adId, BindViewCode code, String cacheKey);

        boolean shouldShow(String adId, List<AdData> ads);
    }
}
