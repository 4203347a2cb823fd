/*
 * Sends adapter refresh callbacks to the UI thread, where CheckCpuRefreshTask recomputes button
 * states and tip text.
 */
package com.app.cooler.ui;

class CheckCpuCallback implements CheckCpuAdapter.Listener {
    final CheckCpuActivity activity;

    CheckCpuCallback(CheckCpuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.runOnUiThread(new CheckCpuRefreshTask(this));
    }
}
