/*
 * Each method wraps one callback call in a lambda and posts it to the shared main-looper handler,
 * so results produced on the fetch worker reach callers on the UI thread. Calls run later, in post
 * order. The lambdas capture references, so a list changed before its post runs is seen changed.
 */
package com.zendanex.adsdk.web;

import com.zendanex.adsdk.ad.AdCallbacks;
import com.zendanex.adsdk.ad.AdItem;

import java.util.List;

/**
 * Hands every result to its callback on the main thread.
 */
public final class CallbackDispatcher {
    private CallbackDispatcher() {
    }

    public static void postSingleSuccess(AdCallbacks.SingleCallback callback, AdItem ad) {
        // Returns at once; the callback runs on a later pass of the main loop, even when called
        // from the main thread.
        MainThreadHolder.getHandler().post(() -> callback.onSuccess(ad));
    }

    public static void postSingleFailure(AdCallbacks.SingleCallback callback, String message, int code) {
        MainThreadHolder.getHandler().post(() -> callback.onFailure(message, code));
    }

    public static void postBatchSuccess(AdCallbacks.BatchCallback callback, List<AdItem> ads) {
        MainThreadHolder.getHandler().post(() -> callback.onSuccess(ads));
    }

    public static void postBatchFailure(AdCallbacks.BatchCallback callback, String message, int code) {
        MainThreadHolder.getHandler().post(() -> callback.onFailure(message, code));
    }

    /**
     * The list form passes a message along with the ads, unlike the batch form.
     */
    public static void postListSuccess(AdCallbacks.ListCallback callback, String message, List<AdItem> ads) {
        MainThreadHolder.getHandler().post(() -> callback.onSuccess(message, ads));
    }

    public static void postListFailure(AdCallbacks.ListCallback callback, String message, int code) {
        MainThreadHolder.getHandler().post(() -> callback.onFailure(message, code));
    }

    /**
     * The click notice: the callback's first method.
     */
    public static void postClicked(AdCallbacks.ClickCallback callback, String message) {
        MainThreadHolder.getHandler().post(() -> callback.onClicked(message));
    }

    /**
     * The open notice: the callback's second method.
     */
    public static void postOpened(AdCallbacks.ClickCallback callback, String message) {
        MainThreadHolder.getHandler().post(() -> callback.onOpened(message));
    }
}
