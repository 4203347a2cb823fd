/*
 * Loads or shows ads for placement "6". preload only loads, while showAd attaches
 * HighTemperatureAdListener and shows into the container unless CommonUtils.shouldSkipAd says
 * otherwise.
 */
package com.app.cooler.ui.hightemperature;

import android.widget.LinearLayout;

import com.app.cooler.core.CommonUtils;
import com.library.ad.AdConfig;

public class HighTemperatureAds {
    public static void preload() {
        new AdConfig("6").load();
    }

    static void showAd(LinearLayout container) {
        if (!CommonUtils.shouldSkipAd(container)) {
            HighTemperatureAdListener listener = new HighTemperatureAdListener();
            AdConfig config = new AdConfig("6");
            config.setAdEventCallback(listener);
            config.show(container);
        }
    }
}
