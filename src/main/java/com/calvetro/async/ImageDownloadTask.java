/*
 * Downloads one image URL into the owner's cache, then clears its pending key. If a callback waits
 * for the URL, it decodes the file at the requested size and delivers it. Only http and https URLs
 * are downloaded, and an existing cache file is reused.
 */
package com.calvetro.async;

import android.graphics.Bitmap;

import com.calvetro.download.Downloader;
import com.calvetro.download.SdkLog;
import com.manager.ServiceFactory;

import java.io.File;

final class ImageDownloadTask implements Runnable {
	private ImageCacheManager owner;
	private final int height;
	private final int width;
	private final File file;
	private final String pendingKey;
	private final String url;
	
	ImageDownloadTask(ImageCacheManager manager, String url, String pendingKey, File file, int width, int height) {
		this.owner = manager;
		this.url = url;
		this.pendingKey = pendingKey;
		this.file = file;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		try {
			if (!(url.startsWith("http://") || url.startsWith("https://"))) {
				SdkLog.debug("Image (" + url + ") can not be cached");
			} else {
				// strip the fragment part before downloading
				int index = url.lastIndexOf('#');
				String downloadUrl;
				// A '#' fragment is dropped for the request only, so a.png#small fetches a.png,
				// while the cache file is still looked up by the full URL.
				if (index > 0) {
					downloadUrl = url.substring(0, index);
				} else {
					downloadUrl = url;
				}
				File cachedFile = owner.getFile(url);
				if (cachedFile.exists()) {
					SdkLog.debug("Image (" + downloadUrl + ") has been cached! ");
				} else {
					Downloader.download(downloadUrl, cachedFile, 60);
					if (cachedFile.exists()) {
						SdkLog.debug("Success to download Image (" + downloadUrl + ") !!!");
					} else {
						SdkLog.debug("Fails to download image (" + downloadUrl + ") !!!");
					}
				}
			}
		} catch (Exception e) {
			SdkLog.exception(e);
		}

		// Sits outside the try, so the key is freed after failed downloads too.
		owner.pendingKeys.remove(pendingKey);

		if (owner.callbacks.containsKey(url)) {
			Bitmap bitmap = null;
			try {
				bitmap = ServiceFactory.decodeScaledFile(file, width, height);
			} catch (OutOfMemoryError x) {
				SdkLog.exception(x);
				// On OutOfMemoryError the owner trims memory and decoding is tried once more.
				owner.trimMemory();
				try {
					bitmap = ServiceFactory.decodeScaledFile(file, width, height);
				} catch (Throwable t) {
					SdkLog.exception(t);
				}
			}
			
			// A null bitmap is only logged, and the callback is not called.
			if (bitmap == null) {
				if(!file.exists()) {
					SdkLog.error("Fails to download image (" + url + ") ");
				} else {
					SdkLog.error("Fails to load downloaded image (" + url + ")");
				}
			} else {
				ImageResult imageResult = new ImageResult(url, bitmap, null);
				owner.callbacks.get(url).deliver(null, imageResult);
			}
		}
	}
}
