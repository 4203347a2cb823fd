/*
 * Holds one download's state, a text detail and its byte counts in volatile fields, so one thread
 * can write them while another reads.
 */
package com.calvetro.download;

/**
 * The state and byte counts of one download. It starts as RETRYING, i.e. connecting.
 */
public final class DownloadTask {
	public enum State {
		RETRYING, DOWNLOADING, EXTRACTING, EXTRACTING_DONE, DONE, ERROR, STOP
	}

	private volatile State state = State.RETRYING;
	private volatile String stateDetail = "connecting";
	private volatile long downloadedSize;
	private volatile long totalSize;

	public State getState() {
		return state;
	}

	public String getStateDetail() {
		return stateDetail;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setState(State state, String detail) {
		// Detail is written before state, so a reader that sees the new state also sees its
		// detail.
		this.stateDetail = detail;
		this.state = state;
	}

	public void setProgress(long downloadedSize, long totalSize) {
		this.downloadedSize = downloadedSize;
		this.totalSize = totalSize;
	}
}
