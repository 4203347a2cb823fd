/*
 * Image callback shared by the icon and image downloads of a DuNativeAdBaseRequest, and both its
 * success and error callbacks do nothing.
 */
package com.library.ad.strategy.request.du;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class DuImageListener implements ImageLoader.ImageListener {
    final DuNativeAdBaseRequest request;

    DuImageListener(DuNativeAdBaseRequest duNativeAdBaseRequest) {
        this.request = duNativeAdBaseRequest;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
    }
}
