package com.zendanex.adsdk.ad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-request kill flags, keyed by the request's timestamp.
 */
final class AdCacheManager {
    private static final Map<Long, Boolean> SHOWN_MAP = new ConcurrentHashMap<>();

    private AdCacheManager() {
    }

    static Map<Long, Boolean> getShownMap() {
        return SHOWN_MAP;
    }
}
