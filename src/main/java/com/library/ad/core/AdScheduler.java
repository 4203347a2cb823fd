/*
 * Static entry points over the shared AdCache: building request chains from loaders, counting and
 * clearing cached batches, and showing a result with its cached batch.
 */
package com.library.ad.core;

import android.view.ViewGroup;

import com.library.ad.util.AdUtils;

import java.util.List;

public class AdScheduler {
  /**
   * Creates a request chain from the given loaders.
   **/
  public static AdRequestChain createSequence(AdLoader<?>... loaders) {
    return new AdRequestChain(loaders);
  }

  public static AdRequestChain createSequence(List<AdLoader<?>> loaders) {
    return new AdRequestChain(loaders);
  }


  /**
   * has cache or not
   */
  public static boolean hasCache(String cacheId) {
    // Goes through countValid, so merely asking can evict an expired or empty batch.
    return getCacheCount(cacheId) > 0;
  }

  /**
   * show ad
   */
  public static boolean show(BaseAdResult ad, ViewGroup viewGroup) {
    if (ad == null) {
      AdUtils.logInfo("AdScheduler.show(): BaseAdResult is null!!");
      return false;
    }

    // Only display type 1 demands a container here; other types may pass null. The cache lookup
    // hands showAd null when no usable batch exists.
    if (ad.getDisplayType() == 1 && viewGroup == null) {
      AdUtils.logInfo("AdScheduler.show(): container is null!!");
      return false;
    }

    //显示广告
    return ad.showAd(viewGroup, AdCache.getInstance().get(ad.getCacheKey()));
  }

  /**
   * get cache count
   */
  public static int getCacheCount(String cacheId) {
    return AdCache.getInstance().countValid(cacheId);
  }

  /**
   * clear special cache
   */
  public static void clearCache(String cacheId) {
    AdCache.getInstance().remove(cacheId);
  }

  /**
   * clear all cache
   */
  public static void clearAll() {
    AdCache.getInstance().clear();
  }
}
