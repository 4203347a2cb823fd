// Stand-in for the AChartEngine chart library (not served on Maven Central): makes the chart view.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /**
     * A line chart view of the dataset as the renderer sets it. It reads both at each draw, so
     * invalidate() shows their latest points and ranges.
     */
    public static View a(Context context, final XYMultipleSeriesDataset dataset, final XYMultipleSeriesRenderer renderer) {
        // A plain View with no touch handling, unlike the library's GraphicalView, which can pan
        // and zoom.
        return new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                renderer.draw(canvas, getWidth(), getHeight(), dataset);
            }
        };
    }
}
