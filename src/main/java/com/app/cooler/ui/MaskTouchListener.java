/*
 * allowTouch is fixed at construction and alone decides every answer. The listener never looks at
 * the event or the view, so a masking view needs a new listener to change its behaviour.
 */
package com.app.cooler.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true consumes the touch. With allowTouch false the view swallows every touch, and with
 * it true touches pass on.
 */
class MaskTouchListener implements View.OnTouchListener {

    private final CheckCpuActivity activity;
    private final boolean allowTouch;

    MaskTouchListener(CheckCpuActivity activity, boolean allowTouch) {
        this.activity = activity;
        this.allowTouch = allowTouch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return !allowTouch;
    }
}
