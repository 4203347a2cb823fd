/*
 * Volley image callback that puts a downloaded cover bitmap into the image view it was given.
 */
package com.app.cooler.ad.du;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Cover image listener.
 */
class CoverImageListener implements ImageLoader.ImageListener {
    final BaseDuNativeAdView owner;
    final ImageView imageView;

    CoverImageListener(BaseDuNativeAdView view, ImageView imageView) {
        this.owner = view;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley's ImageLoader can first call this with isImmediate true and a null bitmap when
        // the image isn't cached. A null bitmap is therefore skipped, and the later call carrying
        // the real bitmap sets it.
        if (response != null) {
            final Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * A failed load leaves the image view as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
