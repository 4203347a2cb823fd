/*
 * Static helpers for the exit ad. preloadExitAd arms a shared flag and preloads the exit-scene ad,
 * and tryShowExitAd opens ExitDialog when the flag is armed, the ad is ready and a dialog is
 * allowed. The dialog fills its container through loadExitAdInto, and a local broadcast lets
 * ExitAdListener close the dialog after a click.
 */
package com.app.cooler.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.app.cooler.ad.strategy.AdManager;
import com.app.cooler.app.CoolerMasterApplication;
import com.app.cooler.core.CommonUtils;
import com.app.cooler.core.Logger;
import com.library.ad.AdConfig;

class ExitAdHelper {

    static final String CLOSE_DIALOG_ACTION = "ACTION_CLOSE_DIALOG";

    private static boolean shouldShowExitAd = true;

    // Returns true when the activity may exit without showing the exit ad dialog
    static boolean tryShowExitAd(Activity activity) {

        boolean canExit = true;

        if (shouldShowExitAd) {

            // The flag is cleared even when the ad is not ready, so each arming gives one chance;
            // later calls return true until preloadExitAd runs again.
            shouldShowExitAd = false;

            if (isExitAdReady() && CommonUtils.canShowDialog(activity)) {

                new ExitDialog(activity).show();

                canExit = false;
            }
        }

        return canExit;
    }

    static void sendCloseDialogBroadcast() {

        Intent intent = new Intent(CLOSE_DIALOG_ACTION);

        LocalBroadcastManager.getInstance(CoolerMasterApplication.getInstance()).sendBroadcast(intent);
    }

    static void preloadExitAd() {

        Logger.logDebugTagged("GA_AD", "预加载退出广告");

        shouldShowExitAd = true;

        new AdConfig(AdManager.SCENE_EXIT).preload();
    }

    private static boolean isExitAdReady() {

        return AdConfig.isReady(AdManager.SCENE_EXIT);
    }

    static void loadExitAdInto(ViewGroup container) {

        ExitAdListener adListener = new ExitAdListener();

        AdConfig adConfig = new AdConfig(AdManager.SCENE_EXIT);
        adConfig.setAdEventCallback(adListener);
        adConfig.show(container);
    }
}
