/*
 * Tracks click and open events for the native ad on the result page, naming each event by the ad's
 * place id; closing is not tracked.
 */
package com.app.cooler.ui.result;

import com.app.cooler.core.EventTracker;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;

final class ResultAdListener implements AdEventCallback {
    @Override
    public void onClicked(AdInfo adInfo, int position) {
        String placeId = adInfo.getPlaceId();
        // Place ids other than the two cases produce no event, and a null id throws
        // NullPointerException in the string switch.
        switch (placeId) {
            case "DU":
                EventTracker.trackEvent("Result Page Baidu Ad Click");
                break;
            case "XM":
                EventTracker.trackEvent("Result Page Kika Ad Click");
                break;
        }
    }

    @Override
    public void onClosed(AdInfo adInfo, int position) {

    }

    @Override
    public void onOpened(AdInfo adInfo, int position) {
        String placeId = adInfo.getPlaceId();
        switch (placeId) {
            case "DU":
                EventTracker.trackEvent("Result Page Baidu Ad Impression");
                break;
            case "XM":
                EventTracker.trackEvent("Result Page Kika Ad Impression");
                break;
        }
    }
}
