/*
 * Delayed task posted by AdWebViewClient.onPageFinished that sends the default list when the
 * redirect chain stopped on an ordinary page.
 */
package com.zendanex.adsdk.web;

import android.text.TextUtils;

final class PageFinishedCheck implements Runnable {
    final AdWebViewClient client;

    PageFinishedCheck(AdWebViewClient client) {
        this.client = client;
    }

    // Falls back to the default list when loading stopped without reaching a store link.
    @Override
    public final void run() {
        // It acts only if no navigation has started since the page finished, the guard is absent
        // or not cancelled, and no result URL has been stored yet, so a result is never sent twice
        // from here.
        if(this.client.loader.manager.pageFinished) {
            if(this.client.loader.guard == null || this.client.loader.guard != null && !this.client.loader.guard.isCancelled()) {
                if(TextUtils.isEmpty(this.client.loader.manager.resultUrl)) {
                    this.client.loader.manager.resultUrl = "http://portal.example/list";
                    WebAdManager.notifyResult(this.client.loader.callback, this.client.loader.manager.resultUrl);
                }
            }
        }
    }
}
