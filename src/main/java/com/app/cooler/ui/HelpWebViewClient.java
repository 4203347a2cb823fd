/*
 * Loads every tapped link in the same WebView. Returning true tells the WebView that the load has
 * been handled, so no other app is asked to open the link.
 */
package com.app.cooler.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the help page's links inside the help screen.
 */
class HelpWebViewClient extends WebViewClient {
    final HelpWebView activity;

    HelpWebViewClient(HelpWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
