/*
 * Singleton registry from which strategies find custom adapter and request classes by key. A
 * StrategyProvider fills it wholesale, or it is filled one entry at a time.
 * AdStrategy.createRequest calls getRequestClass with its placeId, source and ad type. A null
 * result sends it back to its built-in request types.
 */
package com.library.ad.strategy;

import com.library.ad.core.AdLoader;
import com.library.ad.core.AdView;

import java.util.HashMap;
import java.util.Map;

public class StrategyManager {

    private static StrategyManager instance;

    /**
     * Maps a key, then an ad source, to the AdView class used for that source.
     */
    private HashMap<String, Map<String, Class<? extends AdView>>> adapterClasses;

    /**
     * Maps a key, then a source, then an ad type, to the AdLoader class that is instantiated for
     * that combination.
     */
    private HashMap<String, Map<String, Map<Integer, Class<? extends AdLoader>>>> requestClasses;

    private StrategyManager() {
        adapterClasses = new HashMap<>();
        requestClasses = new HashMap<>();
    }

    public static StrategyManager getInstance() {
        // Created lazily on the first call. The lock is taken only while instance is still null.
        if (instance == null) {
            synchronized (StrategyManager.class) {
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Map<String, Class<? extends AdView>>> getAdapterClasses() {
        return adapterClasses;
    }

    public HashMap<String, Map<String, Map<Integer, Class<? extends AdLoader>>>> getRequestClasses() {
        return requestClasses;
    }


    /**
     * Stores the provider's maps under its name, which is the same key that getAdapterMap and
     * getRequestMap look up as placeId. A provider's name must therefore match the place it
     * serves. Registering the same name again replaces both maps. A null provider or a null name
     * is ignored.
     */
    public void registerProvider(StrategyProvider strategyProvider) {
        if (strategyProvider == null || strategyProvider.getName() == null) {
            return;
        }

        adapterClasses.put(strategyProvider.getName(), strategyProvider.getAdapterMap());
        requestClasses.put(strategyProvider.getName(), strategyProvider.getRequestMap());
    }


    public Map<String, Class<? extends AdView>> getAdapterMap(String placeId) {
        return adapterClasses.get(placeId);
    }

    /**
     * Adds or replaces one source entry and creates the per-key map the first time. For example,
     * calls with sources "FB" and then "AM" leave one map with two entries.
     */
    public void registerAdapter(String placeId, String source, Class<? extends AdView> cls) {
        Map<String, Class<? extends AdView>> adapters;
        if (adapterClasses.containsKey(placeId)) {
            adapters = adapterClasses.get(placeId);
        } else {
            adapters = new HashMap<>();
        }
        adapters.put(source, cls);
        adapterClasses.put(placeId, adapters);
    }

    public Class<? extends AdView> getAdapterClass(String placeId, String source) {
        Map<String, Class<? extends AdView>> adapters = getAdapterMap(placeId);
        return adapters != null ? adapters.get(source) : null;
    }

    public void removeAdapters(String placeId) {
        adapterClasses.remove(placeId);
    }


    public Map<String, Map<Integer, Class<? extends AdLoader>>> getRequestMap(String placeId) {
        return requestClasses.get(placeId);
    }

    /**
     * Returns null when the key or source is unknown, or when no class is stored for adType.
     */
    public Class<? extends AdLoader> getRequestClass(String placeId, String source, int adType) {
        Map<String, Map<Integer, Class<? extends AdLoader>>> requestMap = getRequestMap(placeId);
        if (requestMap != null) {
            Map<Integer, Class<? extends AdLoader>> req = requestMap.get(source);
            return req != null ? req.get(adType) : null;
        }
        return null;
    }

    public void removeRequests(String placeId) {
        requestClasses.remove(placeId);
    }


}
