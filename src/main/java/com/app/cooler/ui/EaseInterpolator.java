/*
 * Maps the input along half a cosine wave: 0 gives cos(π)/2 + 0.5 = 0, 0.5 gives 0.5, and 1 gives
 * cos(2π)/2 + 0.5 = 1.
 */
package com.app.cooler.ui;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * Eases in and out: slow at both ends and fastest halfway.
 */
class EaseInterpolator implements Interpolator {

    EaseInterpolator(Context context) {
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
