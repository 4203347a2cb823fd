/*
 * Handles tasks the TaskExecutor pool cannot accept by logging them; the rejected task is not run.
 */
package com.calvetro.async;

import com.calvetro.download.SdkLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class TaskRejectionHandler implements RejectedExecutionHandler {
	TaskRejectionHandler(TaskExecutor executor) {}
	
	@Override
	public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
		SdkLog.warn(runnable.toString() + " has been rejected!");
	}
}
