/*
 * Forwards every Volley error, including timeouts once the retry policy gives up, to the
 * callback's onError; a null callback leaves errors unreported.
 */
package com.library.ad.data.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyErrorListener implements Response.ErrorListener {

    final NetworkManager client;

    final ResponseCallback callback;

    VolleyErrorListener(NetworkManager client, ResponseCallback callback) {

        this.client = client;

        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (callback != null) {

            callback.onError(error);
        }

    }
}
