/*
 * report appends each entry's text to one StringBuilder, and take hands the whole text to an
 * upload and empties it. State methods hold the reporter's lock. Keys join the session id, the
 * app's start time, to a count: with startTime 1000 the first two uploads get 1000-1 and 1000-2.
 */
package com.library.ad.logging;

import com.library.ad.ApplicationHolder;
import com.library.ad.util.AdUtils;

/**
 * Keeps the entries in memory, joined as the server takes them, until an upload takes them all.
 */
public class BufferedLogReporter extends BaseLogReporter {
    private final StringBuilder pending = new StringBuilder();
    private boolean uploading;
    private String uploadKey;
    private int uploads;

    @Override
    boolean isEnabled() {
        return true;
    }

    /**
     * Offline, the entries wait for the network.
     */
    @Override
    synchronized boolean isReady() {
        return !uploading && hasPending() && AdUtils.isNetworkConnected();
    }

    /**
     * Entries wait until an upload takes them, however old.
     */
    @Override
    void setMaxAge(long maxAge) {
    }

    @Override
    synchronized void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    @Override
    synchronized boolean hasPending() {
        return pending.length() > 0;
    }

    @Override
    String getSessionId() {
        return String.valueOf(ApplicationHolder.startTime);
    }

    @Override
    synchronized String encodeKey(String sessionId) {
        // Pre-increment, so the first key of a session ends in -1. Each new key replaces the last,
        // so only the newest can match in hasKey.
        uploadKey = sessionId + "-" + ++uploads;
        return uploadKey;
    }

    @Override
    synchronized boolean hasKey(String key) {
        // A key also stops matching once uploading is set back to false, so a late answer for a
        // finished upload is not taken as current.
        return uploading && key.equals(uploadKey);
    }

    /**
     * A failed upload is not kept: its entries are gone.
     */
    @Override
    String getLastError() {
        return null;
    }

    @Override
    synchronized void report(LogEntry... entries) {
        for (LogEntry entry : entries) {
            // No separator is added here; whatever divides the entries comes from
            // LogEntry.toString.
            pending.append(entry);
        }
    }

    /**
     * Takes every pending entry, for an upload.
     */
    synchronized String take() {
        String log = pending.toString();
        pending.setLength(0);
        return log;
    }
}
