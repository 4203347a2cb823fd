/*
 * Holds one shared concurrent map from a request's start time to a Boolean flag, reachable only
 * inside the package through getFlags.
 */
package com.zendanex.adsdk.ad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-request kill flags, keyed by the request's timestamp.
 */
final class KillFlags {
    private static final Map<Long, Boolean> FLAGS = new ConcurrentHashMap<>();

    private KillFlags() {
    }

    static Map<Long, Boolean> getFlags() {
        return FLAGS;
    }
}
