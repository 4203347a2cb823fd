/*
 * Copies each frame's animated value into the fan view's vertical scale, parsing it through its
 * string form so any numeric animated value type works.
 */
package com.app.cooler.ui.result;

import android.animation.ValueAnimator;

class ScaleYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CoolingSnowTransitionAnimation animation;
    ScaleYUpdateListener(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float scale = Float.parseFloat(valueAnimator.getAnimatedValue().toString());
        this.animation.fanView.setScaleY(scale);
    }
}
