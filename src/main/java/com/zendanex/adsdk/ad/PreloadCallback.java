/*
 * Adapts a list result to a batch callback for preloading. Every ad is tagged with the
 * PRELOAD_CACHE id, the list becomes AdManager's queue, and the whole list is posted to the app.
 */
package com.zendanex.adsdk.ad;

import com.zendanex.adsdk.web.CallbackDispatcher;

import java.util.Iterator;
import java.util.List;

final class PreloadCallback implements AdCallbacks.ListCallback {
    final AdManager loader;
    final AdCallbacks.BatchCallback batchCallback;

    PreloadCallback(AdManager loader, AdCallbacks.BatchCallback batchCallback) {
        this.loader = loader;
        this.batchCallback = batchCallback;
    }

    @Override
    public final void onSuccess(String message, List<AdItem> ads) {
        Iterator<AdItem> iterator = ads.iterator();

        while(iterator.hasNext()) {
            AdItem ad = iterator.next();
            // This overwrites the cache key that ResponseHandler put in adId, so all preloaded ads
            // share one id.
            ad.setAdId("PRELOAD_CACHE");
        }

        this.loader.setQueue(ads);
        CallbackDispatcher.postBatchSuccess(this.batchCallback, ads);
    }

    @Override
    public final void onFailure(String message, int code) {
        // Failures are forwarded with the same message and code.
        CallbackDispatcher.postBatchFailure(this.batchCallback, message, code);
    }
}
