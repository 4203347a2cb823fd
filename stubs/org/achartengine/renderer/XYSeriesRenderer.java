// Stand-in for the AChartEngine chart library (not served on Maven Central): how one series is
// drawn.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

    int color = Color.BLUE;
    /**
     * Null by default, so no markers are drawn, where the library's default style is POINT.
     */
    PointStyle pointStyle;
    boolean fillPoints;
    float lineWidth = 1f;

    /** Line and point colour. */
    public void a(int color) {
        this.color = color;
    }

    /** Point marker; none when unset. */
    public void a(PointStyle style) {
        this.pointStyle = style;
    }

    /** Filled (true) or outlined point markers. */
    public void f(boolean fill) {
        this.fillPoints = fill;
    }

    /** Line width in pixels. */
    public void b(float width) {
        this.lineWidth = width;
    }
}
