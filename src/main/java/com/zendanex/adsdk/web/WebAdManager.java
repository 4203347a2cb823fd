/*
 * One instance per ad, held in AdManager's map. postResolve resets the page state and posts a
 * WebAdLoader to the main thread with the instance's guard, a fresh set and the start time.
 * release cancels the guard and destroys the WebView. notifyResult opens the final URL through an
 * ACTION_VIEW intent in a new task and then tells the callback.
 */
package com.zendanex.adsdk.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zendanex.adsdk.ad.AdCallbacks;
import com.zendanex.adsdk.ad.AdItem;
import com.zendanex.adsdk.ad.CancelGuard;

import java.util.HashSet;

/**
 * Resolves one ad's landing URL to a store link in a hidden WebView, then opens what it got.
 */
public final class WebAdManager {
    /**
     * Static, and overwritten by every postResolve; notifyResult starts activities from it, so a
     * postResolve must have run first.
     */
    private static Context appContext;
    private final CancelGuard guard = new CancelGuard();
    /**
     * These three are written from outside this class; postResolve resets pageFinished and
     * resultUrl at the start of each resolution.
     */
    public WebView webView;
    public boolean pageFinished;
    public String resultUrl;

    public void postResolve(Context context, AdItem ad, AdCallbacks.OpenCloseListener callback) {
        appContext = context.getApplicationContext();
        this.pageFinished = false;
        this.resultUrl = null;
        MainThreadHolder.getHandler().post(new WebAdLoader(this, context, this.guard, new HashSet<String>(), System.currentTimeMillis(), callback, ad.getLandingUrl()));
    }

    public void release() {
        this.guard.cancel();
        // The guard is cancelled first, so guarded work stops reporting before the WebView goes.
        if(this.webView != null) {
            this.webView.destroy();
        }
    }

    static void notifyResult(AdCallbacks.OpenCloseListener callback, String url) {
        try {
            // A new task is needed because the application context is not an activity.
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
        }
        callback.onOpened(url);
    }
}
