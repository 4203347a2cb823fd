/*
 * Routes the reminder's ad events by place id, and each of the two known ids has its own
 * impression event and click event in EventTracker.
 */
package com.app.cooler.ui;

import com.app.cooler.core.EventTracker;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;

/**
 * Tracks the reminder's ad impressions and clicks by place id; a click also closes the reminder.
 * Ids other than "DU" and "XM" are ignored.
 */
final class UninstallAdListener implements AdEventCallback {

    final UninstallActivity activity;

    UninstallAdListener(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(AdInfo adInfo, int index) {
        // A switch on a String compares with equals, so the place id must match exactly.
        switch (adInfo.getPlaceId()) {
            case "DU":
                EventTracker.trackEvent(EventTracker.uninstallReminderBaiduAdImpression);
                break;
            case "XM":
                EventTracker.trackEvent(EventTracker.uninstallReminderKikaAdImpression);
                break;
        }
    }

    @Override
    public void onClicked(AdInfo adInfo, int index) {
        // Only clicks on the two known ids close the reminder; a click from any other place id
        // leaves it open and is not tracked.
        switch (adInfo.getPlaceId()) {
            case "DU":
                EventTracker.trackEvent(EventTracker.uninstallReminderBaiduAdClick);
                activity.finish();
                break;
            case "XM":
                EventTracker.trackEvent(EventTracker.uninstallReminderKikaAdClick);
                activity.finish();
                break;
        }
    }

    /**
     * Closing an ad changes nothing on the reminder.
     */
    @Override
    public void onClosed(AdInfo adInfo, int index) {

    }
}
