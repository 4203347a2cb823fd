/*
 * Full-screen variant of the Kika native ad view, which binds data only through its base class and
 * lets callers set the inherited event listener.
 */
package com.app.cooler.ad.du

import android.content.Context
import com.app.cooler.ad.kika.BaseKikaNativeAdView
import com.library.ad.core.AdEventCallback
import com.phone.cooler.android.R
import com.zendanex.adsdk.ad.AdItem

class FullScreenKikaNativeAdView(context: Context?) : BaseKikaNativeAdView(context) {

    /**
     * This is the same layout as the Du full-screen view, so ads from both sources share one
     * full-screen design.
     */
    override fun getViewId(): Int = R.layout.ad_native_result_full_screen

    override fun onBindData(nativeAd: AdItem) {
        super.onBindData(nativeAd)
    }

    fun setAdEventListener(adEventListener: AdEventCallback) {
        eventListener = adEventListener
    }

}
