/*
 * Runnable that binds one shared ListClickListener to every view in a list, so a click on any of
 * them runs the same handling for one ad.
 */
package com.zendanex.adsdk.ad;

import android.view.View;

import java.util.Iterator;
import java.util.List;

final class ListClickBinder implements Runnable {
    final AdManager loader;
    final AdCallbacks.ClickCallback clickCallback;
    final AdItem ad;
    final List<View> views;

    ListClickBinder(AdManager loader, AdCallbacks.ClickCallback clickCallback, AdItem ad, List<View> views) {
        this.loader = loader;
        this.clickCallback = clickCallback;
        this.ad = ad;
        this.views = views;
    }

    @Override
    public final void run() {
        // A single listener instance serves all the views, and an empty list binds nothing.
        View.OnClickListener listener = new ListClickListener(this);
        Iterator<View> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            View view = iterator.next();
            view.setOnClickListener(listener);
        }

    }
}
