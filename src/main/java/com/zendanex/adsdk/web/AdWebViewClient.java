/*
 * WebViewClient for the WebView that WebAdLoader sets up to follow an ad's redirects. It checks
 * each navigation, stores the final URL in the manager's resultUrl and notifies the loader's
 * callback. It shares pageFinished and resultUrl with PageFinishedCheck, which runs one second
 * after each page finishes loading.
 */
package com.zendanex.adsdk.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {
    final WebAdLoader loader;

    AdWebViewClient(WebAdLoader loader) {
        this.loader = loader;
    }

    // Follows redirects until a store link is reached; a repeated URL or more than 8 seconds falls back to the default list.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is reset on every navigation, so a pending PageFinishedCheck sees that a redirect
        // followed and does nothing.
        this.loader.manager.pageFinished = false;
        // Once the guard is cancelled, returning true stops the load and no result is sent.
        if(this.loader.guard != null && this.loader.guard.isCancelled()) {
            return true;
        } else if(this.loader.visitedUrls.add(url) && Math.abs(System.currentTimeMillis() - this.loader.startTime) <= 8000L) {
            // Store links are the market scheme or play.google.com over http or https, and
            // returning true keeps the WebView from loading them.
            if(url != null && (url.startsWith("market://") || url.startsWith("http://play.google.com") || url.startsWith("https://play.google.com"))) {
                this.loader.manager.resultUrl = url;
                WebAdManager.notifyResult(this.loader.callback, this.loader.manager.resultUrl);
                return true;
            } else {
                // Returning false lets the WebView load this intermediate URL itself.
                return false;
            }
        } else {
            this.loader.manager.resultUrl = "http://portal.example/list";
            WebAdManager.notifyResult(this.loader.callback, this.loader.manager.resultUrl);
            return true;
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.loader.manager.pageFinished = true;
        // The 1000 ms delay gives a redirect that starts right after the page finishes time to
        // reset pageFinished before the check runs.
        MainThreadHolder.getHandler().postDelayed(new PageFinishedCheck(this), 1000L);
    }
}
