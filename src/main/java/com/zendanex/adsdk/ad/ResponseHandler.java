/*
 * Turns one HTTP ad response into AdItem objects and posts the outcome to a ListCallback through
 * CallbackDispatcher. handleResponse fetches on the calling thread, parses the body with
 * ApiResponse, filters the ads with NetworkUtils.filterAds and maps each one left into an AdItem.
 * It then reports success or a coded failure: 1001 for an empty or rejected response, 1002 for an
 * exception, 1003 when nothing is left after filtering, and 1006 for a killed request. The
 * listener reference is dropped after the first post.
 */
package com.zendanex.adsdk.ad;

import android.content.Context;
import android.text.TextUtils;

import com.zendanex.adsdk.ad.response.ApiResponse;
import com.zendanex.adsdk.ad.response.ResponseAd;
import com.zendanex.adsdk.web.CallbackDispatcher;
import com.zendanex.adsdk.web.HttpUtils;
import com.zendanex.adsdk.web.NetworkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ResponseHandler {
    /**
     * Rebuilt from responseAds on each handleResponse call, and the same list object is passed to
     * postListSuccess.
     */
    public List<AdItem> ads;
    public String placementId;
    /**
     * Collects filtered ads across calls on this handler and is created on first use; an ad
     * already present, by ResponseAd.equals, is not added again.
     */
    List<ResponseAd> responseAds;
    private Context context;
    /**
     * Set to null once a result has been posted.
     */
    AdCallbacks.ListCallback listener;
    private AdRequest request;
    private String responseBody;

    public ResponseHandler(Context context, AdCallbacks.ListCallback listener, String placementId) {
        this.ads = null;
        this.placementId = null;
        this.responseAds = null;
        this.context = context;
        this.listener = listener;
        this.ads = new LinkedList<>();
        this.placementId = placementId;
    }

    /**
     * Blocking, because the HTTP fetch runs on the calling thread. timestamp keys the kill flag in
     * KillFlags, and preload goes to filtering.
     */
    public final void handleResponse(AdRequest request, long timestamp, boolean preload) {
        this.request = request;
        String url = request.toString();
        this.responseBody = HttpUtils.fetch(url, "");

        try {
            // TextUtils.isEmpty covers both a null and an empty body, and either one fails with
            // 1001.
            if(TextUtils.isEmpty(this.responseBody)) {
                this.notifyFailure("response is empty", 1001);
            } else {
                ApiResponse apiResponse = ApiResponse.parse(this.responseBody);
                // A null parse result, any code other than 200, or a missing ad list fails with
                // 1001 and returns before any mapping.
                if(apiResponse == null || apiResponse.getCode() != 200 || apiResponse.getAds() == null) {
                    this.notifyFailure("responseBody is empty", 1001);
                    return;
                }
                // Sub-category and height are response-wide, and the loop below copies them into
                // every AdItem.
                String subCategory = apiResponse.getSubCategory();
                int height = apiResponse.getHeight();
                List<ResponseAd> adList = apiResponse.getAds();
                if(this.responseAds == null) {
                    this.responseAds = new LinkedList<>();
                }

                // preload decides how the ads are filtered, and the contains check keeps an ad
                // that appears twice in the response to one entry.
                List<ResponseAd> filtered = NetworkUtils.filterAds(this.context, adList, preload);
                Iterator<ResponseAd> iterator = filtered.iterator();

                while(iterator.hasNext()) {
                    ResponseAd filteredAd = iterator.next();
                    if(!this.responseAds.contains(filteredAd)) {
                        this.responseAds.add(filteredAd);
                    }
                }

                // ads is cleared and rebuilt from all of responseAds, not only this response's
                // filtered ads.
                this.ads.clear();
                for(ResponseAd responseAd : this.responseAds) {
                    AdItem adItem = new AdItem();
                    // Most text fields follow this pattern, where null or empty input becomes an
                    // empty string so readers of those fields get a non-null value.
                    if(!TextUtils.isEmpty(responseAd.getAppName())) {
                        adItem.setAppName(responseAd.getAppName());
                    } else {
                        adItem.setAppName("");
                    }
                    if(!TextUtils.isEmpty(responseAd.getSubtitle())) {
                        adItem.setSubtitle(responseAd.getSubtitle());
                    } else {
                        adItem.setSubtitle("");
                    }
                    // The ad id copied here is replaced further down by the cache key or
                    // PRELOAD_CACHE.
                    if(responseAd.getAdId() != null) {
                        adItem.setAdId(responseAd.getAdId());
                    }
                    if(!TextUtils.isEmpty(responseAd.getLandingUrl())) {
                        adItem.setLandingUrl(responseAd.getLandingUrl());
                    } else {
                        adItem.setLandingUrl("");
                    }
                    // Extras, cover and click URLs are copied as they are and may be null.
                    adItem.setExtras(responseAd.getExtras());
                    if(responseAd.getAdId() != null) {
                        adItem.setAdId(responseAd.getAdId());
                    }
                    adItem.setCover(responseAd.getCover());
                    if(!TextUtils.isEmpty(responseAd.getImageUrl())) {
                        adItem.setImageUrl(responseAd.getImageUrl());
                    } else {
                        adItem.setImageUrl("");
                    }
                    if(!TextUtils.isEmpty(responseAd.getDownloadUrl())) {
                        adItem.setDownloadUrl(responseAd.getDownloadUrl());
                    } else {
                        adItem.setDownloadUrl("");
                    }
                    if(!TextUtils.isEmpty(responseAd.getMarketUrl())) {
                        adItem.setMarketUrl(responseAd.getMarketUrl());
                    } else {
                        adItem.setMarketUrl("");
                    }
                    // This sets the final adId. For example, an ad with adId a1 and cache key k9
                    // ends up as k9, and with no cache key it ends up as PRELOAD_CACHE.
                    if(!TextUtils.isEmpty(responseAd.getCacheKey())) {
                        adItem.setAdId(responseAd.getCacheKey());
                    } else {
                        adItem.setAdId("PRELOAD_CACHE");
                    }

                    if(!TextUtils.isEmpty(responseAd.getSourceName())) {
                        adItem.setSourceName(responseAd.getSourceName());
                    } else {
                        adItem.setSourceName("");
                    }

                    adItem.setExpireTime(responseAd.getExpireTime());

                    if(!TextUtils.isEmpty(responseAd.getHeadline())) {
                        adItem.setHeadline(responseAd.getHeadline());
                    } else {
                        adItem.setHeadline("");
                    }

                    if(!TextUtils.isEmpty(responseAd.getDescription())) {
                        adItem.setDescription(responseAd.getDescription());
                    } else {
                        adItem.setDescription("");
                    }

                    if(!TextUtils.isEmpty(responseAd.getCategory())) {
                        adItem.setCategory(responseAd.getCategory());
                    } else {
                        adItem.setCategory("");
                    }

                    if(!TextUtils.isEmpty(responseAd.getLabel())) {
                        adItem.setLabel(responseAd.getLabel());
                    } else {
                        adItem.setLabel("");
                    }

                    if(!TextUtils.isEmpty(responseAd.getSlot())) {
                        adItem.setSlot(responseAd.getSlot());
                    } else {
                        adItem.setSlot("");
                    }

                    adItem.setStatus(responseAd.getStatus());
                    // The placement id comes from the constructor, so it is the same on every ad
                    // of this handler.
                    adItem.setPlacementId(this.placementId);
                    adItem.setSubCategory(subCategory);
                    adItem.setClickUrls(responseAd.getClickUrls());
                    adItem.setHeight(height);
                    // ext carries the slot when it is non-empty; otherwise the headers map stays
                    // empty and the slot is set to an empty string again.
                    Map<String, String> headers = new HashMap<>();
                    if(!TextUtils.isEmpty(responseAd.getSlot())) {
                        headers.put("ext", responseAd.getSlot());
                    } else {
                        adItem.setSlot("");
                    }
                    adItem.setHeaders(headers);
                    this.ads.add(adItem);
                }
                // true when the request with this timestamp was marked as killed
                Boolean killed = KillFlags.getFlags().get(timestamp);
                // The flag is removed before the outcome is decided, so each later path drops it.
                KillFlags.getFlags().remove(timestamp);
                // The empty check comes before the kill check, so a request that is killed and
                // also filtered down to nothing reports 1003.
                if(this.ads.size() <= 0) {
                    this.notifyFailure("Ad is null after filtered, maybe this app is already installed in this device", 1003);
                    return;
                }

                // A null flag means the timestamp was never marked, which counts as not killed.
                if(killed != null && killed) {
                    this.notifyFailure("current thread is already killed", 1006);
                    return;
                }

                // The list posted is this.ads itself, so a later handleResponse on this handler
                // would clear and refill the list the listener holds.
                CallbackDispatcher.postListSuccess(this.listener, "update success", this.ads);
                this.listener = null;
            }
        } catch (Exception e) {
            // Any exception in the try block, including one thrown while mapping, is reported as
            // 1002.
            this.notifyFailure("response parse error", 1002);
            return;
        }

    }

    /**
     * The failure is posted through CallbackDispatcher, then the listener reference is dropped.
     */
    private void notifyFailure(String message, int code) {
        CallbackDispatcher.postListFailure(this.listener, message, code);
        this.listener = null;
    }
}
