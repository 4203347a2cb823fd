/*
 * Draws the track and the used arc from the same start angle on one square centered inside the
 * padding, so the two arcs line up exactly.
 */
package com.app.cooler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The CPU and RAM usage wheels of the main screen: a 270-degree track open at the bottom, with
 * the used part drawn over it. The progress is in degrees, so a percent p shows as
 * p × 2.7 × progressScale ("progress" is animated through ObjectAnimator).
 */
public class ProgressWheel extends View {

    /**
     * 135 degrees points to the lower left. Sweeping 270 degrees clockwise, the track ends at the
     * lower right (45 degrees), leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float FULL_SWEEP = 270f;

    /** The callers' factor from percent × 2.7 to degrees: 1 maps 100 % onto the whole track. */
    public float progressScale = 1f;

    /**
     * The swept angle in degrees, kept within 0..270 by setProgress.
     */
    private float progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.argb(64, 255, 255, 255));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.WHITE);
    }

    /** Sets the swept angle in degrees; an overshoot past either end stops at the track's end. */
    public void setProgress(float progress) {
        // Example: 50 % at scale 1 is 135 degrees, half the track; 120 % would be 324 degrees and
        // is drawn as 270.
        this.progress = Math.max(0f, Math.min(progress, FULL_SWEEP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, measured with the padding included.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        trackPaint.setStrokeWidth(stroke);
        barPaint.setStrokeWidth(stroke);
        // The stroke width is subtracted so the outer edge of the arcs stays inside the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, START_ANGLE, FULL_SWEEP, false, trackPaint);
        canvas.drawArc(bounds, START_ANGLE, progress, false, barPaint);
    }
}
