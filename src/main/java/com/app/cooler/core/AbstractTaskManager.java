/*
 * Declares the task-manager contract: list running apps, and start or stop a scan that reports
 * through a Callback.
 */
package com.app.cooler.core;

import com.app.cooler.data.Application;

import java.util.ArrayList;

public abstract class AbstractTaskManager {
	public abstract ArrayList<Application> getRunningApps();

	public abstract void startScan(double threshold, boolean fallback, boolean forceScan, Callback callback);

	public abstract void stopScan();
}
