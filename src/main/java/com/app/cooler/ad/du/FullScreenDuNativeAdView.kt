/*
 * Full-screen variant of the Du native ad view: it supplies the full-screen result layout, binds
 * data only through the base class and lets callers set the inherited event listener.
 */
package com.app.cooler.ad.du

import android.content.Context
import com.duapps.ad.DuNativeAd
import com.library.ad.core.AdEventCallback
import com.phone.cooler.android.R

class FullScreenDuNativeAdView(context: Context?) : BaseDuNativeAdView(context) {

    override fun getViewId(): Int = R.layout.ad_native_result_full_screen

    override fun onBindData(nativeAd: DuNativeAd) {
        super.onBindData(nativeAd)
    }

    fun setAdEventListener(adEventListener: AdEventCallback) {
        eventListener = adEventListener
    }

}
