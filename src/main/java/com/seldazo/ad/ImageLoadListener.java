/*
 * Callback for the ad's large image: it blurs the image into the background view as a fallback, so
 * an icon's blur is used whenever there is an icon.
 */
package com.seldazo.ad;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The ad's big image becomes the source of the blurred background only for an ad without icon.
 */
public class ImageLoadListener implements ImageLoader.Listener {

    private final DuTriggerADActivity activity;
    private final View blur;

    public ImageLoadListener(DuTriggerADActivity activity, View blur) {
        this.activity = activity;
        this.blur = blur;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // isNoIcon is read when the image arrives, so the check reflects the activity's state at
        // that moment, not at request time.
        if (blur != null && DuTriggerADActivity.isNoIcon(activity)) {
            blur.setBackgroundDrawable(ImageLoader.blur(activity, bitmap));
        }
    }
}
