/*
 * Relays click, open and close events from ads to the owning AdConfig's adListener. The field is
 * read at each event, so a listener set later still receives events. With no listener the events
 * are dropped, and only clicks are logged.
 */
package com.library.ad;

import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;
import com.library.ad.util.AdUtils;

class AdEventForwarder implements AdEventCallback {

    final AdConfig owner;

    AdEventForwarder(AdConfig adConfig) {
        owner = adConfig;
    }

    @Override public void onClicked(AdInfo info, int placeIndex) {
        AdUtils.logInfo("广告点击 onClick adSource:", info.getPlaceId());
        if (owner.adListener != null) {
            owner.adListener.onClicked(info, placeIndex);
        }
    }

    @Override public void onOpened(AdInfo info, int placeIndex) {
        if (owner.adListener != null) {
            owner.adListener.onOpened(info,placeIndex);
        }
    }

    @Override public void onClosed(AdInfo info, int placeIndex) {
        if (owner.adListener != null) {
            owner.adListener.onClosed(info,placeIndex);
        }
    }
}
