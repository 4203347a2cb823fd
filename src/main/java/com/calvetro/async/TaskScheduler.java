package com.calvetro.async;

/**
 * Runs tasks later: schedule as soon as possible, scheduleDelayed after a delay.
 */
public interface TaskScheduler {
	void schedule(Runnable task);
	void scheduleDelayed(Runnable task, int delay);
}
