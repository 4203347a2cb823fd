/*
 * Groups string constants naming why a request ended: network or cache success or failure, local
 * timeout, no network, or an unmet condition. Source retention means the annotation itself is not
 * kept after compilation.
 */
package com.library.ad.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdResultReason {
    /** 请求成功， 广告加载到网络成功*/
    String networkSuccess = "network_success";
    /** 请求失败， 广告加载网络失败*/
    String networkFailure = "network_failure";
    /** 缓存成功， 广告回显缓存成功*/
    String cacheSuccess = "cache_success";
    /** 缓存失败， 广告回显缓存失败*/
    String cacheFailure = "cache_failure";
    /** 本地设置广告加载时间超时 */
    String localTimeout = "local_timeout";
    /** 网络链接异常*/
    String localNoNetwork = "local_no_network";
    /** 不满足广告加载条件（本次不请求广告） */
    String conditionFailure = "condition_failure";
}
