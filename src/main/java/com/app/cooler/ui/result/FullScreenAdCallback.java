/*
 * Turns a loaded ad list into a full-screen dialog. shouldShow picks a view type by ad source and
 * binds the first ad into it, together with a fresh AdInfo and the shared event listener. It then
 * hands the close button a listener that holds the dialog, and finally shows the view in that
 * dialog.
 */
package com.app.cooler.ui.result;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.app.cooler.ad.FullScreenDialog;
import com.app.cooler.ad.du.FullScreenDuNativeAdView;
import com.app.cooler.ad.du.FullScreenKikaNativeAdView;
import com.duapps.ad.DuNativeAd;
import com.library.ad.core.AdEventCallback;
import com.library.ad.core.AdInfo;
import com.library.ad.core.BaseAdResult;
import com.phone.cooler.android.R;

import java.util.List;

/**
 * Shows the first ad of a loaded batch in a full-screen dialog. Load and bind errors are ignored,
 * so nothing is shown for them.
 */
final class FullScreenAdCallback implements BaseAdResult.Callback {

    /**
     * Used only for its Context: the ad view goes into the dialog and is never added to this
     * layout.
     */
    final LinearLayout container;
    /**
     * Set on every ad view built here, so all full-screen ad views report their events to this one
     * listener.
     */
    final AdEventCallback adEventListener;

    FullScreenAdCallback(LinearLayout container, AdEventCallback adEventListener) {
        this.container = container;
        this.adEventListener = adEventListener;
    }

    @Override
    public void onError(int errorCode, String error) {

    }

    /**
     * Returns true only when a dialog was built for source "DU" or "XM". A null or empty list, or
     * any other source, returns false and shows nothing.
     */
    @Override
    public boolean shouldShow(String adSource, List adList) {
        if (adList != null && !adList.isEmpty()) {
            Context context = container.getContext();
            View screenAdView = null;
            // Source strings are compared exactly and case-sensitively. A null source matches
            // neither branch, which returns false.
            if ("DU".equals(adSource)) {
                FullScreenDuNativeAdView duNativeAdView = new FullScreenDuNativeAdView(context);
                // Only the first ad is used. An element of another type throws ClassCastException
                // here.
                DuNativeAd duNativeAd = (DuNativeAd) adList.get(0);

                // Each show gets a fresh AdInfo, so views never share event state.
                AdInfo adInfo = new AdInfo(adSource);
                duNativeAdView.setAdInfo(adInfo);
                duNativeAdView.setAdEventListener(adEventListener);
                duNativeAdView.bindAd(duNativeAd);
                FullScreenDialog dialog = new FullScreenDialog(context);
                // Assumes the ad view's layout contains a close_button. The listener receives both
                // this callback and the dialog.
                View button = duNativeAdView.findViewById(R.id.close_button);
                // The close button inside the ad view is the way this dialog is dismissed.
                button.setOnClickListener(new CloseDuDialogListener(this, dialog));
                dialog.showAdView(duNativeAdView);

                screenAdView = duNativeAdView;
            } else if ("XM".equals(adSource)) {
                // Same steps as the DU branch, but the first element must be an AdItem and binding
                // goes through onBindData.
                FullScreenKikaNativeAdView kikaNativeAdView = new FullScreenKikaNativeAdView(context);
                com.zendanex.adsdk.ad.AdItem adItem = (com.zendanex.adsdk.ad.AdItem) adList.get(0);

                AdInfo adInfo = new AdInfo(adSource);
                kikaNativeAdView.setAdInfo(adInfo);
                kikaNativeAdView.setAdEventListener(adEventListener);
                kikaNativeAdView.onBindData(adItem);
                FullScreenDialog dialog = new FullScreenDialog(context);
                View button = kikaNativeAdView.findViewById(R.id.close_button);
                button.setOnClickListener(new CloseXmDialogListener(this, dialog));
                dialog.showAdView(kikaNativeAdView);

                screenAdView = kikaNativeAdView;
            }
            // Either branch has already called showAdView by this point, so true means the dialog
            // was asked to show the ad.
            return screenAdView != null;
        }
        return false;
    }

    @Override
    public void onBindError(String adSource, BaseAdResult.BindViewCode code, String error) {

    }
}
