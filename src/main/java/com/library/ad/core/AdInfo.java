/*
 * Plain holder for one placement's settings: place id, source name, cache key, request timeout,
 * cache lifetime in seconds and display type. Anyone can read them, but only code in this package
 * can set them, mostly through BaseAdResult's fluent setters.
 */
package com.library.ad.core;

/**
 * 广告基本信息
 */

public class AdInfo {
    /**
     * 当前显示的位置Id
     */
    private String placeId;
    /**
     * 广告来源名称
     */
    private String sourceName;
    /**
     * 缓存id
     */
    private String cacheKey;
    /**
     * 请求广告超时
     */
    private int timeout;
    /**
     * 广告缓存有效期(s)
     */
    private int cacheSeconds;
    /**
     * 广告显示类型
     */
    private int displayType;

    /**
     * Leaves every field null or zero; BaseAdResult.getAdInfo fills in the place id later.
     */
    public AdInfo() {
    }

    /**
     * For a view shown outside the library, with the network code its listener switches on.
     */
    public AdInfo(String placeId) {
        // Only the place id is set; the other settings keep their defaults until package code
        // assigns them.
        this.placeId = placeId;
    }

    public String getSourceName() {
        return sourceName;
    }

    void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * AdScheduler.show refuses a null container when this is 1.
     */
    void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getPlaceId() {
        return placeId;
    }

    void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getTimeout() {
        return timeout;
    }

    void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getCacheSeconds() {
        return cacheSeconds;
    }

    void setCacheSeconds(int cacheSeconds) {
        this.cacheSeconds = cacheSeconds;
    }

}
