/*
 * A singleton. enqueue runs a SendTask for the entries on one background thread, so tasks run in
 * the order they were enqueued. flush starts an upload only when the reporter is ready, and
 * LogUploadCallback gets the upload's key.
 */
package com.library.ad.logging;

import com.library.ad.ApplicationHolder;
import com.library.ad.data.net.NetworkManager;
import com.library.ad.data.net.request.LogReportReq;
import com.library.ad.data.net.response.BaseResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands reported entries to the reporter off the caller's thread, and uploads what it keeps, one
 * upload at a time, to the server's adLog/.
 */
public class LogQueue {
    private static final LogQueue INSTANCE = new LogQueue();
    final BufferedLogReporter reporter = new BufferedLogReporter();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    static LogQueue instance() {
        return INSTANCE;
    }

    void enqueue(LogEntry... entries) {
        executor.execute(new SendTask(this, entries));
    }

    @SuppressWarnings("unchecked")
    synchronized void flush() {
        if (reporter.isReady()) {
            // The key is made and uploading set before take empties the buffer, so a later flush
            // finds isReady false until uploading is cleared; the key also goes to sendRequest.
            String key = reporter.encodeKey(reporter.getSessionId());
            reporter.setUploading(true);
            NetworkManager.getInstance(ApplicationHolder.getApplication()).sendRequest(new LogReportReq(reporter.take()),
                    BaseResponse.class, new LogUploadCallback(this, key), key);
        }
    }
}
