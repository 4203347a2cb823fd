/*
 * Process-wide map from unit id to the loader running for it, so a chain can join a request
 * already under way instead of starting a duplicate; registering an id again replaces the earlier
 * loader.
 */
package com.library.ad.core;

import static com.library.ad.util.AdUtils.logInfo;

import java.util.HashMap;

/** 广告请求记录者 */
class AdRequestRegistry {
    private static final AdRequestRegistry INSTANCE = new AdRequestRegistry();
    private final HashMap<String, AdLoader> requests = new HashMap<>();

    private AdRequestRegistry() {}

    static void register(String unitId, AdLoader req) {
        logInfo("向请求记录中添加请求", req, unitId);
        INSTANCE.requests.put(unitId, req);
    }

    static AdLoader find(String unitId) {
        return INSTANCE.requests.get(unitId);
    }

    static void unregister(String unitId) {
        logInfo("从请求记录中移除请求", unitId);
        INSTANCE.requests.remove(unitId);
    }

}
