/*
 * Animator listener for the ad card's flight, reaching DuTriggerADActivity's views through its
 * static getters. The order matters: the card shows at the start, so it is seen moving, and
 * registerViewForInteraction waits for the end, when the container is gone and the card is in
 * place.
 */
package com.seldazo.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The ad card shows as its flight starts; when it lands the box scene goes and the card takes the
 * ad's clicks.
 */
public class CardEndListener extends AnimatorListenerAdapter {

    private final DuTriggerADActivity activity;

    public CardEndListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DuTriggerADActivity.getAdCard(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DuTriggerADActivity.getContainer(activity).setVisibility(View.GONE);
        DuTriggerADActivity.getNativeAd(activity).registerViewForInteraction(DuTriggerADActivity.getAdCard(activity));
    }
}
