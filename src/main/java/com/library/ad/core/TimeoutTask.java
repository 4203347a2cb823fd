package com.library.ad.core;

/**
 * Time out task
 */
class TimeoutTask implements Runnable {
    final AdLoader loader;

    TimeoutTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // report runs while timedOut is still false. The listener is optional.
        loader.report(AdResultReason.localTimeout, (Object) null);
        loader.timedOut = true;
        if (loader.timeoutListener != null) {
            loader.timeoutListener.onTimeout();
        }
    }
}
