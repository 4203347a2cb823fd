/*
 * Static facade over one process-wide instance created by init. load checks the request and queues
 * an AdFetchTask on a single worker thread, wrapping the caller's single or batch callback.
 * bindClick posts binders to the main thread. release removes an ad from the queue and from the
 * map of per-ad WebAdManager objects. The package-level helpers build an AdRequest from a builder,
 * get or create an ad's WebAdManager, and store a fetched page.
 */
package com.zendanex.adsdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zendanex.adsdk.web.MainThreadHolder;
import com.zendanex.adsdk.web.WebAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's engine and its static entry points: fetches run on a worker thread, click binding on
 * the main thread. The ad-list URL is the setting "ad.server.url" followed by "list".
 */
public final class AdManager {
    /**
     * System property read on every request; "list" is appended to its value as is, so a base
     * ending in "/" gives ".../list".
     */
    public static final String SERVER_URL = "ad.server.url";
    /** One fetch at a time: a fetch hands its answer on through the one responseHandler field. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Volatile so the worker and main threads see the instance that init published.
     */
    static volatile AdManager instance;

    /**
     * Always an application context; each later init replaces it.
     */
    Context context;
    /**
     * The handler of the fetch under way, if any.
     */
    ResponseHandler responseHandler;
    /**
     * The last fetched page: setQueue replaces it wholesale and release prunes it one ad at a
     * time.
     */
    private List<AdItem> queue = new ArrayList<>();
    /**
     * One WebAdManager per ad, created lazily by getHandler and released by release.
     */
    private final Map<AdItem, WebAdManager> handlers = new HashMap<>();

    private AdManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if(instance == null) {
            instance = new AdManager(context.getApplicationContext());
        } else {
            // A later init keeps the instance with its queue and handlers, swapping only the
            // context.
            instance.context = context.getApplicationContext();
        }
    }

    /**
     * Loads a page and reports its first ad; the whole page is queued.
     */
    public static void load(AdRequestFactory.AdRequestBuilder builder, AdCallbacks.SingleCallback callback) {
        // instance is passed unchecked here; fetch reports code 1019 when it is null.
        fetch(builder, new ListLoadCallback(instance, callback));
    }

    /**
     * Loads a page and reports all of it; every ad is marked as preloaded.
     */
    public static void load(AdRequestFactory.AdRequestBuilder builder, AdCallbacks.BatchCallback callback) {
        fetch(builder, new PreloadCallback(instance, callback));
    }

    private static void fetch(AdRequestFactory.AdRequestBuilder builder, AdCallbacks.ListCallback listener) {
        AdManager loader = instance;
        // Checked in order: an uninitialised SDK reports 1019 before an empty placement id reports
        // 1004, and both are reported on the calling thread, not the worker.
        if(loader == null) {
            listener.onFailure("sdk is not initialized", 1019);
        } else if(TextUtils.isEmpty(builder.getPlacementId())) {
            listener.onFailure("oid is null", 1004);
        } else {
            // Page size is at least 1, so a count of 0 or -3 asks for one ad.
            EXECUTOR.execute(new AdFetchTask(loader, listener, builder, Math.max(builder.getCount(), 1), false, System.currentTimeMillis()));
        }
    }

    public static void bindClick(AdItem ad, View view, AdCallbacks.ClickCallback callback) {
        // Without init the click is not bound and the callback is never told.
        if(instance != null) {
            // Posted because binding touches views, which must happen on the main thread.
            MainThreadHolder.getHandler().post(new ClickBinder(instance, view, callback, ad));
        }
    }

    public static void bindClick(AdItem ad, List<View> views, AdCallbacks.ClickCallback callback) {
        if(instance != null) {
            MainThreadHolder.getHandler().post(new ListClickBinder(instance, callback, ad, views));
        }
    }

    /**
     * Drops the ad from the queue and stops a click resolution still running for it.
     */
    public static void release(AdItem ad) {
        AdManager loader = instance;
        if(loader != null) {
            // An ad that is in neither collection leaves both unchanged.
            loader.queue.remove(ad);
            WebAdManager handler = loader.handlers.remove(ad);
            if(handler != null) {
                // Cancels the handler's guard, so the pending resolution reports nothing more, and
                // destroys its WebView.
                handler.release();
            }
        }
    }

    /**
     * The builder's format carries the creative size and its extra the icon size.
     */
    AdRequest buildRequest(Context context, AdRequestFactory.AdRequestBuilder builder, int pageSize) {
        AdRequest request = new AdRequest();
        // The property is read here each time, so a change takes effect on the next fetch.
        request.setBaseUrl(System.getProperty(SERVER_URL, "") + "list");
        request.setObjId(builder.getPlacementId());
        request.setLimit(pageSize);
        request.setCategory(builder.getCategory());
        request.setSize(builder.getFormat());
        request.setIconSize(builder.getExtra());
        request.setExtra(builder.getExtraParams());
        request.setPkgName(context.getPackageName());
        // Only the language code of the default locale, e.g. "en" for en_US.
        request.setLang(Locale.getDefault().getLanguage());
        return request;
    }

    WebAdManager getHandler(AdItem ad) {
        // Lazily creates and remembers the ad's WebAdManager, so repeated clicks on one ad reuse
        // it until release.
        WebAdManager handler = this.handlers.get(ad);
        if(handler == null) {
            handler = new WebAdManager();
            this.handlers.put(ad, handler);
        }
        return handler;
    }

    void setQueue(List<AdItem> ads) {
        // Copied, so later changes to the caller's list do not reach the queue.
        this.queue = new ArrayList<>(ads);
    }
}
