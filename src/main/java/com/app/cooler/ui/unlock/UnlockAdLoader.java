/*
 * Works with the ad configured under id "7". One method only loads it; the other attaches the
 * unlock event listener and shows it in a container unless CommonUtils says to skip.
 */
package com.app.cooler.ui.unlock;

import android.app.Activity;
import android.widget.LinearLayout;

import com.app.cooler.core.CommonUtils;
import com.library.ad.AdConfig;

public class UnlockAdLoader {

	public static void loadUnlockAd() {
		AdConfig config = new AdConfig("7");
		config.load();
	}

	static void loadAdInto(Activity activity, LinearLayout adContainerView) {
		if (!CommonUtils.shouldSkipAd(adContainerView)) {
			UnlockAdEventListener adEventListener = new UnlockAdEventListener(activity);
			AdConfig config = new AdConfig("7");
			//设置广告监听事件
			config.setAdEventListener(adEventListener);

			config.show(adContainerView);
		}
	}
}
