/*
 * Reports unlock-screen ad events for the placement ids DU and XM. An open logs an impression
 * event, while a click logs a click event and finishes the hosting activity. Other placement ids
 * and close events do nothing.
 */
package com.app.cooler.ui.unlock;

import android.app.Activity;

import com.app.cooler.core.EventTracker;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;

final class UnlockAdEventListener implements AdEventCallback {

    final Activity activity;
    UnlockAdEventListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(AdInfo adInfo, int index) {
        switch (adInfo.getPlaceId()) {
            case "DU":
                EventTracker.trackEvent("Unlock Phone Baidu Ad Impression");
                break;
            case "XM":
                EventTracker.trackEvent("Unlock Phone Kika Ad Impression");
                break;
        }
    }

    @Override
    public void onClicked(AdInfo adInfo, int index) {
        // The unlock screen closes after either placement is clicked; clicks on any other id leave
        // it open.
        switch (adInfo.getPlaceId()) {
            case "DU":
                EventTracker.trackEvent("Unlock Phone Baidu Ad Click");
                activity.finish();
                break;
            case "XM":
                EventTracker.trackEvent("Unlock Phone Kika Ad Click");
                activity.finish();
                break;
        }
    }

    @Override
    public void onClosed(AdInfo adInfo, int index) {

    }
}
