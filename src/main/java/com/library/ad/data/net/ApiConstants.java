/*
 * Server endpoint constants: sendRequest picks the debug or release base URL, then appends a
 * request's path, such as adLogPath, and its action.
 */
package com.library.ad.data.net;

public class ApiConstants {

    public static final String debugBaseUrl = "http://192.168.36.59:9012/BOSS_AD_SDKPlatform/";
    public static final String releaseBaseUrl = "https://ads.example//BOSS_AD_SDKPlatform/";


    public static final String adStrategyPath =  "adStrategyInfo/";

    public static final String adLogPath = "adLog/";
    public static final String appId = "YOUR_APP_ID";

}
