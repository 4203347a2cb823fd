/*
 * Lets a download report its progress and be asked for its current and total bytes.
 */
package com.calvetro.download;

/**
 * Told the downloaded byte count while a download runs.
 */
public interface DownloadListener {
	void onProgress(long bytes);

	long getCurrentBytes();

	long getTotalBytes();
}
