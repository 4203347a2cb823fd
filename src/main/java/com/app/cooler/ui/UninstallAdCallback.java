/*
 * Passed to the ad library for the uninstall reminder; both load errors and bind errors fall back
 * to setHeadBackground.
 */
package com.app.cooler.ui;

import com.library.ad.core.BaseAdResult;

import java.util.List;

/**
 * Leaves the showing to the ad library; when no ad can be shown, the reminder's head gets its
 * default background instead.
 */
final class UninstallAdCallback implements BaseAdResult.Callback {

    final UninstallActivity activity;

    UninstallAdCallback(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        activity.setHeadBackground();
    }

    @Override
    public void onBindError(String adId, BaseAdResult.BindViewCode code, String cacheKey) {
        activity.setHeadBackground();
    }

    @Override
    public boolean shouldShow(String adId, List ads) {
        // Always false, so this callback never takes over the showing itself.
        return false;
    }
}
