/*
 * Runs on the receiver's Handler after the 3-second delay and moves the startup work onto a new
 * background thread via StartupTask.
 */
package com.app.cooler.app;

class DelayedStartupTask implements Runnable {
    final AppEventReceiver receiver;

    DelayedStartupTask(AppEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override // java.lang.Runnable
    public void run() {
        new Thread(new StartupTask(this)).start();
    }
}
