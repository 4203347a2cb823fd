/*
 * Builds and runs one placement's ad request. Static init stores the debug flag, starts
 * ApplicationHolder and asks AdManager for the configuration; instances then look up their
 * placement with AdManager.findPlace. show first tries each source's cached ad through AdScheduler
 * and otherwise falls back to run, which preload always uses. run builds a strategy with one
 * BaseAdResult per source and the given container or null. The outcome listener passes the
 * strategy's start, success and failure on to every listener added, so the setters only append.
 */
package com.library.ad;

import android.app.Application;
import android.view.ViewGroup;

import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdScheduler;
import com.library.ad.core.AdView;
import com.library.ad.core.BaseAdResult;
import com.library.ad.core.LifecycleListener;
import com.library.ad.data.bean.PlaceConfig;
import com.library.ad.data.bean.RequestConfig;
import com.library.ad.strategy.StrategyFactory;
import com.library.ad.strategy.StrategyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's entry: init starts it; an AdConfig runs one placement ("1".."8") by its strategy
 * from the server's configuration, to fill the cache (preload) or to show an ad in a container.
 */
public class AdConfig {
    /**
     * Static, so the last init call sets it for every AdConfig.
     */
    private static boolean debug;

    private final String placeId;
    AdEventCallback adListener;
    /**
     * Read when the results are built, so it must be set before preload or show to reach them.
     */
    private BaseAdResult.Callback adCallback;
    /**
     * Never cleared: the success, fail and lifecycle setters all add here, so a listener set twice
     * is called twice.
     */
    private final List<LifecycleListener> listeners = new ArrayList<>();

    /**
     * Hands a run's outcome to every listener set.
     */
    private final LifecycleListener outcome = new LifecycleListener() {
        @Override
        public void onStart() {
            for (LifecycleListener listener : listeners) {
                listener.onStart();
            }
        }

        @Override
        public void onSuccess() {
            for (LifecycleListener listener : listeners) {
                listener.onSuccess();
            }
        }

        @Override
        public void onFailure() {
            for (LifecycleListener listener : listeners) {
                listener.onFailure();
            }
        }
    };

    public AdConfig(String placeId) {
        this.placeId = placeId;
    }

    /**
     * Starts the library and fetches the ad configuration.
     *
     * @param enableLog the library's logcat output
     * @param isDebug   the debug server, unless "ad.server.url" is set
     */
    public static void init(Application application, long appId, String channel, boolean enableLog, boolean isDebug) {
        debug = isDebug;
        ApplicationHolder.init(application, System.currentTimeMillis(), String.valueOf(appId), enableLog);
        // channel is set before loadConfig because the request is built from it.
        AdManager.getInstance().channel = channel;
        // Until a configuration has arrived, findPlace finds no placement, so run reports failure
        // and isReady returns false.
        AdManager.getInstance().loadConfig();
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Whether an ad of the placement waits in the cache.
     */
    public static boolean isReady(String placeId) {
        PlaceConfig place = AdManager.getInstance().findPlace(placeId);
        // Ready when any source has a cache entry under placeId_source; a missing placement or ad
        // list gives false.
        if (place != null && place.adList != null) {
            for (RequestConfig config : place.adList) {
                if (AdScheduler.hasCache(AdLoader.cacheKey(placeId, config.source))) {
                    return true;
                }
            }
        }
        return false;
    }

    public AdConfig setAdEventCallback(AdEventCallback listener) {
        adListener = listener;
        return this;
    }

    public AdConfig setAdEventListener(AdEventCallback listener) {
        return setAdEventCallback(listener);
    }

    public AdConfig setLifecycleListener(LifecycleListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Listeners of the outcome, e.g. a LifecycleListenerAdapter that takes onSuccess.
     */
    public AdConfig setSuccessListener(LifecycleListener listener) {
        return setLifecycleListener(listener);
    }

    public AdConfig setFailListener(LifecycleListener listener) {
        return setLifecycleListener(listener);
    }

    /**
     * Gets each show first and may take it over (BaseAdResult.Callback.shouldShow).
     */
    public AdConfig setAdCallback(BaseAdResult.Callback callback) {
        adCallback = callback;
        return this;
    }

    /**
     * Loads the placement's ads into the cache.
     */
    public void preload() {
        run(null);
    }

    public void load() {
        preload();
    }

    /**
     * Shows a cached ad of the placement in the container, else loads one into it.
     */
    public void show(ViewGroup container) {
        PlaceConfig place = AdManager.getInstance().findPlace(placeId);
        if (place != null) {
            // Sources are tried in priority order; the first cached ad that AdScheduler manages to
            // show ends the call with success.
            for (BaseAdResult result : results(place).values()) {
                if (AdScheduler.hasCache(result.getCacheKey()) && AdScheduler.show(result, container)) {
                    // Only success is reported for a cached show; the listeners' onStart is not
                    // called on this path.
                    outcome.onSuccess();
                    return;
                }
            }
        }
        // Reached with no placement, no cached ad, or when every show attempt returns false.
        run(container);
    }

    public void load(ViewGroup container) {
        show(container);
    }

    public void loadInto(ViewGroup container) {
        show(container);
    }

    private void run(ViewGroup container) {
        PlaceConfig place = AdManager.getInstance().findPlace(placeId);
        // A null adList fails at once, because results reads that list.
        if (place == null || place.adList == null) {
            outcome.onFailure();
            return;
        }
        // Each run gets fresh BaseAdResult objects and a new event forwarder, all tied to this
        // AdConfig.
        StrategyFactory.create(place)
                .setAdResults(new ArrayList<>(results(place).values()))
                .setEventListener(new AdEventForwarder(this))
                .setListener(outcome)
                .setContainer(container)
                .start();
    }

    /**
     * One result per source of the placement, in priority order, with the source's registered
     * view (none for interstitials).
     */
    @SuppressWarnings("unchecked")
    private Map<String, BaseAdResult> results(PlaceConfig place) {
        Map<String, BaseAdResult> results = new LinkedHashMap<>();
        List<RequestConfig> configs = new ArrayList<>(place.adList);
        // Sorted by RequestConfig's own ordering; the LinkedHashMap keeps that order for the
        // strategy and for show.
        Collections.sort(configs);
        for (RequestConfig config : configs) {
            // When two configs name the same source, only the one sorted first becomes a result;
            // configs with a null source are skipped.
            if (config.source != null && !results.containsKey(config.source)) {
                Class<? extends AdView> view = StrategyManager.getInstance().getAdapterClass(placeId, config.source);
                results.put(config.source, new BaseAdResult(config.source, view)
                        .setSourceName(placeId)
                        .setDisplayType(config.adType)
                        .setCacheKey(AdLoader.cacheKey(placeId, config.source))
                        .setEventListener(new AdEventForwarder(this))
                        .setCallback(adCallback));
            }
        }
        return results;
    }
}
