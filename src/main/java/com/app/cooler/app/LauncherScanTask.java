/*
 * Runnable wrapper that lets startLauncherScan run the application's scanLauncherApps on a
 * separate thread.
 */
package com.app.cooler.app;

class LauncherScanTask implements Runnable {
    final CoolerMasterApplication application;

    LauncherScanTask(CoolerMasterApplication coolerMasterApplication) {
        this.application = coolerMasterApplication;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.application.scanLauncherApps();
    }
}
