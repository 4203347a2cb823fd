/*
 * Records analytics for the full-screen ad on the result page. Click and open events map the ad's
 * place id to a per-provider event name; closing records nothing.
 */
package com.app.cooler.ui.result;

import com.app.cooler.core.EventTracker;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;

final class FullAdListener implements AdEventCallback {

    @Override
    public void onClicked(AdInfo adInfo, int position) {
        String placeId = adInfo.getPlaceId();
        // Only the two place ids listed are tracked; any other id leaves the switch without an
        // event. A null place id throws NullPointerException in a string switch.
        switch (placeId) {
            case "DU":
                EventTracker.trackEvent("Result Page Baidu Full Ad Click");
                break;
            case "XM":
                EventTracker.trackEvent("Result Page Kika Full Ad Click");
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
                EventTracker.trackEvent("Result Page Baidu Full Ad Impression");
                break;
            case "XM":
                EventTracker.trackEvent("Result Page Kika Full Ad Impression");
                break;
        }
    }

}
