/*
 * Wraps a Runnable as a TimerTask, so HandlerScheduler's Timer fallback can run it.
 */
package com.calvetro.async;

import java.util.TimerTask;

final class DelayTask extends TimerTask {
	private final Runnable task;

	DelayTask(HandlerScheduler handlerScheduler, Runnable runnable) {
		this.task = runnable;
	}

	@Override
	public void run() {
			task.run();
	}
}
