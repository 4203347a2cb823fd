/*
 * Runnable that creates the WebView used to follow an ad's click URL, enables JavaScript, attaches
 * AdWebViewClient and starts the load. It holds the state the client reads on each navigation: the
 * manager that receives webView and resultUrl, the optional cancel guard, the set of visited URLs
 * and the start time for the 8-second limit.
 */
package com.zendanex.adsdk.web;

import android.content.Context;
import android.webkit.WebView;

import com.zendanex.adsdk.ad.AdCallbacks;
import com.zendanex.adsdk.ad.CancelGuard;

import java.util.Set;

final class WebAdLoader implements Runnable {
    final WebAdManager manager;
    final Context context;
    final CancelGuard guard;
    /**
     * AdWebViewClient adds each URL to this raw Set as it navigates, and a URL already in the set
     * triggers the default list.
     */
    final Set visitedUrls;
    /**
     * A System.currentTimeMillis value that the client subtracts from the current time to enforce
     * the 8000 ms limit.
     */
    final long startTime;
    final AdCallbacks.OpenCloseListener callback;
    final String url;

    WebAdLoader(WebAdManager manager, Context context, CancelGuard guard, Set visitedUrls, long startTime, AdCallbacks.OpenCloseListener callback, String url) {
        this.manager = manager;
        this.context = context;
        this.guard = guard;
        this.visitedUrls = visitedUrls;
        this.startTime = startTime;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            this.manager.webView = new WebView(this.context);
            this.manager.webView.getSettings().setJavaScriptEnabled(true);
            this.manager.webView.setWebViewClient(new AdWebViewClient(this));
            this.manager.webView.loadUrl(this.url);
        } catch (Exception e) {
            // If creating or loading the WebView throws, the callback still gets a result, namely
            // the default list URL.
            this.manager.resultUrl = "http://portal.example/list";
            WebAdManager.notifyResult(this.callback, this.manager.resultUrl);
        }
    }
}
