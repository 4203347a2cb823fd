/*
 * Runnable that performs one ad fetch for AdManager. It checks connectivity, builds an AdRequest
 * from the builder and page size, then hands the request to a new ResponseHandler that fetches it
 * and reports to the listener. run blocks for the whole HTTP round trip.
 */
package com.zendanex.adsdk.ad;

import com.zendanex.adsdk.web.NetworkUtils;

final class AdFetchTask implements Runnable {
    final AdManager loader;
    final AdCallbacks.ListCallback listener;
    final AdRequestFactory.AdRequestBuilder builder;
    final int pageSize;
    final boolean cacheOnly;
    final long timestamp;

    AdFetchTask(AdManager loader, AdCallbacks.ListCallback listener, AdRequestFactory.AdRequestBuilder builder, int pageSize, boolean cacheOnly, long timestamp) {
        this.loader = loader;
        this.listener = listener;
        this.builder = builder;
        this.pageSize = pageSize;
        this.cacheOnly = cacheOnly;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // With no network, failure code 1005 goes straight to the listener and no request is
        // built.
        if(!NetworkUtils.isNetworkAvailable(this.loader.context)) {
            this.listener.onFailure("network is not available", 1005);
        } else {
            AdRequest adRequest = this.loader.buildRequest(this.loader.context, this.builder, this.pageSize);
            // The handler is exposed on loader.responseHandler only while the blocking
            // handleResponse call runs, and is set back to null afterwards.
            this.loader.responseHandler = new ResponseHandler(this.loader.context, this.listener, this.builder.getPlacementId());
            this.loader.responseHandler.handleResponse(adRequest, this.timestamp, this.builder.isPreload());
            this.loader.responseHandler = null;
        }
    }
}
