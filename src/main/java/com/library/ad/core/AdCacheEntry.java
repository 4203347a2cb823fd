/*
 * Wraps a list of ads with an absolute expiry time and a show limit; isReady turns false once
 * either runs out, which lets AdCache evict the entry.
 */
package com.library.ad.core;

import com.library.ad.util.AdUtils;

import java.util.List;

/**
 * 广告缓存包裹类
 */
public class AdCacheEntry<AdData> extends AdDataBatch<AdData> {
  /**
   * 缓存有效期
   */
  private final long expireTime;
  /**
   * 缓存内容最大可显示的次数
   */
  private final int maxShowCount;
  /**
   * 已显示次数
   */
  private int showCount = 1;

  /**
   * expireTime is compared with System.currentTimeMillis, so it is an epoch time in milliseconds,
   * not a duration.
   */
  AdCacheEntry(List<AdData> ads, long expireTime, int maxShowCount) {
    super(ads);
    this.expireTime = expireTime;
    this.maxShowCount = maxShowCount;
  }

  synchronized void recordShow() {
    showCount++;
    AdUtils.logInfo("展示次数+1", showCount, this);
  }

  /**
   * @return true, valid to show.
   */
  @Override
  boolean isReady() {
    boolean isTimeValid = expireTime > System.currentTimeMillis();
    // A negative maxShowCount means no limit. With a limit of 2, showCount starts at 1, is still
    // valid after one recordShow (2) and fails after a second (3).
    boolean isShowValid = !(showCount > maxShowCount && maxShowCount >= 0);
    AdUtils.logInfo("是否有效:", (isTimeValid && isShowValid) ? "是" : "否",
        " ( 时间有效：", isTimeValid ? "是" : "否",
        " 展示有效：", isShowValid ? "是" : "否", ")", this
    );
    return isTimeValid && isShowValid;
  }
}
