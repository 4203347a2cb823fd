/*
 * Mutable holder of a download URL and its progress; url starts null, progress 0.
 */
package com.calvetro.download;

public final class DownloadProgress {
	private int progress;
	private String url;

	public final int getProgress() {
		return progress;
	}

	public final void setProgress(int progress) {
		this.progress = progress;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
