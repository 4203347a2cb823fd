/*
 * A BaseLogReporter that does nothing: it reports disabled and not ready, has no pending entries
 * or keys, returns null for every string query, and ignores every setter and report call.
 */
package com.library.ad.logging;

public class NoopLogReporter extends BaseLogReporter {

	@Override
	boolean isEnabled() {
		return false;
	}

	@Override
	boolean isReady() {
		return false;
	}

	@Override
	void setMaxAge(long maxAge) {
	}

	@Override
	void setUploading(boolean uploading) {
	}

	@Override
	boolean hasPending() {
		return false;
	}

	@Override
	String getSessionId() {
		return null;
	}

	@Override
	String encodeKey(String key) {
		return null;
	}

	@Override
	boolean hasKey(String key) {
		return false;
	}

	@Override
	String getLastError() {
		return null;
	}

	@Override
	void report(LogEntry... entries) {
	}

}
