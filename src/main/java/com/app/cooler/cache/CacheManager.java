package com.app.cooler.cache;

import android.content.Context;

/**
 * Hands out the app's one CacheStore, kept in its cache folder.
 */
public class CacheManager {
    private static CacheStore store;

    public static synchronized CacheStore get(Context context) {
        if (store == null) {
            store = new CacheStore(context.getApplicationContext().getCacheDir());
        }
        return store;
    }
}
