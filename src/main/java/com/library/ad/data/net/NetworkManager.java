/*
 * Single entry point for HTTP traffic through one Volley queue: sendRequest builds the URL from a
 * base plus the request's path and action, turns the request into a JSON body with Gson and queues
 * a GsonRequest whose listeners forward results to a ResponseCallback. Image loading shares the
 * queue and the BitmapCache singleton. getInstance must run first, since it stores the context
 * that lazy queue creation needs, and requests tagged at send time can later be dropped with
 * cancelAll.
 */
package com.library.ad.data.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.library.ad.AdConfig;
import com.library.ad.data.net.request.BaseRequest;
import com.library.ad.data.net.response.BaseResponse;
import com.library.ad.util.AdUtils;

import java.lang.reflect.Type;

public class NetworkManager {

    public static final String TAG = "Volley";
    public static final String SERVER_URL = "ad.server.url";

    public static final int defaultTimeoutMs = 20000;
    public static final int maxRetries = 1;
    private static NetworkManager instance;
    /**
     * Static and set only in the constructor, so the context from the first getInstance call is
     * the one kept.
     */
    private static Context appContext;
    private RequestQueue requestQueue;

    private NetworkManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    /**
     * Later calls return the existing instance and ignore their context.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }

        return requestQueue;
    }


    public void loadImage(String url, ImageLoader.ImageListener listener) {

        // A new ImageLoader each call, but the cache is the shared singleton, so a URL fetched
        // once can be served from memory later.
        ImageLoader imageLoader = new ImageLoader(this.getRequestQueue(), BitmapCache.getInstance());

        imageLoader.get(url, listener);
    }


    public <T extends BaseResponse> void sendRequest(BaseRequest requestBody, Type responseType, ResponseCallback<T> responseCallback, String requestTag) {


        // For example, LogReportReq gives the release base + "adLog/" + "". The setting
        // "ad.server.url", when given, is the base instead.
        String baseUrl = System.getProperty(SERVER_URL, AdConfig.isDebug() ? ApiConstants.debugBaseUrl : ApiConstants.releaseBaseUrl);
        String requestUrl = baseUrl + requestBody.getPath() + requestBody.getAction();

        // Version 1.0 makes Gson skip fields marked @Until(1.0), so BaseRequest's path and action
        // shape the URL but stay out of the body.
        Gson gson = new GsonBuilder().setVersion(1.0).create();


        String requestString = gson.toJson(requestBody);

        AdUtils.logInfo("requestUrl: ", requestUrl);
        AdUtils.logInfo("requestString: " + requestString);

        GsonRequest<T> request = new GsonRequest<T>(requestUrl, requestString,
                responseType,
                new VolleyResponseListener(this, responseCallback),
                new VolleyErrorListener(this, responseCallback),
                new ResponseAdapter(this, responseCallback));


        boolean networkConnected = AdUtils.isNetworkConnected();

        // Without a network the callback gets a NoNetError at once and nothing is queued; with a
        // null callback the request is queued anyway.
        if (!networkConnected && responseCallback != null) {

            responseCallback.onError(new NoNetError(request));
        } else {
            // Each attempt waits 20000 ms; with one retry and Volley's default backoff multiplier
            // of 1, the second attempt's timeout grows to 40000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(defaultTimeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // cancelAll matches on this tag, so requests sent with a null tag can't be cancelled
            // by tag.
            if (requestTag != null) {
                request.setTag(requestTag);
            }


            addToQueue(request);
        }
    }

    public <T> void addToQueue(Request<T> req) {
        // Requests added directly without a policy get the same 20000 ms, one-retry default.
        if (req.getRetryPolicy() == null) {
            req.setRetryPolicy(
                    new DefaultRetryPolicy(defaultTimeoutMs, maxRetries,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        getRequestQueue().add(req);
    }


    public void cancelAll(Object tag) {
        getRequestQueue().cancelAll(tag);
    }


}
