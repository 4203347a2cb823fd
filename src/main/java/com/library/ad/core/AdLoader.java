/*
 * Base of one network's loader for one unit ID, set up through chained setters before load is
 * called. load registers the loader with AdRequestRegistry, fails at once without a network, arms
 * an optional main-thread timeout and asks the subclass for one ad. Every answer goes through
 * finish, which cancels the timeout and unregisters the unit before the listeners hear onFailure,
 * or onSuccess followed by onResult. A successful batch is wrapped as an AdCacheEntry with an
 * expiry taken from cacheTime.
 */
package com.library.ad.core;

import com.library.ad.util.AdUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 广告加载器: loads one network's ads for one unit id. Subclasses start the network's request in
 * performLoad and answer through report; the first answer, or the timeout, ends the load.
 */
public abstract class AdLoader<T> implements Comparable<AdLoader> {

    /**
     * Told when the load timed out.
     */
    public interface TimeoutListener {
        void onTimeout();
    }

    /**
     * Gets the loaded ads before they are handed on, e.g. to start their image downloads.
     */
    public interface DataCacheListener<T> {
        void onDataLoaded(List<T> ads);
    }

    private final String source;
    private final String unitId;
    private String placeId;
    private int adType;
    private int priority;
    private int timeout;
    /**
     * Seconds; buildResult turns this into an absolute expiry time.
     */
    private int cacheTime;
    private int cacheMaxShowTimes;
    private BaseAdResult adResult;
    /**
     * Used by getAdInfo only while no adResult is set.
     */
    private final AdInfo ownInfo = new AdInfo();
    private AdEventCallback innerAdEventListener;
    private final List<RequestListener> listeners = new ArrayList<>();
    private TimeoutTask timeoutTask;
    TimeoutListener timeoutListener;
    DataCacheListener dataCacheListener;
    /**
     * Reset by every load; while it is true, finish drops any answer.
     */
    boolean timedOut;
    protected String[] testDeviceIds;

    public AdLoader(String source, String unitId) {
        this.source = source;
        this.unitId = unitId;
    }

    /**
     * The cache key of a placement's ads from one source.
     */
    public static String cacheKey(String placeId, String source) {
        return placeId + "_" + source;
    }

    /**
     * Starts the network's request for count ads; false when it can't be made.
     */
    protected abstract boolean performLoad(int count);

    public void load() {
        timedOut = false;
        // Registered before the network check, so even the immediate no-network failure passes
        // through finish's unregister.
        AdRequestRegistry.register(unitId, this);
        if (!AdUtils.isNetworkConnected()) {
            // The cast selects the failure overload; a bare null would resolve to the more
            // specific batch overload.
            report(AdResultReason.localNoNetwork, (Object) null);
            return;
        }
        // A timeout of 0 or less arms no timeout task.
        if (timeout > 0) {
            timeoutTask = new TimeoutTask(this);
            AdUtils.postToMainDelayed(timeoutTask, timeout);
        }
        if (!performLoad(1)) {
            report(AdResultReason.conditionFailure, (Object) null);
        }
    }

    /**
     * A failed load; detail says why.
     */
    public void report(String reason, Object detail) {
        // Listeners are notified only for the first answer that finish accepts.
        if (finish(reason, detail)) {
            for (RequestListener listener : new ArrayList<>(listeners)) {
                listener.onFailure(source);
            }
        }
    }

    public void report(String reason, AdDataBatch<T> batch) {
        // Uses the adResult set on this loader, which is null until setAdResult is called.
        report(reason, adResult, batch);
    }

    @SuppressWarnings("unchecked")
    public void report(String reason, BaseAdResult result, AdDataBatch<T> batch) {
        if (finish(reason, batch)) {
            if (dataCacheListener != null) {
                // The cache listener runs before any request listener hears of the success.
                dataCacheListener.onDataLoaded(batch.getAds());
            }
            for (RequestListener listener : new ArrayList<>(listeners)) {
                listener.onSuccess(source);
                // Each listener hears onSuccess and then onResult before the next listener is
                // called.
                listener.onResult(this, result, batch);
            }
        }
    }

