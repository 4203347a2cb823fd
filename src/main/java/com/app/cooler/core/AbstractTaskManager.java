package com.app.cooler.core;

import com.app.cooler.data.Application;

import java.util.ArrayList;

/**
 * Contract for listing running apps and for running a scan whose result goes to a Callback.
 */
public abstract class AbstractTaskManager {
	public abstract ArrayList<Application> getRunningApps();

	public abstract void startScan(double cpuRate, boolean rough, boolean isScan, Callback callback);

	public abstract void stopScan();
}
