/*
 * LRU cache that weighs each bitmap by its allocated byte count, so the limit passed in (5 MB from
 * BitmapCache) caps total bitmap memory rather than the number of entries.
 */
package com.library.ad.data.net;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;

    BitmapLruCache(BitmapCache owner, int maxCacheSize) {
        super(maxCacheSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return this.bitmapSize(key, value);
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        return BitmapCompat.getAllocationByteCount(bitmap);
    }
}
