/*
 * Handles a list of Du native ads from the AdLoader data-cache hook. For each ad it starts a
 * download of the icon and of the large image through the NetworkManager singleton, using the
 * owning request's imageListener as the callback.
 */
package com.library.ad.strategy.request.du;

import com.duapps.ad.DuNativeAd;
import com.library.ad.ApplicationHolder;
import com.library.ad.core.AdLoader;
import com.library.ad.data.net.NetworkManager;
import com.library.ad.util.AdUtils;

import java.util.List;

class DuDataCacheListener implements AdLoader.DataCacheListener<DuNativeAd> {
    final DuNativeAdBaseRequest request;

    DuDataCacheListener(DuNativeAdBaseRequest duNativeAdBaseRequest) {
        this.request = duNativeAdBaseRequest;
    }

    @Override
    public void onDataLoaded(List<DuNativeAd> list) {
        // A null or empty list is skipped, so no downloads start.
        if (list != null && !list.isEmpty()) {
            for (DuNativeAd duNativeAd : list) {
                String iconUrl = duNativeAd.getIconUrl();
                NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(iconUrl, this.request.imageListener);
                AdUtils.logInfo("数据放入缓存之前，开始下载小图片，地址是：" + iconUrl);
                String imageUrl = duNativeAd.getImageUrl();
                NetworkManager.getInstance(ApplicationHolder.getApplication()).loadImage(imageUrl, this.request.imageListener);
                AdUtils.logInfo("数据放入缓存之前，开始下载大图片，地址是：" + imageUrl);
            }
        }
    }
}
