/*
 * Contract for handing a Runnable to something that executes it.
 */
package com.calvetro.async;

public interface TaskRunner {
	public void execute(Runnable task);
}
