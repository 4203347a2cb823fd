/*
 * Maps a folder and URL to a cache file, and clears folders.
 */
package com.calvetro.async;

import java.io.File;

public interface CacheStore {
	public File getFile(String folder, String url);
	public void delete(String folder);
}
