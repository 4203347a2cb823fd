/*
 * Volley ImageLoader listener for an ad's icon. Unlike the cover listener, it sets the bitmap on
 * the ImageView directly, so the view keeps the size its layout gives. Whether the answer comes at
 * once from cache or later from the network, only a bitmap that is present is used.
 */
package com.library.ad.strategy.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.library.ad.core.AbstractAdView;

/**
 * Puts the downloaded icon bitmap straight into the view. Errors leave the icon unchanged.
 */
class IconImageListener implements ImageLoader.ImageListener {

    final AbstractAdView<?> adView;

    final ImageView imageView;

    IconImageListener(AbstractAdView<?> adView, ImageView imageView) {
        this.adView = adView;
        this.imageView = imageView;
    }


    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A null container is skipped, like a null bitmap.
        if(response != null){
            Bitmap bitmap = response.getBitmap();
            // Volley's ImageLoader can call onResponse with a null bitmap before the download
            // finishes; this check skips that call.
            if(bitmap != null){
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
