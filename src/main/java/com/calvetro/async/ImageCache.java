/*
 * Looks up a cached bitmap or the cache file for a URL.
 */
package com.calvetro.async;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageCache {
	Bitmap getBitmap(String url);
	File getFile(String url);
}
