/*
 * Countdown timer that, on each tick, writes the current time formatted by the activity's
 * timeFormat into chartTimeText. On finish it restarts activity.countdownTimer so the clock keeps
 * updating.
 */
package com.app.cooler.ui.main;

import android.os.CountDownTimer;

import java.util.Date;

class ClockUpdateTimer extends CountDownTimer {

    final MainActivity activity;

    ClockUpdateTimer(MainActivity activity, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        String time = "";

        time += activity.timeFormat.format(new Date());

        activity.chartTimeText.setText(time);
    }

    @Override
    public void onFinish() {

        activity.countdownTimer.start();
    }
}
