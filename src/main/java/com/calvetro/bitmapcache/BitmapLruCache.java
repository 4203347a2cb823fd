/*
 * Gives a keyed bitmap cache API in which put, get, remove and clear all forward to one
 * BitmapLruMap built with the byte limit.
 */
package com.calvetro.bitmapcache;

import android.graphics.Bitmap;

/**
 * Bitmap cache bounded by the total byte size of its bitmaps.
 */
public final class BitmapLruCache<K> {
    private BitmapLruMap<K> cache;

    public BitmapLruCache(long maxSize) {
        cache = new BitmapLruMap<K>(maxSize);
    }

    public final boolean put(K key, Bitmap bitmap) {
        cache.putBitmap(key, bitmap);
        // Returns true after any put that does not throw, even when that put evicted other
        // bitmaps.
        return true;
    }

    public final Bitmap get(K key) {
        return cache.getBitmap(key);
    }

    public final void remove(K key) {
        cache.removeBitmap(key);
    }

    public final void clear() {
        cache.clear();
    }
}
