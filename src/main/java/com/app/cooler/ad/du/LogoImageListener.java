/*
 * Volley image callback that puts a downloaded logo bitmap into the image view it was given.
 */
package com.app.cooler.ad.du;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Logo image listener.
 */
class LogoImageListener implements ImageLoader.ImageListener {
    final BaseDuNativeAdView owner;
    final ImageView imageView;

    LogoImageListener(BaseDuNativeAdView view, ImageView imageView) {
        this.owner = view;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can first call this with isImmediate true and a null bitmap when the image isn't
        // cached. A null bitmap is skipped, and the later call with the loaded bitmap sets it.
        if (response != null) {
            final Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * A failed load leaves the logo view unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
