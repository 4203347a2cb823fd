/*
 * Runs one scan on a timer thread: it refreshes the installed-app list, decides whether a new
 * running-app scan is due, turns the result into a numeric phone state and hands state, apps and
 * threshold to the callback. It reads and writes TaskManager's static scannedApps and
 * lastPhoneState and the manager's backgroundApps, so it relies on getRunningApps having filled
 * backgroundApps in the same run. Saved settings supply the previous state, last scan time and the
 * current progress compared with the threshold.
 */
package com.app.cooler.core;

import android.content.pm.PackageManager;

import com.app.cooler.config.AppConfig;
import com.app.cooler.data.Application;
import com.app.cooler.utils.AppSettings;

import java.util.ArrayList;
import java.util.TimerTask;

class ScanTask extends TimerTask {

	final TaskManager manager;
	/**
	 * forceScan overrides the 90 s wait applied when the saved state is 9 or more.
	 */
	final boolean forceScan;
	final double threshold;
	final boolean fallback;
	final Callback callback;

	ScanTask(TaskManager manager, boolean forceScan, double threshold, boolean fallback, Callback callback) {
		this.manager = manager;
		this.forceScan = forceScan;
		this.threshold = threshold;
		this.fallback = fallback;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// scannedApps is pointed at the list getInstalledApps returns and then emptied for
			// this run; a lookup failure only logs and the run continues.
			TaskManager.scannedApps = TaskManager.getInstalledApps();
			TaskManager.scannedApps.clear();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ArrayList<Application> apps = new ArrayList<Application>();
		apps.clear();
		int savedPhoneState = AppSettings.getSavedPhoneState();
		// without a new scan the saved state is reported again
		int phoneState = savedPhoneState;
		boolean isScan = true;

		// A saved state of 9 or more rescans only when at least 90000 ms (90 s) have passed since
		// the last scan; e.g. 30 s later the saved state is reported with an empty list. A last
		// scan time in the future also skips the scan.
		if (savedPhoneState >= 9) {
			long lastScanTime = AppSettings.getLastScanTime();
			long elapsed = System.currentTimeMillis() - lastScanTime;
			if (elapsed > 0 && elapsed >= 90000) {
				isScan = true;
			} else {
				isScan = false;
			}
		}
		if (forceScan) {
			isScan = true;
		}

		int currentProgress = AppSettings.getCurrentProgress();
		if (isScan) {
			apps = manager.getRunningApps();
			// An app above 2 % CPU leads to the CPU filter below, which reports states 3 and 4.
			boolean isCpuAppRunning = false;
			for (Application app : apps) {
				isCpuAppRunning |= app.cpuRate > 2;
			}
			// Apps found and none above 2 %: state 1 when threshold is at least the current
			// progress, else 2; e.g. threshold 40 with progress 35 gives 1, with progress 50 gives
			// 2.
			if (apps.size() >= 1 && !isCpuAppRunning) {
				if (threshold >= currentProgress) {
					phoneState = 1;
				} else {
					phoneState = 2;
				}
			} else {
				ArrayList<Application> busyApps = new ArrayList<>();
				boolean isCpuAppDetected = false;
				for (Application app : apps) {
					if (app.cpuRate > 2) {
						busyApps.add(app);
						Logger.logDebugTagged("TaskMgr", "app.cpuRate: " + app.cpuRate + "->" + "app.labelName" + app.labelName);
						isCpuAppDetected = true;
					}
				}
				// The list is narrowed to the busy apps before reporting 3 or 4.
				if (isCpuAppDetected) {
					if (busyApps.size() > 0) {
						apps.clear();
						apps.addAll(busyApps);
					}
					if (threshold >= currentProgress) {
						phoneState = 3;
					} else {
						phoneState = 4;
					}
				} else if (fallback) {
					// With fallback set and no busy app, 5 or 6 is reported and the list stays as
					// found.
					if (threshold >= currentProgress) {
						phoneState = 5;
					} else {
						phoneState = 6;
					}
				} else {

					if (threshold >= currentProgress) {
						// An empty list is replaced by the protected apps getRunningApps set aside
						// and reported as state 7; when progress exceeds the threshold, 8 is
						// reported instead.
						if (apps.isEmpty()) {
							for (Application app : manager.backgroundApps) {
								Logger.logDebugTagged("TaskMgr", "7app" + app.labelName);
							}
							apps.addAll(manager.backgroundApps);
							TaskManager.scannedApps.clear();
							phoneState = 7;
						} else {
							phoneState = 1;
						}
					} else {
						phoneState = 8;
					}
				}
			}
		}
		Logger.logDebugTagged("TaskMgr", "phoneState:" + phoneState + ",runningApps size:" + apps.size());
		// An AppConfig.phoneState from 1 to 10 replaces the computed state.
		if (AppConfig.phoneState > 0 && AppConfig.phoneState < 11) {
			phoneState = AppConfig.phoneState;
		}
		TaskManager.lastPhoneState = phoneState;
		// The callback runs on the timer thread, not the thread that called startScan.
		callback.invoke(phoneState, apps, threshold);
	}
}
