/*
 * Runnable that hands a batch of entries to the queue's reporter when it is enabled, then flushes
 * the queue if the reporter reports ready.
 */
package com.library.ad.logging;

class SendTask implements Runnable {
	final LogQueue queue;
	final LogEntry[] entries;
	
	SendTask(LogQueue queue, LogEntry[] entries) {
		this.queue = queue;
		this.entries = entries;
	}

	@Override
	public void run() {
		if (queue.reporter.isEnabled()) {
			queue.reporter.report(entries);
			if (queue.reporter.isReady()) {
				queue.reporter.getLastError();
				queue.flush();
			}
		}
	}
}
