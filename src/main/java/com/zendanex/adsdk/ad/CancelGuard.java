/*
 * A one-way flag: cancel sets it for good, and volatile makes the write visible to any thread that
 * polls isCancelled.
 */
package com.zendanex.adsdk.ad;

/**
 * A cancellable handle: once cancelled, the work it guards reports nothing more.
 */
public final class CancelGuard {
    private volatile boolean cancelled;

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
