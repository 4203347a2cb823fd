/*
 * Declares the callback interfaces that the ad code reports through: single-ad, batch and list
 * results, click and open notices, and open/close of a resolved URL. Failures carry a message and
 * a numeric code.
 */
package com.zendanex.adsdk.ad;

import java.util.List;

public interface AdCallbacks {

    interface SingleCallback {
        void onSuccess(AdItem ad);

        void onFailure(String message, int code);
    }

    interface BatchCallback {
        void onSuccess(List<AdItem> ads);

        void onFailure(String message, int code);
    }

    interface LifecycleCallback {
        void onStart();

        void onTrack(String key, String value);

        void onEnd();
    }

    interface OpenCloseListener {
        void onOpened(String url);

        void onClosed(String url);
    }

    interface ClickCallback {
        void onClicked(String message);

        void onOpened(String message);
    }

    /**
     * ResponseHandler reports to this interface, and ListLoadCallback and PreloadCallback adapt it
     * to SingleCallback and BatchCallback.
     */
    interface ListCallback {
        void onSuccess(String message, List<AdItem> ads);

        void onFailure(String message, int code);
    }
}
