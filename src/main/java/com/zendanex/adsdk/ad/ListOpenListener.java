/*
 * Open/close listener for the list-click path. On open it posts an opened notice, built from the
 * ad's landing URL, to the app's click callback, and close does nothing.
 */
package com.zendanex.adsdk.ad;

import com.zendanex.adsdk.web.CallbackDispatcher;

final class ListOpenListener implements AdCallbacks.OpenCloseListener {
    final ListClickListener clickListener;

    ListOpenListener(ListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onOpened(String url) {
        CallbackDispatcher.postOpened(this.clickListener.binder.clickCallback, "sample ad opened > " + this.clickListener.binder.ad.getLandingUrl());
    }

    @Override
    public final void onClosed(String url) {
    }
}
