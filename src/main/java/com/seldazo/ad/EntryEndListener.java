/*
 * Drives the second stage of the gift-box screen. At animation start it reveals the box contents
 * and decorations. At animation end it requests a DU native ad with itself as the ad listener. An
 * answer is accepted only while the activity is alive and the intro set captured at request time
 * is still the current one and still running. The intro is then cancelled and the ad is bound
 * through the activity's static helpers.
 */
package com.seldazo.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

/**
 * The lid is pushed off: the gift, the sunshine, the stars and the halos show while it slides,
 * and once it is off the DU ad is requested. A loaded ad stops the intro (which also drops the
 * delayed outro) and is bound; on an error nothing happens here, the delayed outro shows the
 * failure.
 */
public class EntryEndListener extends AnimatorListenerAdapter implements DuAdListener {

    private final DuTriggerADActivity activity;
    /**
     * The intro set that was current when the ad was requested, compared in onAdLoaded so an
     * answer meant for an earlier run is ignored.
     */
    private AnimatorSet entry;

    public EntryEndListener(DuTriggerADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        DuTriggerADActivity.getBoxInside(activity).setVisibility(View.VISIBLE);
        DuTriggerADActivity.getSunshine(activity).setVisibility(View.VISIBLE);
        for (View star : DuTriggerADActivity.getStars(activity)) {
            star.setVisibility(View.VISIBLE);
        }
        for (View halo : DuTriggerADActivity.getHalos(activity)) {
            halo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A finishing screen neither requests an ad nor touches views.
        if (activity.isFinishing()) {
            return;
        }
        // Captured before loading: a retry replaces the activity's set, which makes this
        // listener's later answer stale.
        entry = DuTriggerADActivity.getEntryAnimators(activity);
        DuNativeAd nativeAd = DuTriggerADActivity.getNativeAd(activity);
        nativeAd.fill();
        nativeAd.setMobulaAdListener(this);
        nativeAd.load();
    }

    @Override
    public void onAdLoaded(DuNativeAd ad) {
        // Too late once the outro has ended this intro, or a retry has started another one.
        if (activity.isFinishing() || entry != DuTriggerADActivity.getEntryAnimators(activity) || !entry.isRunning()) {
            return;
        }
        // Cancel before binding, so the intro's end listener has run before the ad views are
        // filled.
        DuTriggerADActivity.cancelAnimations(activity);
        DuTriggerADActivity.bindAd(activity, ad);
    }

    @Override
    public void onError(DuNativeAd ad, AdError error) {
    }

    /**
     * Ad clicks need no handling on this screen.
     */
    @Override
    public void onClick(DuNativeAd ad) {
    }
}
