/*
 * Volley ImageLoader listener for an ad's cover image. The answer may come at once from Volley's
 * cache, with isImmediate true, or later from the network; either way only whether a bitmap is
 * present decides what happens.
 */
package com.library.ad.strategy.view;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.library.ad.core.AbstractAdView;

/**
 * Sets the downloaded bitmap through the aspect-ratio helper. Errors leave the image unchanged.
 */
class CoverImageListener implements ImageLoader.ImageListener {

    final AspectRatioImageHelper target;

    final AbstractAdView<?> adView;

    CoverImageListener(AbstractAdView<?> adView, AspectRatioImageHelper target) {
        this.adView = adView;
        this.target = target;
    }


    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if(response != null){
            Bitmap bitmap = response.getBitmap();
            // Volley's ImageLoader can call onResponse with a null bitmap before the download
            // finishes; this check skips that call.
            if(bitmap != null){
                // Going through the helper lets its bounds adjustment size the view to this
                // bitmap.
                target.setBitmap(bitmap);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
