/*
 * Cache hook of a Kika native request. onDataLoaded walks the loaded ads and asks NetworkManager's
 * image loader to fetch each icon, then the 1200x628 image when the ad's extras are not empty. The
 * request's imageListener answers every fetch.
 */
package com.library.ad.strategy.request.kika;

import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdLoader;
import com.library.ad.data.net.NetworkManager;
import com.library.ad.util.AdUtils;
import com.zendanex.adsdk.ad.AdItem;

import java.util.List;
import java.util.Map;

/**
 * Before ads are cached, starts downloads of each ad's icon and, when its extras are present, of
 * the "1200x628" image.
 */
class KikaDataCacheListener implements AdLoader.DataCacheListener<AdItem> {


    final KikaNativeAdBaseRequest request;

    KikaDataCacheListener(KikaNativeAdBaseRequest request) {
        this.request = request;
    }

    @Override
    public void onDataLoaded(List<AdItem> dataList) {
        // Nothing is fetched for a null or empty list, or while the request has no ad result.
        if(dataList!= null && !dataList.isEmpty() && request.getAdResult()!= null){
            for(AdItem adItem: dataList){
                //预下载小图标
                String appIconUrl = adItem.getImageUrl();
                // Only fetches are started here; the bitmaps arrive later at
                // request.imageListener, and each URL is logged as it goes.
                NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(appIconUrl, request.imageListener);
                AdUtils.logInfo("数据放入缓存之前，开始下载小图片，地址是：" + appIconUrl);

                // getExtras has no null check, so every ad must carry an extras map, empty or not.
                Map<String,String> extras = adItem.getExtras();
                // Ads with empty extras get only the icon download.
                if (extras.isEmpty() || extras.size() <= 0) {
                    continue;
                }

                // Only the 1200x628 entry is fetched; other entries in the extras are not used.
                String bigIconUrl = extras.get("1200x628");
                //预下载大图片
                NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(bigIconUrl, request.imageListener);
                AdUtils.logInfo("数据放入缓存之前，开始下载大图片，地址是：" + bigIconUrl);
            }

        }
    }
}
