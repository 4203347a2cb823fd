/*
 * Ad event callback for the exit dialog's ad that records an analytics event on each impression
 * and click for the place ids "DU" and "XM". A click also broadcasts the close-dialog action so
 * ExitDialog dismisses itself.
 */
package com.app.cooler.ui.main;

import com.app.cooler.core.EventTracker;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;

final class ExitAdListener implements AdEventCallback {

    @Override
    public void onClicked(AdInfo ad, int position) {

        // Unknown place ids fall to default, so their clicks neither record an event nor close the
        // dialog.
        switch (ad.getPlaceId()) {

            case "DU":

                EventTracker.trackEvent("Exit Popup Baidu Ad Click");

                ExitAdHelper.sendCloseDialogBroadcast();

                break;

            case "XM":

                EventTracker.trackEvent("Exit Popup Kika Ad Click");

                ExitAdHelper.sendCloseDialogBroadcast();

                break;

            default:
                break;
        }
    }

    @Override
    public void onOpened(AdInfo ad, int position) {

        switch (ad.getPlaceId()) {

            case "DU":

                EventTracker.trackEvent("Exit Popup Baidu Ad Impression");

                break;

            case "XM":

                EventTracker.trackEvent("Exit Popup Kika Ad Impression");

                break;

            default:
                break;
        }
    }

    @Override
    public void onClosed(AdInfo ad, int position) {
    }
}
