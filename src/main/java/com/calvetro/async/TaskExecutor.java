/*
 * Runs tasks on a thread pool that exists only after start; tasks submitted earlier are logged and
 * dropped.
 */
package com.calvetro.async;

import android.os.Build;

import com.calvetro.download.SdkLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行线程池{@link Thread}。
 */
public final class TaskExecutor implements TaskRunner {
	private BlockingQueue<Runnable> taskQueue = new ArrayBlockingQueue<Runnable>(1000);
	private RejectedExecutionHandler rejectionHandler = new TaskRejectionHandler(this);
	private ThreadPoolExecutor executor = null;
	
	public void start() {
		// 10 core threads queue up to 1000 tasks before extra threads up to 100 start; beyond that
		// TaskRejectionHandler logs the task.
		executor = new ThreadPoolExecutor(10, 100, 30L, TimeUnit.SECONDS, taskQueue, rejectionHandler);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// Idle core threads also end after 30 seconds.
			executor.allowCoreThreadTimeOut(true);
		}
	}
	
	@Override
	public void execute(Runnable task) {
		if(executor == null) {
			SdkLog.warn("AsyncTaskService is not ready to accept task : " + task.toString());
		} else {
			executor.execute(task);
		}
	}
}
