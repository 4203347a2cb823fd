/*
 * A Volley request whose answer Gson parses in parseNetworkResponse. A null or unparsable answer
 * becomes a ParseError, so the error listener given to super hears of it and neither success
 * listener does. Caching is turned off for every instance in the constructor.
 */
package com.library.ad.data.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * POSTs a JSON body and reads the JSON answer into type. The parsed answer goes to successListener
 * on Volley's worker thread, then to listener on the main thread; neither gets it once cancelled.
 */
public class GsonRequest<T> extends Request<T> {

    public interface SuccessListener {
        void onSuccess(Object response);
    }

    private final String body;
    private final Type type;
    private final Response.Listener<T> listener;
    private final SuccessListener successListener;

    public GsonRequest(String url, String body, Type type, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, SuccessListener successListener) {
        super(Method.POST, url, errorListener);
        this.body = body;
        this.type = type;
        this.listener = listener;
        this.successListener = successListener;
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers, with UTF-8 when they name none.
            T answer = new Gson().fromJson(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")), type);
            if (answer == null) {
                return Response.error(new ParseError(response));
            }
            // Holding the request's monitor makes the isCanceled check and the callback one step
            // against cancel: a cancel from another thread waits until successListener returns, or
            // else keeps it from running.
            synchronized (this) {
                if (successListener != null && !isCanceled()) {
                    successListener.onSuccess(answer);
                }
            }
            return Response.success(answer, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any exception, from the charset lookup or from Gson, becomes a ParseError instead of
            // reaching Volley.
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Waits for a successListener call under way.
     */
    @Override
    public synchronized void cancel() {
        super.cancel();
    }

    @Override
    protected void deliverResponse(T response) {
        // listener is called with no null check, so every request must be built with one.
        listener.onResponse(response);
    }
}
