/*
 * Keeps the on/off state separate from a knob position that a ValueAnimator moves. toggle()
 * changes the state and starts the slide, while onDraw renders from position alone, so the look
 * trails the state for the 200 ms slide.
 */
package com.app.view.materialanimatedswitch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch of the settings screens: a track with a knob that slides to the right when on.
 * A tap, or {@link #toggle()}, flips it and tells the listener the new state.
 */
public class MaterialAnimatedSwitch extends View {

    /** Told of every change of the switch's state, whether by a tap or by {@link #toggle()}. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private static final int ON_COLOR = Color.rgb(0x29, 0xB6, 0xF6);
    private static final int OFF_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    /**
     * PRESS means on and RELEASE means off; a new switch starts off.
     */
    private MaterialAnimatedSwitchState state = MaterialAnimatedSwitchState.RELEASE;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /** Knob position, 0 at the left (off) to 1 at the right (on). */
    private float position;
    private ValueAnimator animator;

    public MaterialAnimatedSwitch(Context context) {
        this(context, null);
    }

    public MaterialAnimatedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public MaterialAnimatedSwitchState getCurrentState() {
        return state;
    }

    /** Flips the switch, slides the knob across and tells the listener. */
    public void toggle() {
        boolean checked = state != MaterialAnimatedSwitchState.PRESS;
        state = checked ? MaterialAnimatedSwitchState.PRESS : MaterialAnimatedSwitchState.RELEASE;
        // Cancelling stops the old slide from moving position while the new one runs.
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current position, so a second tap mid-slide reverses smoothly. Example:
        // turning off at 0.4, the knob runs from 0.4 to 0 in 200 ms.
        animator = ValueAnimator.ofFloat(position, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // Called at once, while the knob is still sliding.
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    @Override
    public boolean performClick() {
        // A tap on a clickable view reaches performClick, so this is where taps flip the switch.
        // super then runs any click listener and the accessibility event.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets a 52 × 32 dp switch.
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 2, a wrap_content switch is 104 × 64 px; an exact size from the
        // layout overrides this.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The knob radius is half the height or a quarter of the width, whichever is smaller.
        // Example: 104 × 64 px with no padding gives 26, and the track then spans x 26 to 78 and
        // is 26 tall.
        float knob = Math.min(height, width / 2f) / 2f;
        float cy = getPaddingTop() + height / 2f;
        float left = getPaddingLeft() + knob;
        float right = getPaddingLeft() + width - knob;
        track.set(left, cy - knob / 2f, right, cy + knob / 2f);
        // Colors switch to the on scheme once the knob passes the middle.
        paint.setColor(position > 0.5f ? ON_COLOR : OFF_COLOR);
        paint.setAlpha(128);
        canvas.drawRoundRect(track, knob / 2f, knob / 2f, paint);
        // setColor resets alpha from the opaque color, so the knob is drawn fully opaque over the
        // half-transparent track.
        paint.setColor(position > 0.5f ? ON_COLOR : Color.WHITE);
        canvas.drawCircle(left + (right - left) * position, cy, knob, paint);
        // A grey outline is drawn over the same circle. The style is then set back to FILL so the
        // next draw starts with filled shapes.
        paint.setColor(OFF_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(left + (right - left) * position, cy, knob, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
