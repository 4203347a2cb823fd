/*
 * Resolves the JSON ad configuration string for the DU ad source. A copy stored in PreferenceStore
 * under KEY_DU_AD_CONFIG wins, and the bundled asset file is the fallback. buildDuConfigJson turns
 * a server AdConfigInfo into that JSON by collecting the unit ids of DU-sourced requests, and
 * saveSharedPrefConfig stores a string for later reads. All state lives in preferences and assets,
 * so ApplicationHolder must already hold the application.
 */
package com.library.ad.util;

import android.content.Context;
import android.text.TextUtils;

import com.library.ad.ApplicationHolder;
import com.library.ad.data.bean.PlaceConfig;
import com.library.ad.data.bean.RequestConfig;
import com.library.ad.data.net.response.AdConfigInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置加载器
 * <p>
 */
public class AdConfigLoader {

  /**
   * These three public static fields are mutable, so changing them changes which asset is read and
   * which keys buildDuConfigJson writes.
   */
  public static String defaultConfigFile = "baidu_native_ad_config.json";
  public static String nativeJsonKey = "native";
  public static String pidJsonKey = "pid";

  /**
   * 获取DU广告配置
   * <p>优先从本地SharedPreference中获取, 否则从默认文件中获取</p>
   * @return DU广告配置
   */
  public static String getBaiduConfig() {

    AdUtils.logInfo("获取百度配置");

    String config = getSharedPrefConfig();

    // Both null (never saved) and "" fall back to the asset, so saving an empty string does not
    // block the default.
    if (TextUtils.isEmpty(config)) {
      config = getDefaultConfig();
    }

    return config;
  }

  /**
   * 获取DU广告默认配置(assets目录)
   * @return 默认配置
   */
  public static String getDefaultConfig() {
    AdUtils.logInfo("DU广告配置从默认文件中读取");
    return readAssetFile(ApplicationHolder.getApplication(), defaultConfigFile);
  }

  /**
   * 获取SharedPref中持久化的DU配置
   * @return 配置json
   */
  public static String getSharedPrefConfig() {
    AdUtils.logInfo("DU广告配置从本地SharedPre读取");
    return PreferenceStore.getInstance().getString(PreferenceStore.KEY_DU_AD_CONFIG);
  }

  /**
   * 保存上一次的DU配置
   * @param newConfig 新的配置
   */
  public static void saveSharedPrefConfig(String newConfig) {
    PreferenceStore.getInstance().putString(PreferenceStore.KEY_DU_AD_CONFIG, newConfig);
  }

  /**
   * 创建DU广告配置文件
   * @param configInfo 广告配置信息
   * @return 返回生成的基本配置文件
   * @throws JSONException json错误
   */
  public static String buildDuConfigJson(AdConfigInfo configInfo) throws JSONException{
    JSONObject topJson = new JSONObject();
    JSONArray nativeJsonArray = new JSONArray();

    // A null configInfo, or one with no placeList, still yields {"native":[]} rather than null.
    if (configInfo != null && configInfo.placeList != null) {

      for (PlaceConfig placeConfig : configInfo.placeList) {
        if (placeConfig == null || placeConfig.adList == null)
          continue;
        for (RequestConfig requestConfig : placeConfig.adList) {
          // Only requests whose source is exactly "DU" (case-sensitive) are kept; for example, two
          // places each holding one DU request and one other request give
          // {"native":[{"pid":u1},{"pid":u2}]}.
          if (requestConfig != null && "DU".equals(requestConfig.source)) {
            JSONObject itemJson = new JSONObject();
            // JSONObject.put with a null value removes the key, so a request with a null unitId
            // appears as {}.
            itemJson.put(pidJsonKey, requestConfig.unitId);
            nativeJsonArray.put(itemJson);
          }
        }
      }
    }

    topJson.put(nativeJsonKey, nativeJsonArray);
    return topJson.toString();
  }

  /**
   * 从asset中读取文件
   * @param context context
   * @param fileName 文件名
   * @return 文件内容
   */
  private static String readAssetFile(Context context, String fileName) {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    BufferedInputStream bis = null;
    try {
      bis = new BufferedInputStream(context.getAssets().open(fileName));
      byte[] b = new byte[4096];
      int read;
      // read returns -1 at end of stream, which ends the loop.
      while ((read = bis.read(b)) > 0) {
        buffer.write(b, 0, read);
      }
    } catch (IOException e) {
      // On a missing asset or read failure, the bytes read so far are returned, possibly "", so
      // callers never get null.
      e.printStackTrace();
    } finally {
      closeQuietly(bis);
    }
    // Bytes are decoded with the platform default charset.
    return buffer.toString();
  }

  /**
   * Close failures are ignored because the content is already in the buffer.
   */
  private static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
    }
  }
}