    /**
     * Ends the load once: false for an answer that comes after the timeout.
     */
    private boolean finish(String reason, Object detail) {
        if (timedOut) {
            // Dropped without touching the listeners, the timeout task or the registry.
            AdUtils.logInfo("超时后的结果，忽略", reason, this);
            return false;
        }
        AdUtils.logInfo("请求结果", reason, detail, this);
        if (timeoutTask != null) {
            // Removing the task stops a pending timeout from firing after a real answer.
            AdUtils.removeFromMain(timeoutTask);
        }
        AdRequestRegistry.unregister(unitId);
        return true;
    }

    public AdDataBatch<T> buildResult(T[] ads) {
        // Copied into an ArrayList, so the batch does not hold the fixed-size view of the array.
        return buildResult(new ArrayList<>(Arrays.asList(ads)));
    }

    public AdDataBatch<T> buildResult(List<T> ads) {
        // The expiry is absolute: with cacheTime 300 at time t it is t + 300000 ms, and the 1000L
        // keeps the product in long.
        return new AdCacheEntry<>(ads, System.currentTimeMillis() + cacheTime * 1000L, cacheMaxShowTimes);
    }

    /**
     * Only ads with a cache time are kept: with none they would be stale at once.
     */
    public boolean isNeedCache() {
        return cacheTime > 0;
    }

    public void cacheData(AdDataBatch<?> batch) {
        // Stored under the key getAdInfo fills in, which is placeId_source unless a key was
        // already set.
        AdCache.getInstance().put(getAdInfo().getCacheKey(), batch);
    }

    /**
     * The ad's info: its placeId is the network code ("DU", "XM"...) and its sourceName the
     * placement, as the app's listeners read them.
     */
    public AdInfo getAdInfo() {
        // When adResult is set, its AdInfo is written to, so every call overwrites these fields on
        // the result.
        AdInfo info = adResult != null ? adResult.getAdInfo() : ownInfo;
        info.setPlaceId(source);
        info.setSourceName(placeId);
        info.setDisplayType(adType);
        info.setTimeout(timeout);
        info.setCacheSeconds(cacheTime);
        // A key that is already set is kept; only a missing one gets placeId_source.
        if (info.getCacheKey() == null) {
            info.setCacheKey(cacheKey(placeId, source));
        }
        return info;
    }

    public void addListener(RequestListener listener) {
        listeners.add(listener);
    }

    public AdLoader timeoutListener(TimeoutListener listener) {
        timeoutListener = listener;
        return this;
    }

    public AdLoader dataCacheListener(DataCacheListener listener) {
        dataCacheListener = listener;
        return this;
    }

    public AdLoader priority(int priority) {
        this.priority = priority;
        return this;
    }

    public AdLoader setPlaceId(String placeId) {
        this.placeId = placeId;
        return this;
    }

    public AdLoader setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdLoader setInnerAdEventListener(AdEventCallback listener) {
        innerAdEventListener = listener;
        return this;
    }

    public AdLoader timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdLoader cacheTime(int seconds) {
        cacheTime = seconds;
        return this;
    }

    public AdLoader cacheMaxShowTimes(int times) {
        cacheMaxShowTimes = times;
        return this;
    }

    public AdEventCallback getInnerAdEventListener() {
        return innerAdEventListener;
    }

    public BaseAdResult getAdResult() {
        return adResult;
    }

    public void setAdResult(BaseAdResult adResult) {
        this.adResult = adResult;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getAdSource() {
        return source;
    }

    public String getPlaceId() {
        return placeId;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Lower priority numbers load first.
     */
    @Override
    public int compareTo(AdLoader other) {
        // With priorities 1 and 5, the loader with 1 compares as smaller; equal priorities compare
        // as 0.
        return Integer.compare(priority, other.priority);
    }
}
