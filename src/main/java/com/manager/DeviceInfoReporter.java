package com.manager;

import com.ads.bridge.HookHandler;
import com.calvetro.download.HashUtil;
import com.calvetro.download.SdkLog;

import java.util.Map;

import org.json.JSONObject;

final class DeviceInfoReporter implements HookHandler {
  private final String appKey;
  private final String channel;

  DeviceInfoReporter(final String channel, final String appKey) {
    this.channel = channel;
    this.appKey = appKey;
  }

  @Override
  public final Object handle(final Map<String, ?> context) {
    try {
      JSONObject data = (JSONObject) context.get("PARAM_DEVICE_INFO");
      if (channel != null && !channel.isEmpty()) {
        data.put("ch", channel);
      }

      if (appKey != null && !appKey.isEmpty()) {
        data.put("key", appKey);
        StringBuilder hash = new StringBuilder();
        hash.append(appKey);
        hash.append("@");
        hash.append(data.optString("app"));
        hash.append("/");
        hash.append(data.optString("ch"));
        hash.append("#");
        hash.append(data.optString("app_v"));

        data.put("secret", HashUtil.digest(hash.toString()));
      }

    } catch (Exception e) {
      SdkLog.error(e);
    }

    return null;
  }

}
