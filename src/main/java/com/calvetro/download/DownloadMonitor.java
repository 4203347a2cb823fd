/*
 * Polls a download task's state once per run and reports on it. DOWNLOADING sends progress to the
 * listener and logs a percentage. RETRYING compares elapsed seconds with the timeout and may set
 * the shared timedOut flag. EXTRACTING_DONE clears the shared running flag. The throttle state
 * lives in this instance, so it only works when the same monitor is run repeatedly.
 */
package com.calvetro.download;

import java.util.concurrent.atomic.AtomicBoolean;

final class DownloadMonitor implements Runnable {
	private final String tag;
	private final DownloadListener listener;

	private final DownloadTask task;
	private final AtomicBoolean running;
	private final long startTime;
	private final int timeout;
	private final AtomicBoolean timedOut;
	private long lastLogTime;

	DownloadMonitor(final DownloadTask task, final String tag, final AtomicBoolean running, final long startTime, final int timeout, final AtomicBoolean timedOut, final DownloadListener listener) {
		this.task = task;
		this.tag = tag;
		this.running = running;
		this.startTime = startTime;
		this.timeout = timeout;
		this.timedOut = timedOut;
		this.listener = listener;
		lastLogTime = 0;
	}

	@Override
	public final void run() {
		switch (task.getState()) {
		case DONE:
			SdkLog.log(tag + ":" + task.getState());
			break;
		case ERROR:
			break;
		case STOP:
			break;
		case DOWNLOADING:
			listener.onProgress(task.getDownloadedSize());
			long now = System.currentTimeMillis();
			// Progress is logged at most once per second
			if (now - 1000 > lastLogTime) {
				// lastLogTime starts at 0, so the first DOWNLOADING run always logs.
				lastLogTime = now;
				// For example, 512 of 2048 bytes gives 0.25, which logs as 25%.
				final float d = (float) task.getDownloadedSize() / (float) task.getTotalSize();
				SdkLog.log(tag + ":" + (int) (d * 100) + "%"
						+ " (" + FormatUtils.formatSize(listener.getCurrentBytes()) + "/" + FormatUtils.formatSize(listener.getTotalBytes()) + ")");
			}
			break;
		case RETRYING:
			long timeSpanInSeconds = (System.currentTimeMillis() - startTime) / 1000;
			// timeout is in seconds, and zero or less turns the check off. With a timeout of 90
			// and a start 95 s ago, timedOut is set.
			if (running.get() && timeout > 0 && timeSpanInSeconds > timeout) {
				SdkLog.log(tag + ": connecting time out ! (" + timeSpanInSeconds + "s)");
				timedOut.set(true);
			}
			SdkLog.log(tag + ":" + task.getState() + " " + task.getStateDetail() + " (" + timeSpanInSeconds + "s)");
			break;
		case EXTRACTING:
			SdkLog.log(tag + ":" + task.getState());
			break;
		case EXTRACTING_DONE:
			SdkLog.log(tag + ":" + task.getState());
			// Only this state clears running, the flag shared with the monitor's creator.
			running.set(false);
			break;
		}
	}

}
