/*
 * Success listener that sendRequest gives to GsonRequest; it casts the parsed object to
 * BaseResponse, so any other type throws, and hands it to the callback's onSuccess, doing nothing
 * for a null callback.
 */
package com.library.ad.data.net;

import com.library.ad.data.net.response.BaseResponse;

class ResponseAdapter implements GsonRequest.SuccessListener {

    final NetworkManager client;


    final ResponseCallback callback;

    ResponseAdapter(NetworkManager client, ResponseCallback callback) {

        this.client = client;

        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {

        deliverSuccess((BaseResponse) response);
    }

    public void deliverSuccess(BaseResponse response) {

        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
