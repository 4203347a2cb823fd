package com.library.ad.strategy;

import com.library.ad.core.AdLoader;
import com.library.ad.core.AdView;

import java.util.HashMap;
import java.util.Map;

public abstract class StrategyProvider {


    protected abstract String getName();

    protected abstract Map<String, Class<? extends AdView>> getAdapterMap();

    protected abstract Map<String, Map<Integer, Class<? extends AdLoader>>> getRequestMap();

    /**
     * Stores cls under source and ad type. A null src starts a new map, the same type
     * for the same source overwrites, and the map is returned so calls can chain.
     */
    protected Map<String, Map<Integer, Class<? extends AdLoader>>> addClass(
            Map<String, Map<Integer, Class<? extends AdLoader>>> src,
            String source, int type, Class<? extends AdLoader> cls) {

        Map<String, Map<Integer, Class<? extends AdLoader>>> dest =
                src != null ? src : new HashMap<String, Map<Integer, Class<? extends AdLoader>>>();

        Map<Integer, Class<? extends AdLoader>> byType = dest.get(source);
        if (byType == null) {
            byType = new HashMap<>();
            dest.put(source, byType);
        }
        byType.put(type, cls);

        return dest;
    }

}
