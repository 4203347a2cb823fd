/*
 * Volley image listener that keeps a reference to one KikaNativeAdBaseRequest; its response and
 * error callbacks do nothing with the result.
 */
package com.library.ad.strategy.request.kika;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class RequestImageListener implements ImageLoader.ImageListener{

    final KikaNativeAdBaseRequest request;

    RequestImageListener(KikaNativeAdBaseRequest request){
        this.request = request;
    }


    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
