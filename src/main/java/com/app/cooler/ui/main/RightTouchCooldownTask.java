/*
 * Runnable, posted 150 ms after a release on the RAM wheel, that calls the activity's
 * onCoolButtonClick through the touch listener.
 */
package com.app.cooler.ui.main;

class RightTouchCooldownTask implements Runnable {

    final ButtonTouchListener touchListener;

    RightTouchCooldownTask(ButtonTouchListener touchListener) {

        this.touchListener = touchListener;
    }

    @Override
    public void run() {

        touchListener.activity.onCoolButtonClick();
    }
}
