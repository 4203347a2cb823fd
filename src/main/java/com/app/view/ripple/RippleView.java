/*
 * Draws a fading white circle over the layout's children after each enabled touch-down, but leaves
 * touch handling to RelativeLayout. onTouchEvent starts a ripple. startRipple sets the centre and
 * creates an animator that grows radius and lowers the paint's alpha on every frame. dispatchDraw
 * paints the circle only while that animator runs. A new touch-down cancels a running ripple and
 * starts again from the new point.
 */
package com.app.view.ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Clickable container (buttons, rows, the action bar's back area) that answers a touch with a
 * circle of light spreading from the finger over its children. Clicks go through at once.
 */
public class RippleView extends RelativeLayout {

    /**
     * Milliseconds for the radius to grow from zero to its full size.
     */
    private static final long DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float centerX, centerY, radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startRipple(event.getX(), event.getY());
        }
        // The super call still decides the return value and the click handling, so the ripple
        // never consumes the touch itself.
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        if (animator != null) {
            animator.cancel();
        }
        centerX = x;
        centerY = y;
        // The distance to the farthest corner, so the circle covers the whole view at the end; a
        // touch at (10, 20) in a 100x50 view gives hypot(90, 30), about 94.9.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                // The light fades out as it spreads and is gone at the edge.
                paint.setAlpha((int) (90 * (1f - animation.getAnimatedFraction())));
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the circle lies over them.
        super.dispatchDraw(canvas);
        // Nothing is drawn before the first touch, while animator is still null, or once the
        // animation has ended.
        if (animator != null && animator.isRunning()) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
