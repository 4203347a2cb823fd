/*
 * The store LogQueue works through: report adds entries, isReady gates an upload, encodeKey and
 * setUploading mark one as under way, and hasKey checks that a key still names it.
 * Package-private, so only this package drives it.
 */
package com.library.ad.logging;

/**
 * Keeps the reported entries until LogQueue uploads them.
 */
public abstract class BaseLogReporter {
    abstract boolean isEnabled();

    /**
     * Whether an upload may start now.
     */
    abstract boolean isReady();

    /**
     * How long entries may wait for an upload.
     */
    abstract void setMaxAge(long maxAge);

    abstract void setUploading(boolean uploading);

    abstract boolean hasPending();

    abstract String getSessionId();

    /**
     * The key of the next upload of this session.
     */
    abstract String encodeKey(String sessionId);

    /**
     * Whether key is the upload under way.
     */
    abstract boolean hasKey(String key);

    abstract String getLastError();

    abstract void report(LogEntry... entries);
}
