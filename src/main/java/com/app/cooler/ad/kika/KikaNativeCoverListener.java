/*
 * Volley callback that shows the downloaded cover bitmap for a BaseKikaNativeAdView in the given
 * ImageView. Errors are ignored.
 */
package com.app.cooler.ad.kika;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class KikaNativeCoverListener implements ImageLoader.ImageListener {
    final BaseKikaNativeAdView adView;
    final ImageView imageView;

    KikaNativeCoverListener(BaseKikaNativeAdView adView, ImageView imageView) {
        this.adView = adView;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        // Only a real bitmap is applied, because Volley can respond before the download has
        // finished.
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
