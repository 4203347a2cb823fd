/*
 * Wraps one loaded list of ads with a priority that starts at 1, leaving readiness to subclasses.
 * The list passed in is stored as is, so clearAds empties that same list.
 */
package com.library.ad.core;

import java.util.List;

/**
 * ClassName: AdDataBatch  广告数据包
 */
public abstract class AdDataBatch<AdData> {
    private int priority = 1;
    private final List<AdData> ads;

    AdDataBatch(List<AdData> ads) {
        this.ads = ads;
    }

    /** 设置优先级 */
    AdDataBatch<AdData> setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** 优先级 */
    public int getPriority() {
        return priority;
    }

    /** 获取广告 */
    List<AdData> getAds() {
        return ads;
    }

    void clearAds(){
        ads.clear();
    }

    /** 广告是否准备就绪 */
    abstract boolean isReady();
}
