/*
 * Serves images by URL from two levels: an in-memory bitmap LRU and files in the given CacheStore,
 * with downloads queued on a TaskExecutor. open must run before getBitmap, load or trimMemory,
 * because it creates the LRU and the executor. load keeps the latest handler for each URL and
 * queues one ImageDownloadTask per URL while pendingKeys holds that URL.
 */
package com.calvetro.async;

import android.graphics.Bitmap;

import com.calvetro.bitmapcache.BitmapLruCache;
import com.calvetro.handler.ResponseHandler;
import com.manager.ServiceFactory;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Images by URL: a file in the cache store, and decoded bitmaps in memory up to maxBytes.
 */
public final class ImageCacheManager implements ImageCache {
	/** URLs whose download is queued or running. */
	final Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * One handler per URL: a second load of the same URL replaces the first handler.
	 */
	final Map<String, ResponseHandler<ImageResult>> callbacks = new ConcurrentHashMap<String, ResponseHandler<ImageResult>>();
	private final int maxBytes;
	private final CacheStore store;
	private BitmapLruCache<String> bitmaps;
	private TaskExecutor executor;

	public ImageCacheManager(int maxBytes, CacheStore store) {
		this.maxBytes = maxBytes;
		this.store = store;
	}

	public void open() {
		bitmaps = new BitmapLruCache<String>(maxBytes);
		executor = new TaskExecutor();
		executor.start();
	}

	@Override
	public File getFile(String url) {
		return store.getFile(null, url);
	}

	/**
	 * The bitmap of a cached file, or null when the image is not downloaded yet.
	 */
	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = bitmaps.get(url);
		File file = getFile(url);
		// A memory hit skips the file; on a miss with a file on disk, the file is decoded and the
		// bitmap is kept in memory for the next call.
		if (bitmap == null && file.exists()) {
			bitmap = ServiceFactory.decodeScaledFile(file, 0, 0);
			if (bitmap != null) {
				bitmaps.put(url, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Downloads url into its cache file, unless it is there, and hands the bitmap decoded to
	 * width x height to handler.
	 */
	public void load(String url, int width, int height, ResponseHandler<ImageResult> handler) {
		callbacks.put(url, handler);
		// add returns false while the URL is already pending, so repeated loads share one
		// download.
		if (pendingKeys.add(url)) {
			executor.execute(new ImageDownloadTask(this, url, url, getFile(url), width, height));
		}
	}

	void trimMemory() {
		bitmaps.clear();
	}
}
