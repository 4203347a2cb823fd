/*
 * Static holder for the application, the app id and the start time, filled by init from within the
 * package.
 */
package com.library.ad;

import android.app.Application;

import com.library.ad.util.AdUtils;

public class ApplicationHolder {

    private static Application application;
    public static String appId;
    public static long startTime;

    static void init(Application app, long start, String id, boolean enableAdLog) {
        AdUtils.debugEnabled = enableAdLog ;
        application = app;
        appId = id;
        startTime = start;
    }

    public static Application getApplication() {
        // A caller that runs before init gets a RuntimeException instead of a null context.
        if (application == null) {
            throw new RuntimeException("Can not get the application context,do you have initialized it in the main module's(app module) application?");
        }
        return application;
    }
}
