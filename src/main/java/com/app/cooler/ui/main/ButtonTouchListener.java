/*
 * Touch listener for the CPU and RAM wheels that gives press feedback and starts cooling on
 * release. A press shrinks the view and, if a sound pool exists, plays a random clip for that
 * wheel. A release restores the size and, when it lands inside the view, triggers that wheel's
 * animation and posts a cooldown task that calls onCoolButtonClick 150 ms later. Every release
 * also replays the scale animation.
 */
package com.app.cooler.ui.main;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ButtonTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    ButtonTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Coordinates are relative to the view, and the bounds check on release relies on that.
        float xp = event.getX();
        float yp = event.getY();

        float width = v.getWidth();
        float height = v.getHeight();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                v.setScaleX(0.9f);
                v.setScaleY(0.9f);

                if (activity.soundPool != null) {

                    if (v.getId() == com.phone.cooler.android.R.id.progressBar_CPU) {

                        // Random index from 1 to 3, so cpuSoundIds needs entries for 1 through 3.
                        int sound = (int) (Math.random() * 3) + 1;

                        activity.soundPool.play(activity.cpuSoundIds.get(sound), 1, 1, 0, 0, 1);
                    } else if (v.getId() == com.phone.cooler.android.R.id.progressBar_RAM) {

                        // Random index from 1 to 5, so ramSoundIds needs entries for 1 through 5.
                        int sound = (int) (Math.random() * 5) + 1;

                        activity.soundPool.play(activity.ramSoundIds.get(sound), 1, 1, 0, 0, 1);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:

                v.setScaleX(1f);
                v.setScaleY(1f);
                // A release outside the view cancels the action: for example, with width 200 an xp
                // of 210 skips the trigger.
                if (xp >= 0 && xp <= width && yp >= 0 && yp <= height) {

                    if (v.getId() == activity.cpuWheel.getId()) {
                        activity.triggerAnimations(true, false);

                        activity.handler.postDelayed(new LeftTouchCooldownTask(this), 150);
                    }
                    if (v.getId() == activity.ramWheel.getId()) {
                        activity.triggerAnimations(false, true);

                        activity.handler.postDelayed(new RightTouchCooldownTask(this), 150);
                    }
                }

                Animation animation = AnimationUtils.loadAnimation(activity, com.phone.cooler.android.R.anim.scale);

                v.startAnimation(animation);

                break;
        }

        // Returning true consumes each event, so the view's own touch handling and its click
        // listeners do not run.
        return true;
    }
}
