/*
 * Turns ad clicks and openings into analytics events, choosing the event name by the ad's place
 * id. Ids other than DU and XM log nothing, and closing is ignored.
 */
package com.app.cooler.ui.hightemperature;

import com.app.cooler.core.EventTracker;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;

final class HighTemperatureAdListener implements AdEventCallback {

    @Override
    public void onClicked(AdInfo adInfo, int index) {
        // The index argument is not used; only the place id picks the event.
        switch (adInfo.getPlaceId()) {
            case "DU":
                EventTracker.trackEvent("High Temp. Reminder Baidu Ad Click");
                break;
            case "XM":
                EventTracker.trackEvent("High Temp. Reminder Kika Ad Click");
                break;
        }
    }

    @Override
    public void onOpened(AdInfo adInfo, int index) {
        // Opening an ad is logged as an impression.
        switch (adInfo.getPlaceId()) {
            case "DU":
                EventTracker.trackEvent("High Temp. Reminder Baidu Ad Impression");
                break;
            case "XM":
                EventTracker.trackEvent("High Temp. Reminder Kika Ad Impression");
                break;
        }
    }

    @Override
    public void onClosed(AdInfo adInfo, int index) {

    }
}
