/*
 * Decodes a drawable resource scaled down toward a requested size. A first bounds-only pass reads
 * the image dimensions, the sample size is computed from them, and a second pass decodes the
 * pixels.
 */
package com.app.cooler.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapSampler {

    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        final int heightRatio = Math.round((float) height / (float) reqHeight);
        final int widthRatio = Math.round((float) width / (float) reqWidth);

        // Taking the smaller ratio keeps both sides near or above the request; for example,
        // 2000x1000 for 500x500 gives ratios 4 and 2, returning 2.
        return heightRatio < widthRatio ? heightRatio : widthRatio;
    }
}
