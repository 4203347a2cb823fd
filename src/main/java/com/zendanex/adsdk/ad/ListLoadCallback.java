/*
 * Adapts a list result to a single-ad callback: the whole list becomes AdManager's queue and only
 * its first ad is reported to the app.
 */
package com.zendanex.adsdk.ad;

import com.zendanex.adsdk.web.CallbackDispatcher;

import java.util.List;

final class ListLoadCallback implements AdCallbacks.ListCallback {
    final AdManager loader;
    final AdCallbacks.SingleCallback singleCallback;

    ListLoadCallback(AdManager loader, AdCallbacks.SingleCallback singleCallback) {
        this.loader = loader;
        this.singleCallback = singleCallback;
    }

    @Override
    public final void onSuccess(String message, List<AdItem> ads) {
        // The queue is set even when the list is empty; an empty list is then reported as failure
        // 1001.
        this.loader.setQueue(ads);
        if(ads.size() > 0) {
            CallbackDispatcher.postSingleSuccess(this.singleCallback, ads.get(0));
        } else {
            CallbackDispatcher.postSingleFailure(this.singleCallback, "ad list is empty", 1001);
        }

    }

    @Override
    public final void onFailure(String message, int code) {
        // Failures are forwarded with the same message and code.
        CallbackDispatcher.postSingleFailure(this.singleCallback, message, code);
    }
}
