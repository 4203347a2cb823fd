// Stand-in for the DU ads SDK (com.duapps.ad.base): the SDK's start-up; it keeps what it is given.
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {
    static Context context;
    static String config;
    static String launchChannel;

    public static void init(Context context, String config) {
        DuAdNetwork.context = context.getApplicationContext();
        DuAdNetwork.config = config;
    }

    public static void setLaunchChannel(String channel) {
        launchChannel = channel;
    }
}
