/*
 * Keeps one process-wide map from cache key to a batch of loaded ads. Looking up a key also evicts
 * the batch when it is no longer ready or holds no ads, so both get and countValid can delete
 * entries.
 */
package com.library.ad.core;

import com.library.ad.util.AdUtils;

import java.util.HashMap;
import java.util.List;

/**
 * ad data cache
 */
class AdCache {
    private static volatile AdCache instance;

    private final HashMap<String, AdDataBatch<?>> entries;

    private AdCache() {
        entries = new HashMap<>(10);
    }

    /**
     * Double-checked locking: the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    void put(String key, AdDataBatch<?> value) {
        entries.put(key, value);
    }

    /**
     * check cache is valid
     */
    int countValid(String key) {
        // Returns the batch's ad count, or 0 when the key is absent, the batch is expired or used
        // up, or it holds no ads. The last two cases also clear the batch and drop the key.
        int size = 0;
        AdDataBatch<?> cache = entries.get(key);
        if (cache != null) {
            if (cache.isReady()) {
                List<?> ads = cache.getAds();
                size = ads.size();
                AdUtils.logInfo("缓存存在且未过期", key, size);
                if (size == 0) {
                    AdUtils.logInfo("缓存存在且未过期，但内容不存在，直接删除", key);
                    cache.clearAds();
                    entries.remove(key);
                }
            } else {
                AdUtils.logInfo("缓存存在但已失效，直接删除", key);
                cache.clearAds();
                entries.remove(key);
            }
        } else {
            AdUtils.logInfo("缓存不存在", key);
        }
        return size;
    }

    void remove(String key) {
        entries.remove(key);
    }

    AdDataBatch<?> get(String cacheKey) {
        // Runs countValid first, so a stale batch is evicted and null is returned instead of
        // unusable ads.
        return countValid(cacheKey) > 0 ? entries.get(cacheKey) : null;
    }

    void clear() {
        entries.clear();
    }
}
