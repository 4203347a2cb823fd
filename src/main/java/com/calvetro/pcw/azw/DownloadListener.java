package com.calvetro.pcw.azw;

/**
 * Told the downloaded byte count while a download runs.
 */
public interface DownloadListener {
	void onProgress(long bytes);

	long getCurrentBytes();

	long getTotalBytes();
}
