/*
 * Server configuration of one ad source for a placement, filled from JSON. Sorting a list of them
 * puts priority 1 before priority 5.
 */
package com.library.ad.data.bean;

/**
 * One ad source of a placement, as the server configures it. Sorted by priority, lowest first.
 */
public class RequestConfig extends BaseBean implements Comparable<RequestConfig> {
    /**
     * A PlatformCodes code: "DU", "XM", "AM", "FB"...
     */
    public String source;
    /**
     * 1 native; for AM and FB any other value is an interstitial (3 is shown as one).
     */
    public int adType;
    public String unitId;
    public int priority;
    /**
     * In milliseconds.
     */
    public int timeout;
    /**
     * How long loaded ads stay in the cache, in seconds.
     */
    public int cacheTime;
    /**
     * How often cached ads may be shown; negative for no limit.
     */
    public int cacheShowTime;

    @Override
    public int compareTo(RequestConfig other) {
        // Integer.compare gives the sign without the overflow a subtraction of two far-apart
        // priorities could give; equal priorities compare as 0.
        return Integer.compare(priority, other.priority);
    }

    @Override
    public String toString() {
        // Keeps the Object identity from super.toString and appends every field, for logs.
        return super.toString() + " source=" + source + " adType=" + adType + " unitId=" + unitId
                + " priority=" + priority + " timeout=" + timeout + " cacheTime=" + cacheTime
                + " cacheShowTime=" + cacheShowTime;
    }
}
