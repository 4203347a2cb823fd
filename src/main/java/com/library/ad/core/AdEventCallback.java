/*
 * Click, open and close events for a shown ad and its position.
 */
package com.library.ad.core;

/**
 * ClassName: AdEventCallback
 */

public interface AdEventCallback {
    void onClicked(AdInfo info, int from);

    void onOpened(AdInfo info, int from);

    void onClosed(AdInfo info, int from);
}
