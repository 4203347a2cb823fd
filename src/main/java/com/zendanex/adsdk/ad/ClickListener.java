/*
 * Click handler for a single-view ad. On each click it posts a clicked notice to the app's
 * callback, then asks AdManager's handler for the ad to resolve it, and OpenListener reports the
 * open.
 */
package com.zendanex.adsdk.ad;

import android.view.View;

import com.zendanex.adsdk.web.CallbackDispatcher;

final class ClickListener implements View.OnClickListener {
    final ClickBinder binder;

    ClickListener(ClickBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        CallbackDispatcher.postClicked(this.binder.clickCallback, "sample ad clicked > " + this.binder.ad.getLandingUrl());
        this.binder.loader.getHandler(this.binder.ad).postResolve(this.binder.loader.context, this.binder.ad, new OpenListener(this));
    }
}
