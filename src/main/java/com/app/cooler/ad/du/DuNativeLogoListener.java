/*
 * Volley image callback that puts a downloaded logo bitmap into the ImageView it was built with.
 * Failed loads leave the view unchanged.
 */
package com.app.cooler.ad.du;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class DuNativeLogoListener implements ImageLoader.ImageListener {
    final DuNativeHighTemperatureAdView adView;
    final ImageView imageView;

    DuNativeLogoListener(DuNativeHighTemperatureAdView adView, ImageView imageView) {
        this.adView = adView;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        // The container and its bitmap are both checked because an early callback may carry no
        // bitmap yet.
        if (imageContainer != null) {
            Bitmap bitmap = imageContainer.getBitmap();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
