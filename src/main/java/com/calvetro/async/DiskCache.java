/*
 * Resolves URLs to files inside an app cache directory and wipes cached folders. initDir must run
 * first. It chooses external storage when mounted and internal storage otherwise, and getFile and
 * delete then build paths under that directory.
 */
package com.calvetro.async;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.calvetro.download.HashUtil;

import java.io.File;

/**
 * 磁盘缓存管理类,文件名过长时采用URL的哈希值作为缓存文件名称进行存储
 */
public final class DiskCache implements CacheStore {
	private Context context = null;
	private File cacheDir = null;
	
	public DiskCache(Context context) {
		this.context = context;
	}
	
	@Override
	public File getFile(String folder, String url) {
		File dir = folder == null ? cacheDir : new File(cacheDir, folder);
		if(!dir.exists()) dir.mkdir();
		String filename = url.replaceFirst("https?:\\/\\/", "").replaceAll("[^a-zA-Z0-9.]", "_") ;		
		if(filename != null && filename.length() > 64) {
			String extension = "";
			int index = filename.lastIndexOf(".");
			if(index > 0 && index < filename.length()) {
				extension = filename.substring(index);
				// Keeps an extension of at most five characters including the dot, so .jpeg
				// survives but .thumbnail is dropped.
				if(extension.length() > 5) extension = "";
			}
			// Hashed names use the whole original URL, scheme included.
			filename = HashUtil.hash(url) + extension;
		}
		return new File(dir, filename);
	}
	
	private void deleteRecursive(File file) {
		File[] listFiles = file.listFiles();
		if (listFiles != null) {
			for (File child : listFiles) {
				if (child.isDirectory()) {
					deleteRecursive(child);
				} else {
					child.delete();
				}
			}
		}
	}

	@Override
	public void delete(String folder) {
		if(cacheDir != null) deleteRecursive(new File(cacheDir, folder));
	}

	public void initDir() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? context.getExternalCacheDir() : new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/cache/"); 
		} else {
			cacheDir = context.getCacheDir(); 
		}
		
		if (cacheDir != null && !cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}
}
