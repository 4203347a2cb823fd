/*
 * Moves the fan view's pivot to 80% of its current width and 30% of its height; for example, a
 * 200x100 view gets pivot (160, 30).
 */
package com.app.cooler.ui.result;

class PivotSetupRunnable implements Runnable {

    final CoolingSnowTransitionAnimation animation;

    PivotSetupRunnable(CoolingSnowTransitionAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        this.animation.fanView.setPivotX(this.animation.fanView.getWidth() * 0.8f);
        this.animation.fanView.setPivotY(this.animation.fanView.getHeight() * 0.3f);
    }
}
