/*
 * Volley success listener for a parsed BaseResponse subtype; it passes the response to the
 * callback's onResponse rather than onSuccess, and skips delivery when the callback is null.
 */
package com.library.ad.data.net;

import com.android.volley.Response;
import com.library.ad.data.net.response.BaseResponse;

class VolleyResponseListener<T extends BaseResponse> implements Response.Listener<T> {

    final NetworkManager client;
    final ResponseCallback callback;

    VolleyResponseListener(NetworkManager client, ResponseCallback callback) {

        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(T response) {

        deliverResponse(response);
    }


    public void deliverResponse(T response) {

        if (callback != null) {

            callback.onResponse(response);
        }
    }
}
