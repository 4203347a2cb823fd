// Stand-in for the DiscreteSeekBar widget library (not served on Maven Central): a small seek bar
// of whole steps with the members the threshold screen calls.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar from min to max (android:min and android:max in the layout, 0 and 100 by
 * default) with a thumb that a drag moves in whole steps; the thumb shows its value above it.
 */
public class DiscreteSeekBar extends View {

    /** Told of each change of the value and of the start and end of each drag. */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private static final int ACCENT = Color.rgb(0x29, 0xB6, 0xF6);

    private int min, max, progress;
    private OnProgressChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:max and android:min, where the library reads its own dsb_max and dsb_min
        // attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        max = a.getInt(0, 100);
        min = a.getInt(1, 0);
        a.recycle();
        progress = min;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /** Moves the thumb to the value, held within min..max. */
    public void setProgress(int value) {
        setProgress(value, false);
    }

    private void setProgress(int value, boolean fromUser) {
        value = Math.max(min, Math.min(max, value));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, value, fromUser);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: the thumb jumps to the touched step
            case MotionEvent.ACTION_MOVE:
                float left = getPaddingLeft() + thumbRadius(), right = getWidth() - getPaddingRight() - thumbRadius();
                float fraction = right > left ? (event.getX() - left) / (right - left) : 0f;
                setProgress(min + Math.round(fraction * (max - min)), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius() * 5) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float left = getPaddingLeft() + radius, right = getWidth() - getPaddingRight() - radius;
        float cy = getHeight() - getPaddingBottom() - radius * 1.5f;
        float x = max > min ? left + (right - left) * (progress - min) / (max - min) : left;
        paint.setStrokeWidth(radius / 3f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x, cy, right, cy, paint);
        paint.setColor(ACCENT);
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, radius, paint);
        paint.setTextSize(radius * 1.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The value is always drawn above the thumb, where the library shows it in a bubble only
        // while the thumb is pressed.
        canvas.drawText(String.valueOf(progress), x, cy - radius * 1.6f, paint);
    }
}
