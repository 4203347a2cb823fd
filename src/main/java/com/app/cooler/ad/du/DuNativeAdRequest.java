/*
 * Du native ad request that records a tracking event named after its placement before each load,
 * then leaves the load itself to the library base request.
 */
package com.app.cooler.ad.du;

import android.support.annotation.NonNull;

import com.app.cooler.core.EventTracker;
import com.library.ad.strategy.request.du.DuNativeAdBaseRequest;

/**
 * Du native ad request
 */
public class DuNativeAdRequest extends DuNativeAdBaseRequest {

    public DuNativeAdRequest(@NonNull String placementId) {
        super(placementId);
    }

    @Override
    protected boolean performLoad(int requestSize) {
        // Tracking happens before the load starts, so every attempt is counted whether or not an
        // ad comes back.
        logRequestName(getPlaceId());
        return super.performLoad(requestSize);
    }

    private void logRequestName(String placeId) {
        String requestName = "";
        // Maps placement ids "1" to "8" to screen-specific event names; for example, "5" tracks
        // "Uninstall Reminder Baidu Ad Request". Any other id leaves the name empty, and the empty
        // name is still passed to trackEvent. A null id throws NullPointerException from the
        // string switch.
        switch (placeId) {
            case "1":
                requestName = "Result Page Baidu Full Ad Request";
                break;
            case "2":
                requestName = "Result Page Baidu Ad Request";
                break;
            case "3":
                requestName = "More Page Baidu Ad Request";
                break;
            case "4":
                requestName = "Exit Popup Baidu Ad Request";
                break;
            case "5":
                requestName = "Uninstall Reminder Baidu Ad Request";
                break;
            case "6":
                requestName = "High Temp. Reminder Baidu Ad Request";
                break;
            case "7":
                requestName = "Unlock Phone Baidu Ad Request";
                break;
            case "8":
                requestName = "Start Other Apps Baidu Ad Request";
                break;
            default:
                break;
        }
        EventTracker.trackEvent(requestName);
    }
}
