/*
 * Runnable that installs a ClickListener on one view for one ad. ClickListener reads the loader,
 * callback and ad back through this object, so this object lives as long as the listener.
 */
package com.zendanex.adsdk.ad;

import android.view.View;

final class ClickBinder implements Runnable {
    final AdManager loader;
    final View view;
    final AdCallbacks.ClickCallback clickCallback;
    final AdItem ad;

    ClickBinder(AdManager loader, View view, AdCallbacks.ClickCallback clickCallback, AdItem ad) {
        this.loader = loader;
        this.view = view;
        this.clickCallback = clickCallback;
        this.ad = ad;
    }

    @Override
    public final void run() {
        this.view.setOnClickListener(new ClickListener(this));
    }
}
