/*
 * Compile-time constants for the library build: version code and name, debug flag, distribution
 * channel, library package name and the base address used for server requests.
 */
package com.library.ad;

public final class AdBuildConfig {
    public static final String BUILD_TYPE = "1";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1708251116;
    /**
     * 版本号
     */
    public static final String VERSION_NAME = "3.3.0";
    public static final boolean DEBUG = false;
    public static final String CHANNEL = "offline";
    public static final String LIBRARY_PACKAGE = "com.library.ad";
    public static final String BASE_URL = "https://sdk.example//AD_SDKPlatform/";
}
