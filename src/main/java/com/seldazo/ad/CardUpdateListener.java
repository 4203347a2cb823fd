/*
 * On each frame the animated value is taken as a distance along the path that pathMeasure
 * measures. getPosTan writes that point's x and y into one reused array, and they become the
 * card's translation. The animator must give Float values, and values outside 0 to the path's
 * length are pinned to the path's ends.
 */
package com.seldazo.ad;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.view.ViewGroup;

/**
 * Moves the ad card to the point of the curve at the animated distance.
 */
public class CardUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final DuTriggerADActivity activity;
    private final PathMeasure pathMeasure;
    private final float[] point = new float[2];

    public CardUpdateListener(DuTriggerADActivity activity, PathMeasure pathMeasure) {
        this.activity = activity;
        this.pathMeasure = pathMeasure;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        pathMeasure.getPosTan((Float) animation.getAnimatedValue(), point, null);
        ViewGroup card = DuTriggerADActivity.getAdCard(activity);
        card.setTranslationX(point[0]);
        card.setTranslationY(point[1]);
    }
}
