package com.app.cooler.ad.strategy;

import android.app.Application;

import com.library.ad.config.listener.BaseConfigListener;
import com.library.ad.util.AdUtils;

/**
 * 配置更改监听器类
 */
final class ConfigUpdateListener extends BaseConfigListener {
    final Application application;

    /**
     * Keeps the Application because initDuNetwork needs it on every update.
     */
    ConfigUpdateListener(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigUpdated() {
        // Base handling runs first, then the network is set up again from the updated config.
        super.onConfigUpdated();
        AdUtils.logInfo("duConfig", "更新配置后，重新配置百度SDK");
        AdManager.initDuNetwork(application);
    }
}
