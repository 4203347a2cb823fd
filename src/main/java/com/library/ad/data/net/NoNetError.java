/*
 * Volley NetworkError that sendRequest passes to onError when no connection is found, carrying the
 * unsent request for getRequest to return.
 */
package com.library.ad.data.net;

import com.android.volley.NetworkError;
import com.android.volley.Request;

public class NoNetError extends NetworkError {

    private Request request;

    public void setRequest(Request request) {
    }

    public NoNetError() {
    }

    public NoNetError(Throwable cause) {
        super(cause);
    }

    public NoNetError(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
