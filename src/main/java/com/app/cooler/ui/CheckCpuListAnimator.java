/*
 * Refreshes CheckCpuActivity's list adapter with the current last visible position, then plays a
 * staggered fade-and-slide animation on each visible row. The activity's animation listener is
 * attached to the last row's animation so the activity is told when the sequence finishes.
 */
package com.app.cooler.ui;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class CheckCpuListAnimator implements Runnable {
    final CheckCpuActivity activity;

    CheckCpuListAnimator(CheckCpuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.setLastVisiblePosition(activity.listView.getLastVisiblePosition());
        activity.adapter.notifyDataSetChanged();
        int count = activity.listView.getChildCount() + 1;

        for(int i = 0; i < count; ++i) {
            AnimationSet set = new AnimationSet(true);
            // Each row fades to 30% opacity while sliding right by its own full width;
            // setFillAfter keeps it in that end state.
            AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.3F);
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            set.addAnimation(alpha);
            set.addAnimation(translate);
            set.setInterpolator(new AccelerateInterpolator());
            // The stagger grows logarithmically and is capped at 200. Row 0 gets duration 300 and
            // offset 0. Row 1 gets index 60.2, duration 239 and offset 120. Row 9 and later get
            // duration 100 and offset 400, so later rows start later but move faster.
            float index = (float) (200.0D * Math.log10(i + 1));
            if (index > 200.0F) {
                index = 200.0F;
            }

            set.setDuration((int) (300.0F - index));
            set.setStartOffset((int) (2.0F * index));
            set.setFillAfter(true);

            try {
                activity.listView.getChildAt(i).startAnimation(set);
                if (i == activity.listView.getChildCount() - 1) {
                    set.setAnimationListener(activity.animationListener);
                }
            } catch (Exception e) {
            }
        }

    }
}
