/*
 * Runnable, posted 150 ms after a release on the CPU wheel, that calls the activity's
 * onCoolButtonClick through the touch listener.
 */
package com.app.cooler.ui.main;

class LeftTouchCooldownTask implements Runnable {

    final ButtonTouchListener touchListener;

    LeftTouchCooldownTask(ButtonTouchListener touchListener) {

        this.touchListener = touchListener;
    }

    @Override
    public void run() {

        touchListener.activity.onCoolButtonClick();
    }
}
