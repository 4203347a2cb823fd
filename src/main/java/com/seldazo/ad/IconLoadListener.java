/*
 * Callback for the ad icon load: it turns the loaded bitmap into a blurred drawable and sets it on
 * the background view.
 */
package com.seldazo.ad;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The ad's icon is the source of the blurred background, when the layout has one.
 */
public class IconLoadListener implements ImageLoader.Listener {

    private final DuTriggerADActivity activity;
    private final View blur;

    public IconLoadListener(DuTriggerADActivity activity, View blur) {
        this.activity = activity;
        this.blur = blur;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (blur != null) {
            // Each new icon replaces the previous background; a failed load never reaches this
            // method, so the old one stays.
            blur.setBackgroundDrawable(ImageLoader.blur(activity, bitmap));
        }
    }
}
