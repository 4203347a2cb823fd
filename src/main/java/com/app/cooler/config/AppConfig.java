package com.app.cooler.config;

/**
 * Debug switches; the defaults leave the app's own behaviour alone.
 */
public class AppConfig {
    /** 1..10 replaces the phone state a scan finds. */
    public static int phoneState = 0;
    public static boolean showGuideAlways = false;
    /** Force stop even when the booster setting is off. */
    public static boolean forceStop = false;
    /** Extra sample rows in the cooling log and the check list. */
    public static int testRecordCount = 0;
    public static int testAppCount = 0;
}
