/*
 * Requests native ads for one placement from the ad SDK's AdManager and turns its callbacks into
 * results for the AdLoader base. performLoad builds the request and picks the batch or single
 * callback by the requested count. Both success callbacks pass the items to buildResult and report
 * them as a network success. A failure maps the SDK error code to a status code, logs the message,
 * reports a network failure and sends a LogEntry.
 */
package com.library.ad.strategy.request.kika;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;
import com.library.ad.core.AdLoader;
import com.library.ad.core.AdResultReason;
import com.library.ad.logging.LogEntry;
import com.library.ad.logging.LogReporter;
import com.library.ad.logging.StatusCodes;
import com.library.ad.util.AdUtils;
import com.zendanex.adsdk.ad.AdCallbacks;
import com.zendanex.adsdk.ad.AdItem;
import com.zendanex.adsdk.ad.AdManager;
import com.zendanex.adsdk.ad.AdRequestFactory;

import java.util.List;

/**
 * Kika 原生广告加载器
 */
public class KikaNativeAdBaseRequest extends AdLoader<AdItem> implements AdCallbacks.BatchCallback,
        AdCallbacks.SingleCallback {

    /**
     * Empty by default, so batch requests carry no category until adCategory sets one; single-ad
     * requests never read it.
     */
    private String category = AppCategory.EMPTY;

    ImageLoader.ImageListener imageListener = new RequestImageListener(this);

    /**
     * 构造方法
     *
     * @param positionId 广告位 ID
     */
    public KikaNativeAdBaseRequest(@NonNull String positionId) {
        super("XM", positionId);
        dataCacheListener(new KikaDataCacheListener(this));
    }

    @Override
    protected boolean performLoad(int adCount) {
        AdRequestFactory.AdRequestBuilder builder;
        // The same "1200x628" string is the extras key that KikaDataCacheListener and
        // KikaNativeAdBaseView read the large image URL from.
        builder = AdRequestFactory.newBuilderForPlacement(getUnitId()).setExtra("w100").setFormat("1200x628");
        // For adCount 3 a batch of 3 is requested, with the category when one is set. For 1, 0 or
        // a negative count a single ad is requested and no count is set. The casts choose which
        // callback interface the SDK is given, since this class implements both.
        if (adCount > 1) {
            if (!TextUtils.isEmpty(category))
                builder.setCategory(category);
            builder.setCount(adCount);
            AdManager.load(builder, (AdCallbacks.BatchCallback) this);
        } else {
            AdManager.load(builder, (AdCallbacks.SingleCallback) this);
        }
        // Returns at once; the outcome arrives later through onSuccess or onFailure.
        return true;
    }

    /**
     * 设置广告分类
     *
     * @param category 广告分类字符串常量
     * @return 当前广告加载器
     * @see AppCategory
     */
    public KikaNativeAdBaseRequest adCategory(String category) {
        // Any string is stored as it is, and null or empty leaves batch requests without a
        // category. Returns this so calls can be chained.
        this.category = category;
        return this;
    }


    @Override
    public void onSuccess(List<AdItem> list) {
        report(AdResultReason.networkSuccess, getAdResult(), buildResult(list));
    }

    @Override
    public void onSuccess(AdItem adItem) {
        // The single item is wrapped in a one-element array so it goes through buildResult like a
        // batch.
        report(AdResultReason.networkSuccess, getAdResult(), buildResult(new AdItem[]{adItem}));
    }

    @Override
    public void onFailure(String placement, int code) {
        Integer statusCode;
        String errorMessage;
        // Codes 1005 and 1024 give -1, 1004 and 1019 give CODE_20302, 1001 gives CODE_20303, and
        // any other code gives CODE_20304. For example, 1019 yields CODE_20302 with the message
        // "Sdk no init".
        switch (code) {
            case 1001:
                statusCode = StatusCodes.CODE_20303;
                errorMessage = "No fill";
                break;
            case 1005:
                statusCode = -1;
                errorMessage = "No internet";
                break;
            case 1004:
                statusCode = StatusCodes.CODE_20302;
                errorMessage = "Oid is null";
                break;
            case 1019:
                statusCode = StatusCodes.CODE_20302;
                errorMessage = "Sdk no init";
                break;
            case 1024:
                statusCode = -1;
                errorMessage = "Quest too frequently";
                break;
            default:
                statusCode = StatusCodes.CODE_20304;
                errorMessage = "Other error";
                break;
        }
        AdUtils.logInfo("kika 原生广告加载失败: " + placement + ", error: " + errorMessage);
        report(AdResultReason.networkFailure, "kika 原生广告加载失败: " + placement + ", error: " + errorMessage);
        // The entry carries CODE_203 plus the mapped code as text, so -1 is sent as "-1".
        LogReporter.report(new LogEntry(getPlaceId(), getAdType(), getAdSource(), getUnitId(), StatusCodes.CODE_203,
                statusCode.toString()));
    }
}
