/*
 * Kika native ad request that records an analytics event named after its placement id on each
 * load. It then hands the actual loading to the base request unchanged.
 */
package com.app.cooler.ad.kika;

import android.support.annotation.NonNull;

import com.app.cooler.core.EventTracker;
import com.library.ad.strategy.request.kika.KikaNativeAdBaseRequest;

public class KikaNativeAdRequest extends KikaNativeAdBaseRequest {

    public KikaNativeAdRequest(@NonNull String placeId) {
        super(placeId);
    }

    @Override
    protected boolean performLoad(int retryTimes) {
        // The event is sent on every performLoad call, before delegating, whatever retryTimes is.
        logRequestLabel(getPlaceId());
        return super.performLoad(retryTimes);
    }

    private void logRequestLabel(String placeId) {
        String eventName = "";
        // Placement ids "1" to "8" map to fixed event names; for example, "4" sends "Exit Popup
        // Kika Ad Request". Any other id keeps the empty name, which is still passed to
        // EventTracker. A null id would throw NullPointerException in this string switch.
        switch (placeId) {
            case "1":
                eventName = "Result Page Kika Full Ad Request";
                break;
            case "2":
                eventName = "Result Page Kika Ad Request";
                break;
            case "3":
                eventName = "More Page Kika Ad Request";
                break;
            case "4":
                eventName = "Exit Popup Kika Ad Request";
                break;
            case "5":
                eventName = "Uninstall Reminder Kika Ad Request";
                break;
            case "6":
                eventName = "High Temp. Reminder Kika Ad Request";
                break;
            case "7":
                eventName = "Unlock Phone Kika Ad Request";
                break;
            case "8":
                eventName = "Start Other Apps Kika Ad Request";
                break;
        }
        EventTracker.trackEvent(eventName);
    }
}
