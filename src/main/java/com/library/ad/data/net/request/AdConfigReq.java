/*
 * Request body for the app's ad configuration, posted to adStrategyPath. appId is read from
 * ApplicationHolder when the request is built; channel comes from the caller.
 */
package com.library.ad.data.net.request;

import com.library.ad.ApplicationHolder;
import com.library.ad.data.net.ApiConstants;

/**
 * Asks the server for the app's ad configuration: {"appId": ..., "channel": ...}.
 */
public class AdConfigReq extends BaseRequest {
    public String appId;
    public String channel;

    public AdConfigReq(String channel) {
        super(ApiConstants.adStrategyPath, "");
        this.appId = ApplicationHolder.appId;
        this.channel = channel;
    }
}
