/*
 * Runs tasks on the main thread through a Handler once init has succeeded; before that, or if init
 * failed, each task gets its own Timer thread.
 */
package com.calvetro.async;

import android.os.Handler;
import android.os.Looper;

import com.calvetro.download.SdkLog;

import java.util.Timer;

public final class HandlerScheduler implements TaskScheduler {
	private Handler handler = null;

	public void init() {
		try {
			handler = new Handler(Looper.getMainLooper());
		} catch (Exception x) {
			SdkLog.exception(x);
		}
	}
	
	@Override
	public void schedule(Runnable task) {
		if(handler != null) {
			handler.post(task);
		} else {
			// Without a handler, immediate scheduling becomes a 1 ms delay.
			scheduleDelayed(task, 1);
		}
	}

	@Override
	public void scheduleDelayed(Runnable task, int delay) {
		if(handler != null) {
			handler.postDelayed(task, delay);
		} else {
			Timer timer = new Timer();
			timer.schedule(new DelayTask(this, task), delay);
		}
	}
}
