/*
 * Click handler shared by the views that ListClickBinder binds. It posts a clicked notice, then
 * asks AdManager's handler to resolve the ad, and ListOpenListener reports the open.
 */
package com.zendanex.adsdk.ad;

import android.view.View;

import com.zendanex.adsdk.web.CallbackDispatcher;

final class ListClickListener implements View.OnClickListener {
    final ListClickBinder binder;

    ListClickListener(ListClickBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View view) {
        CallbackDispatcher.postClicked(this.binder.clickCallback, "sample ad clicked > " + this.binder.ad.getLandingUrl());
        this.binder.loader.getHandler(this.binder.ad).postResolve(this.binder.loader.context, this.binder.ad, new ListOpenListener(this));
    }
}
