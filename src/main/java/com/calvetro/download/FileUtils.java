package com.calvetro.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileUtils {
	/**
	 * Returns null for a null or missing file. The content is decoded as UTF-8.
	 */
	public final static String readFile(File aFile) throws IOException {
		if (aFile == null || !aFile.exists()) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		FileInputStream in = new FileInputStream(aFile);
		InputStreamReader inReader = new InputStreamReader(in, "UTF-8");
		char[] buffer = new char[10240];
		int len = 0;
		while ((len = inReader.read(buffer)) > 0) {
			result.append(buffer, 0, len);
		}
		inReader.close();
		in.close();
		return result.toString();
	}

	/**
	 * Closing the reader also closes the caller's stream.
	 */
	public final static String readStream(InputStream in, String encode) throws IOException {
		StringBuilder result = new StringBuilder();
		InputStreamReader inReader = new InputStreamReader(in, encode);
		char[] buffer = new char[10240];
		int len = 0;
		while ((len = inReader.read(buffer)) > 0) {
			result.append(buffer, 0, len);
		}
		inReader.close();
		return result.toString();
	}

	private static File cacheDir = null;

	/**
	 * Get file for cache.
	 * @param context
	 * @param path
	 * @param url
	 * @return File Object, or null while no cache directory is available
	 */
	public final static File getCacheFile(Context context, String path, String url) {
		// The directory is resolved once and kept for the process. If it resolves to null, this
		// call returns null and the next call tries again.
		if (cacheDir == null) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// Before API 8, the app-specific external cache path is built by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					cacheDir = context.getExternalCacheDir();
				} else {
					cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/cache/");
				}
			} else {

				cacheDir = context.getCacheDir();
			}
			if (cacheDir != null && !cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		}
		File outDir = null;

		if (cacheDir == null)
			return null;
		if (path == null)
			outDir = cacheDir;
		else
			outDir = new File(cacheDir, path);

		// mkdir creates only the last level, so a nested path needs its parents to exist.
		if (!outDir.exists())
			outDir.mkdir();
		String fileName = url.replaceFirst("https?:\\/\\/", "").replaceAll("[^a-zA-Z0-9.]", "_");
		return new File(outDir, fileName);
	}

	/**
	 * Get File Size.
	 * @param file
	 * @return Long, if failure return -1.
	 */
	public final static long fileSize(File file) {
		if (file == null || !file.exists() || !file.isFile())
			return -1;
		return file.length();
	}
}
