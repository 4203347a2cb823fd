/*
 * Draws two arcs on the same centered square: the full background ring, and the done arc, whose
 * sweep is progress × 360 degrees.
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
 * Round progress ring of the long-lasting cooling overlay: the done fraction (0..1) is drawn
 * clockwise from the top over a faint full ring.
 */
public class MateriaProgressWheel extends View {

    /**
     * The done fraction, always within 0..1 after setProgress.
     */
    private float progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public MateriaProgressWheel(Context context) {
        this(context, null);
    }

    public MateriaProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.argb(64, 255, 255, 255));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.WHITE);
    }

    /** Sets the done fraction; values outside 0..1 (or NaN) are held at the nearest end. */
    public void setProgress(float progress) {
        this.progress = progress > 0f ? Math.min(progress, 1f) : 0f;
        // Redraws at once; no animation happens here.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a sixteenth of the shorter side, but at least 2 px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 16f);
        ringPaint.setStrokeWidth(stroke);
        barPaint.setStrokeWidth(stroke);
        // The square is shrunk by one stroke so the outer half of the stroke stays inside the
        // view. Example: a 160 × 200 view gives stroke 10, size 150, left 5 and top 25.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, 0f, 360f, false, ringPaint);
        // -90 degrees is 12 o'clock, so a progress of 0.25 sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(bounds, -90f, 360f * progress, false, barPaint);
    }
}
