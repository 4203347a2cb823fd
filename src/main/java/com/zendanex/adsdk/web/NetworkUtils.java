/*
 * Device helpers for the ad list: a connectivity check through ConnectivityManager, and a filter
 * that drops ads for apps already on the device by looking up the market URL's "id" parameter with
 * PackageManager.
 */
package com.zendanex.adsdk.web;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.zendanex.adsdk.ad.response.ResponseAd;

import java.util.ArrayList;
import java.util.List;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline, as does having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Drops the ads whose app, named by the "id" of its market URL, is already installed.
     */
    public static List<ResponseAd> filterAds(Context context, List<ResponseAd> ads, boolean preload) {
        List<ResponseAd> kept = new ArrayList<>();
        for(ResponseAd ad : ads) {
            // Example: a market URL ending in "?id=a.b.c" names package a.b.c; an ad with no
            // market URL or no id parameter is kept.
            String packageName = TextUtils.isEmpty(ad.getMarketUrl()) ? null : Uri.parse(ad.getMarketUrl()).getQueryParameter("id");
            if(packageName == null || !isInstalled(context, packageName)) {
                kept.add(ad);
            }
        }
        // A new list in the original order; the input list is not changed.
        return kept;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0: only whether the package exists matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
