/*
 * Gathers device, app and network facts for the ad library: OS and model, package version, SDK
 * version, advertising id, telephony ids, MAC address, country and network type. Several lookups
 * cache their answer in static fields so later calls skip system services, while failed or
 * placeholder results are retried on the next call. Methods without a Context parameter read the
 * application from ApplicationHolder. Network type comes in two forms: getNetworkTypeName returns
 * the platform's type or subtype name, and getNetworkTypeLabel maps the connection through
 * getNetworkCategory and toNetworkCategory to WIFI, 2G, 3G, 4G, UNKNOWN or NULL.
 */
package com.library.ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.library.ad.AdBuildConfig;
import com.library.ad.ApplicationHolder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {

  /**
      * 获取Os版本
      */
  public static String getOsVersion() {
    return android.os.Build.VERSION.RELEASE;
  }

  public static String getDeviceModel() {
    return Build.MODEL;
  }

  public static String getAppPackageName() {
    return ApplicationHolder.getApplication().getPackageName();
  }

  /**
   * Only a non-empty id stays cached; null or empty means the next call queries again.
   */
  private static String advertisingIdCache;

  /**
   * 获取GoogleAdvertisingId
   */
  public static String getAdvertisingId(Context context) {
    try {
      if (!TextUtils.isEmpty(advertisingIdCache)) {
        return advertisingIdCache;
      }
      // This call blocks and throws when run on the main thread; that exception is logged and the
      // method returns null.
      AdvertisingIdClient.Info gaid = AdvertisingIdClient.getAdvertisingIdInfo(context);
      if (gaid != null) {
        advertisingIdCache = gaid.getId();
        return advertisingIdCache;
      }
    } catch (Exception e) {
      AdUtils.logInfo(e);
    }
    return null;
  }

  /**
   * Placeholder meaning no id is known; getDeviceId and getSubscriberId query again while their
   * cache holds it.
   */
  private static final String unknownDeviceId = "000000000000000";

  private static String deviceIdCache = unknownDeviceId;

  public static String getDeviceId(Context context) {

    // Once a real id is cached it is never queried again. A null context leaves the placeholder in
    // place.
    if (deviceIdCache == null || unknownDeviceId.equals(deviceIdCache)) {
      try {
        if (context != null) {
          // A permission failure or missing telephony service throws and is logged, and the
          // previous cache value is kept.
          deviceIdCache = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
      } catch (Exception e) {
        AdUtils.logInfo(e);
      }
    }
    if (deviceIdCache == null) {
      deviceIdCache = unknownDeviceId;
    }
    return deviceIdCache;
  }

  private static String subscriberIdCache;

  public static String getSubscriberId(Context context) {

    if (subscriberIdCache == null || unknownDeviceId.equals(subscriberIdCache)) {
      try {
        if (context != null) {
          subscriberIdCache = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        }
      } catch (Exception e) {
        // Unlike getDeviceId, a failure here resets the cache to the placeholder.
        subscriberIdCache = unknownDeviceId;
        AdUtils.logInfo(e);
      }
    }
    // A null from the system, for example with no SIM, is normalized to the placeholder, so the
    // method never returns null.
    if (subscriberIdCache == null) {
      subscriberIdCache = unknownDeviceId;
    }
    return subscriberIdCache;
  }
  private static String macAddressCache;

  public static String getMacAddress() {
    String macAddress = null;
    // Only a found address is cached. No wlan0, a null hardware address or an exception returns
    // null, and the next call scans again.
    if (macAddressCache != null) {
      return macAddressCache;
    }
    try {
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        if (!intf.getName().equalsIgnoreCase("wlan0")) {
          continue;
        }
        byte[] mac = intf.getHardwareAddress();
        if (mac == null) {
          return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : mac) {
          // The formatter treats a negative byte as unsigned, so bytes {10, -1} give "0A:FF:"
          // before the trailing colon is removed.
          builder.append(String.format("%02X:", b));
        }
        if (builder.length() > 0) {
          builder.deleteCharAt(builder.length() - 1);
        }
        macAddressCache = builder.toString();
        return macAddressCache;
      }
    } catch (Exception e) {}
    return macAddress;
  }

  public static String getVersionName() {
    PackageManager packageManager = ApplicationHolder.getApplication().getPackageManager();

    String versionName = null;
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(getAppPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  public static int getVersionCode() {
      PackageManager packageManager = ApplicationHolder.getApplication().getPackageManager();
      // A value of -1 signals that the package could not be found.
      int code = -1;
      try {
          PackageInfo packageInfo = packageManager.getPackageInfo(getAppPackageName(), 0);
          code = packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
      }
      return code;
  }

  public static String getSdkVersion() {
    return AdBuildConfig.VERSION_NAME;
  }

  public static int getSdkVersionCode() {
    return AdBuildConfig.VERSION_CODE;
  }

  public static String getAndroidId() {
    // Returns whatever the settings provider holds for this key, or null if it holds nothing.
    return Settings.System.getString(ApplicationHolder.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static String getCountryCode() {

    TelephonyManager telephonyManager = (TelephonyManager)ApplicationHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    String simCountry = telephonyManager.getSimCountryIso();

    // Sources are tried in order: SIM country, then network country, then the default locale.
    if (TextUtils.isEmpty(simCountry)) {
      simCountry = telephonyManager.getNetworkCountryIso();
    }
    if (TextUtils.isEmpty(simCountry)) {
      simCountry = Locale.getDefault().getCountry();
    }
    if (simCountry != null) {
      // Using Locale.US avoids locale-specific case rules, so "us" becomes "US" on any device; a
      // null becomes "".
      simCountry = simCountry.toUpperCase(Locale.US);
    } else {
      simCountry = "";
    }
    return simCountry;
  }

  @SuppressWarnings("deprecation")
  public static String getNetworkTypeName() {
    // Returns "" when there is no active network or an exception occurs before a name is set.
    String networkType = "";
    try {
      ConnectivityManager conMan = (ConnectivityManager)ApplicationHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo net = conMan.getActiveNetworkInfo();
      if (net != null) {
        networkType = net.getTypeName().toUpperCase();
      }
      // A non-WIFI connection is replaced by its subtype name when one exists, so MOBILE on LTE
      // yields "LTE".
      if (networkType.indexOf("WIFI") < 0) {
        networkType = net != null && net.getSubtypeName() != null ? net.getSubtypeName().toUpperCase() : networkType;
      }
      // Only the first word is kept, so "CDMA - 1xRTT" becomes "CDMA".
      networkType = networkType.split(" ")[0];
    } catch (Exception e) {

    }
    return networkType;
  }

  /** Unknown network type. */
  public static final int NETWORK_TYPE_UNKNOWN = 0;
  /**
   * Values 0 to 15 match the TelephonyManager network type numbers returned by getNetworkType,
   * which toNetworkCategory switches on.
   */
  public static final int NETWORK_TYPE_GPRS = 1;
  public static final int NETWORK_TYPE_EDGE = 2;
  public static final int NETWORK_TYPE_UMTS = 3;
  public static final int NETWORK_TYPE_CDMA = 4;
  public static final int NETWORK_TYPE_EVDO_0 = 5;
  public static final int NETWORK_TYPE_EVDO_A = 6;
  public static final int NETWORK_TYPE_1XRTT = 7;
  public static final int NETWORK_TYPE_HSDPA = 8;
  public static final int NETWORK_TYPE_HSUPA = 9;
  public static final int NETWORK_TYPE_HSPA = 10;
  public static final int NETWORK_TYPE_IDEN = 11;
  public static final int NETWORK_TYPE_EVDO_B = 12;
  public static final int NETWORK_TYPE_LTE = 13;
  public static final int NETWORK_TYPE_EHRPD = 14;
  public static final int NETWORK_TYPE_HSPAP = 15;

  /**
   * These codes stay apart from the 0..3 categories, so one int can carry a category, WIFI or no
   * network.
   */
  private static final int NULL_CODE = -1;

  // WIFI
  private static final int WIFI_TYPE_CODE = -101;
  // WIFI
  private static final int WIFI_CODE_ALT = -101;
  // 未连接
  private static final int NO_NETWORK_CODE = NULL_CODE;

  // UNKNOWN
  private static final int CATEGORY_UNKNOWN = 0;
  private static final int CATEGORY_2G = 1;
  private static final int CATEGORY_3G = 2;
  private static final int CATEGORY_4G = 3;

  /**
   * Raw telephony types 0..15 map to a category, and -101 and -1 pass through unchanged. Any other
   * value, including types above 15, becomes CATEGORY_UNKNOWN.
   */
  private static int toNetworkCategory(int type) {
    switch (type) {
    case WIFI_CODE_ALT:
      return WIFI_TYPE_CODE;
    case NO_NETWORK_CODE:
      return NO_NETWORK_CODE;
    case NETWORK_TYPE_HSPA:
    case NETWORK_TYPE_HSUPA:
    case NETWORK_TYPE_HSDPA:
    case NETWORK_TYPE_HSPAP:
      return CATEGORY_3G;
    case NETWORK_TYPE_CDMA:
      return CATEGORY_2G;
    case NETWORK_TYPE_GPRS:
    case NETWORK_TYPE_EDGE:
      return CATEGORY_2G;
    case NETWORK_TYPE_UMTS:
      return CATEGORY_3G;
    case NETWORK_TYPE_EVDO_0:
    case NETWORK_TYPE_EVDO_A:
    case NETWORK_TYPE_EVDO_B:
    case NETWORK_TYPE_EHRPD:
      return CATEGORY_3G;
    case NETWORK_TYPE_1XRTT:
    case NETWORK_TYPE_IDEN:
      return CATEGORY_2G;
    case NETWORK_TYPE_LTE:
      return CATEGORY_4G;
    default:
    case NETWORK_TYPE_UNKNOWN:
      return CATEGORY_UNKNOWN;
    }
  }

  private static int getNetworkCategory() {
    // Stays 0 (UNKNOWN) if an exception happens before the telephony type is read.
    int result = NETWORK_TYPE_UNKNOWN;
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager)ApplicationHolder.getApplication().getSystemService(
                  Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
          // The WIFI and no-network codes return early and skip toNetworkCategory.
          return WIFI_CODE_ALT;
        }
        // Connected networks other than WIFI and mobile return 0, which reads as UNKNOWN.
        if (type != ConnectivityManager.TYPE_MOBILE) {
          return result;
        }
        TelephonyManager telephonyManager = (TelephonyManager)ApplicationHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

        // For example, 13 here maps to CATEGORY_4G and the label "4G".
        result = telephonyManager.getNetworkType();
      } else {
        return NO_NETWORK_CODE;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return toNetworkCategory(result);
  }

  public static String getNetworkTypeLabel() {

    // "NULL" also covers any category not listed below.
    String result = "NULL";
    int networkCategory = getNetworkCategory();

    switch (networkCategory) {
    case CATEGORY_UNKNOWN:
      result = "UNKNOWN";
      break;

    case CATEGORY_2G:
      result = "2G";
      break;

    case CATEGORY_3G:
      result = "3G";
      break;

    case CATEGORY_4G:
      result = "4G";
      break;
    case NO_NETWORK_CODE:
      result = "NULL";
      break;
    case WIFI_TYPE_CODE:
      result = "WIFI";
      break;
    }
    return result;
  }
}
