/*
 * Applies each frame of the snow-fall animation as the same vertical offset to both the snow view
 * and the icon view.
 */
package com.app.cooler.ui.result;

import android.animation.ValueAnimator;

class SnowFallUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SnowFallStartRunnable parent;
    SnowFallUpdateListener(SnowFallStartRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Truncating to int moves the views in whole pixels; for example, -123.7 becomes -123.
        int rawValue = (int) Float.parseFloat(valueAnimator.getAnimatedValue().toString());
        float snowTranslate = rawValue * 1.0f;
        parent.snowView.setTranslationY(snowTranslate);
        float iconTranslate = rawValue == 0 ? 0.0f : rawValue * 1.0f;
        parent.iconView.setTranslationY(iconTranslate);
    }
}
