/*
 * Keeps bitmaps in an access-ordered LinkedHashMap and drops the least recently used ones once
 * their total buffer bytes pass maxSize. Each put or putAll ends by trimming. To evict, a
 * temporary null-key entry is inserted while the evicting flag is set, which makes the map drop
 * its eldest entry. Callers may never use null keys.
 */
package com.calvetro.bitmapcache;

import android.graphics.Bitmap;

import com.calvetro.download.SdkLog;
import com.manager.ServiceFactory;

import java.util.LinkedHashMap;
import java.util.Map;

final class BitmapLruMap<K> extends LinkedHashMap<K, Bitmap> {
    private static final long serialVersionUID = 1L;
    private final long maxSize;
    private boolean evicting;

    /**
     * The standard Map methods route through the null-checking ones, so get(null) throws instead
     * of returning null.
     */
    @Override
    public final Bitmap get(Object key) {
        return getBitmap(key);
    }

    @Override
    public final Bitmap put(K key, Bitmap value) {
        return putBitmap(key, value);
    }

    @Override
    public final Bitmap remove(Object key) {
        return removeBitmap(key);
    }

    public BitmapLruMap(long maxSize) {
        // True selects access order, so each get moves the entry to the newest end and the eldest
        // entry is the least recently used.
        super(32, 0.75f, true);
        this.maxSize = maxSize;
    }

    private static long sizeOf(Iterable<Bitmap> cellIterable) {
        long sum = 0;
        for (Bitmap cell : cellIterable) {
            // For example, 400 row bytes times 50 rows counts as 20,000 bytes.
            sum += cell.getRowBytes() * cell.getHeight();
        }
        return sum;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<K, Bitmap> eldest) {
        if (evicting)
            SdkLog.log("Removing " + eldest.getKey() + " from cache!");
        // The flag is set only inside trimToSize, so ordinary inserts never evict.
        return evicting;
    }

    private void trimToSize() {
        if (sizeOf(values()) > this.maxSize) {
            long oldCacheSize = sizeOf(values()) / 1024;
            long oldMemSize = ServiceFactory.getAvailableMemory() / 1024;
            // Trims to half the limit: with an 8 MB limit and 9 MB cached, entries go until at
            // most 4 MB remain.
            while (sizeOf(values()) > maxSize / 2) {
                // super calls bypass this class's null-key checks, which is what lets the null
                // marker be inserted and removed here.
                super.remove(null);
                // Inserting a null entry while evicting drops the least recently used entry
                evicting = true;
                try {
                    super.put(null, null);
                } finally {
                    evicting = false;
                }
                super.remove(null);
            }
            System.gc();
            SdkLog.log("Current bitmap cache size : " + oldCacheSize + "K => " + sizeOf(values()) / 1024 + "K");
            SdkLog.log("Current memory size : " + oldMemSize + "K => " + ServiceFactory.getAvailableMemory() / 1024 + "K");
        }
    }

    private static NullPointerException nullKeyException() {
        return new NullPointerException("Key is null");
    }

    public final Bitmap putBitmap(K key, Bitmap value) {
        if (key == null)
            throw nullKeyException();
        try {
            return super.put(key, value);
        } finally {
            trimToSize();
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void putAll(Map m) {
        // The check runs before anything is copied, so a map holding a null key adds no entries.
        if (m.containsKey(null))
            throw nullKeyException();
        try {
            super.putAll(m);
        } finally {
            trimToSize();
        }
    }

    public final Bitmap getBitmap(Object key) {
        if (key == null)
            throw nullKeyException();
        return super.get(key);
    }

    @Override
    public final boolean containsKey(Object key) {
        if (key == null)
            throw nullKeyException();
        return super.containsKey(key);
    }

    public final Bitmap removeBitmap(Object key) {
        if (key == null)
            throw nullKeyException();
        return super.remove(key);
    }
}
