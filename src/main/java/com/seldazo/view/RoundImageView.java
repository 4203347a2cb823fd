/*
 * Clips all of the view's drawing to a circle centred in its bounds; the path is rebuilt on every
 * draw, so size changes are followed.
 */
package com.seldazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Ad icon of the gift-box screen: the image and its background are shown inside a circle. */
public class RoundImageView extends ImageView {

    private final Path circle = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side: a 120×80 view gets a circle of radius 40 centred at
        // (60, 40).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting later drawing on the same
        // canvas.
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
