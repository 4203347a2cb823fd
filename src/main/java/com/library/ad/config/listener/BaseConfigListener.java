/*
 * Default listener for configuration fetches. Both methods only log, so subclasses override the
 * ones they need, and AdManager calls every listener registered with it.
 */
package com.library.ad.config.listener;

import com.library.ad.util.AdUtils;

/**
 * Told of the ad configuration's fetches, on the main thread.
 */
public class BaseConfigListener {
    /**
     * A new configuration from the server is in place.
     */
    public void onConfigUpdated() {
        AdUtils.logInfo("广告配置已更新", this);
    }

    /**
     * A fetch failed with a StatusCodes code: 20300 no network, 20301 timeout, 20303 an answer
     * without placements, 20304 any other error.
     */
    public void onConfigFailed(int code) {
        AdUtils.logInfo("广告配置请求失败", code, this);
    }
}
