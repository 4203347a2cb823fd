/*
 * Process-wide bitmap cache handed to Volley's ImageLoader, keyed by URL and backed by a
 * BitmapLruCache that weighs entries in bytes.
 */
package com.library.ad.data.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * single instance
 */
public class BitmapCache implements ImageLoader.ImageCache {

    /**
     * default max cache size 5M
     */
    private static final int maxCacheSize = 5 * 1024 * 1024;

    public static BitmapCache getInstance() {
        return Holder.instance;
    }

    private BitmapCache() {
    }

    /**
     * The holder class creates the instance when getInstance first touches it, and class
     * initialization guarantees that happens once.
     */
    private static final class Holder {
        private static final BitmapCache instance = new BitmapCache();
    }

    private final LruCache<String, Bitmap> cache = new BitmapLruCache(this, maxCacheSize);

    @Override
    public Bitmap getBitmap(String url) {

        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {

        cache.put(url,bitmap);

    }
}
