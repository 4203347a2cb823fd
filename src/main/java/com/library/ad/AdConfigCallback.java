/*
 * Handles the result of the ad configuration request for an AdManager. A response is usable when
 * it reports success and has a non-empty place list. onSuccess passes a usable response to
 * processResponseConfig. onResponse, given a usable response, schedules the next update, clears
 * the new-user flag, reports success and notifies the manager. Network errors other than lost
 * connectivity are retried through RetryHandler at most twice, using retryCount and retryDelay,
 * which live on the manager.
 */
package com.library.ad;

import android.util.Log;

import com.android.volley.TimeoutError;
import com.library.ad.data.net.BaseResponseListener;
import com.library.ad.data.net.NoNetError;
import com.library.ad.data.net.response.AdConfigInfo;
import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;
import com.library.ad.util.AdUtils;
import com.library.ad.util.PreferenceStore;

class AdConfigCallback extends BaseResponseListener<AdConfigInfo> {

    final AdManager manager;

    AdConfigCallback(AdManager adManager) {
        manager = adManager;
    }

    @Override public void onSuccess(AdConfigInfo response) {
        super.onSuccess(response);
        AdUtils.logInfo("广告配置请求成功,子线程中 ");
        // This is the same usability test as in onResponse; a failed or empty config is reported
        // as code 103 with detail 20303.
        if (response.getResult() && response.placeList != null && response.placeList.size() > 0) {
            manager.processResponseConfig(response);
        } else {
            LogReporter.report(new LogEntry(null, -1, null, null, StatusCodes.CODE_103, StatusCodes.CODE_20303.toString()));
        }
    }

    @Override public void onResponse(AdConfigInfo response) {
        // A null response is ignored, and the manager is not notified.
        if (response == null) {
            return;
        }
        if (response.getResult() && response.placeList != null && response.placeList.size() > 0) {
            AdUtils.logInfo("广告配置请求成功，主线程");
            manager.scheduleUpdate(response.update);
            PreferenceStore.getInstance().putBoolean(PreferenceStore.KEY_IS_NEW_USER, false);
            LogReporter.report(new LogEntry(null, -1, null, null, StatusCodes.CODE_102, null));
            manager.onConfigSuccess();
        } else {
            AdUtils.logInfo("广告配置请求服务端返回错误 ", response.getErrorCode(), response.getErrorMsg());
            manager.onConfigFailed(StatusCodes.CODE_20303.intValue());
        }
    }

    @Override public void onError(Exception error) {
        super.onError(error);
        Integer statusCode = -1;
        AdUtils.logInfo("广告配置请求失败 ", Log.getStackTraceString(error));
        // With no connectivity there are no retries; the manager is told instead.
        if (error instanceof NoNetError) {
            statusCode = StatusCodes.CODE_20300;
            manager.onNoNetwork();
        } else {
            if (error instanceof TimeoutError) {
                statusCode = StatusCodes.CODE_20301;
            } else {
                statusCode = StatusCodes.CODE_20304;
            }

            // Worked example, starting from retryDelay 1000: the first failure waits 1*1000 = 1000
            // ms and the second 2*1000 = 2000 ms. The third failure exceeds 2, resets both fields
            // and falls back to the scheduled update.
            if (++manager.retryCount <= 2) {
                manager.retryDelay = manager.retryCount * manager.retryDelay;
                new RetryHandler(this).sendEmptyMessageDelayed(0,manager.retryDelay);
                AdUtils.logInfo("广告配置请求重试，第" + manager.retryCount + "次，延时:" + manager.retryDelay);
            } else {
                manager.retryCount = 0;
                manager.retryDelay = 1000L;
                AdUtils.logInfo("广告配置请求重试次数结束，并添加下次定时");
                // With no configuration yet there is no interval to wait for.
                if (manager.adConfig != null) {
                    manager.scheduleUpdate(manager.adConfig.update);
                }
            }
        }
        // onConfigFailed runs for every error, including errors that will be retried.
        manager.onConfigFailed(statusCode.intValue());
        LogReporter.report(new LogEntry(null, -1, null, null, StatusCodes.CODE_103, statusCode.toString()));
    }
}
