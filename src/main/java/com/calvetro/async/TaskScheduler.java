package com.calvetro.async;

/**
 * Runs tasks later: schedule2 as soon as possible, scheduleDelayed after a delay.
 */
public interface TaskScheduler {
	void schedule2(Runnable task);
	void scheduleDelayed(Runnable task, int delay);
}
