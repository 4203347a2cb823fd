/*
 * Sets up the ImageView once, in the constructor, then passes drawables, bitmaps and resource ids
 * straight to it. FIT_CENTER keeps the whole image visible. With a wrap_content height, a 1200x628
 * image in a view 600 px wide ends up 314 px tall.
 */
package com.library.ad.strategy.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows an image at the view's width with the image's aspect ratio: the view adjusts its bounds to
 * the image.
 */
public class AspectRatioImageHelper {
    private final ImageView imageView;

    public AspectRatioImageHelper(ImageView imageView) {
        this.imageView = imageView;
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
