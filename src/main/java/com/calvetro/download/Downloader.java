/*
 * Runs a blocking download on the calling thread while a single-thread scheduler runs a
 * DownloadMonitor every second, with a Downloader as the monitor's progress listener. download
 * calls fetch in a loop and retries after each IOException with a one-second pause, until the
 * timedOut flag given to the monitor is set. Along the way it marks the shared DownloadTask
 * RETRYING, DOWNLOADING, DONE, ERROR or STOP. fetch writes into a .part file and renames it only
 * after the whole body has been read.
 */
package com.calvetro.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Downloads a URL to a file. Failed connections are retried until the timeout has passed; the
 * file appears only once it is complete.
 */
public final class Downloader implements DownloadListener {
	private final DownloadTask task;
	private long currentBytes;

	private Downloader(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long bytes) {
		currentBytes = bytes;
	}

	@Override
	public long getCurrentBytes() {
		return currentBytes;
	}

	@Override
	public long getTotalBytes() {
		// The total comes from the task, which fetch fills from the response's content length.
		return task.getTotalSize();
	}

	public static void download(String url, File dest, int timeout) {
		DownloadTask task = new DownloadTask();
		AtomicBoolean running = new AtomicBoolean(true);
		AtomicBoolean timedOut = new AtomicBoolean(false);
		ScheduledExecutorService monitor = Executors.newSingleThreadScheduledExecutor();
		// Starts at once and runs again one second after each run ends; the monitor gets the start
		// time, the timeout and both flags.
		monitor.scheduleWithFixedDelay(new DownloadMonitor(task, dest.getName(), running, System.currentTimeMillis(), timeout, timedOut, new Downloader(task)), 0, 1, TimeUnit.SECONDS);
		try {
			while (!timedOut.get()) {
				try {
					fetch(url, dest, timeout, task);
					// A normal return also covers a non-200 answer, which fetch leaves as ERROR,
					// so that case is not retried.
					return;
				} catch (IOException e) {
					task.setState(DownloadTask.State.RETRYING, e.toString());
					// An interrupt during this pause throws InterruptedException, which ends the
					// loop with STOP.
					Thread.sleep(1000);
				}
			}
			task.setState(DownloadTask.State.ERROR, "timed out");
		} catch (InterruptedException e) {
			task.setState(DownloadTask.State.STOP, e.toString());
		} finally {
			// Runs on every exit, so running reads false and the monitor thread is stopped.
			running.set(false);
			monitor.shutdownNow();
		}
	}

	private static void fetch(String url, File dest, int timeout, DownloadTask task) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			try {
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(null, new TrustManager[] { new SystemTrustManager() }, null);
				((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
			((HttpsURLConnection) conn).setHostnameVerifier(new SystemHostnameVerifier());
		}
		// timeout is in seconds: 30 gives 30000 ms for connecting and for each read.
		conn.setConnectTimeout(timeout * 1000);
		conn.setReadTimeout(timeout * 1000);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				task.setState(DownloadTask.State.ERROR, "HTTP " + code);
				return;
			}
			// -1 when the server sends no content length; the value goes to setProgress unchanged.
			long total = conn.getContentLength();
			task.setState(DownloadTask.State.DOWNLOADING, null);
			// After a failed read only the .part file is left; the next attempt opens it again
			// with FileOutputStream, which truncates it.
			File part = new File(dest.getPath() + ".part");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			long done = 0;
			try {
				byte[] buf = new byte[10240];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					task.setProgress(done, total);
				}
			} finally {
				out.close();
				in.close();
			}
			// renameTo returns false instead of throwing, so the IOException here sends the
			// download back into its retry loop.
			if (!part.renameTo(dest)) {
				throw new IOException("Cannot move " + part + " to " + dest);
			}
			task.setState(DownloadTask.State.DONE, null);
		} finally {
			// Runs on an IOException too, before download pauses and retries.
			conn.disconnect();
		}
	}
}
