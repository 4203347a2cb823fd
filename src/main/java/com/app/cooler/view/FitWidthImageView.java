/*
 * Measures itself from the drawable's intrinsic size and draws the image stretched to exactly
 * those bounds.
 */
package com.app.cooler.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Ad cover image: fills the width it is given and takes the height that keeps the image's aspect
 * ratio, so a match_parent × wrap_content cover grows to fit the loaded bitmap.
 */
public class FitWidthImageView extends ImageView {

    public FitWidthImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Without a drawable, or with an unknown size, there is no ratio to keep, so normal
        // ImageView measuring applies.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored. Example: a width of 1080 and a 1200 × 628 image give 1080 ×
        // 628 / 1200 = 565 (integer division).
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
