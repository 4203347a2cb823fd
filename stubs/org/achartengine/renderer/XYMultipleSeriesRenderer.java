// Stand-in for the AChartEngine chart library (not served on Maven Central): the look of a line
// chart, with the setters the main screen calls (one-letter ones included), and its drawing.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
    private String chartTitle, xTitle, yTitle;
    /** An empty or unusable range (min not below max) is taken from the data. */
    private double xMin, xMax, yMin, yMax;
    private int axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY, axisTitleColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY, gridColor = Color.DKGRAY;
    private int xLabels = 5, yLabels = 5;
    private boolean showLegend = true, showLabels = true, showGrid, showAxes = true, antialiasing = true;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.RIGHT;
    private float labelsTextSize = 10f, pointSize = 3f;
    /** Top, left, right, bottom, in pixels. */
    private int[] margins = {20, 30, 10, 20};
    private int marginsColor = Color.TRANSPARENT, backgroundColor = Color.BLACK;
    private boolean applyBackgroundColor;
    private final Paint paint = new Paint();
    private final Path path = new Path();

    /** Adds the renderer of the next series. */
    public void a(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    /** Chart title, drawn at the top; null for none. */
    public void a(String title) {
        chartTitle = title;
    }

    /** X axis title; null for none. */
    public void b(String title) {
        xTitle = title;
    }

    /** Y axis title; null for none. */
    public void c(String title) {
        yTitle = title;
    }

    /** Start of the X range. */
    public void a(double min) {
        xMin = min;
    }

    /** End of the X range. */
    public void b(double max) {
        xMax = max;
    }

    /** Start of the Y range. */
    public void c(double min) {
        yMin = min;
    }

    /** End of the Y range. */
    public void d(double max) {
        yMax = max;
    }

    /** Colour of the axes. */
    public void e(int color) {
        axesColor = color;
    }

    /** Colour of the chart title. */
    public void d(int color) {
        labelsColor = color;
    }

    /** Colour of the X and Y axis titles. */
    public void f(int color) {
        axisTitleColor = color;
    }

    /** Number of X steps labelled (and gridded); 0 for none. */
    public void t(int count) {
        xLabels = count;
    }

    /** Number of Y steps labelled (and gridded); 0 for none. */
    public void w(int count) {
        yLabels = count;
    }

    /** Whether the series titles are listed under the chart. */
    public void d(boolean show) {
        showLegend = show;
    }

    /** Whether the axis labels are drawn. */
    public void t(boolean show) {
        showLabels = show;
    }

    /** Colour of the grid lines. */
    public void c(int color) {
        gridColor = color;
    }

    /** Whether grid lines are drawn at the labelled steps. */
    public void c(boolean show) {
        showGrid = show;
    }

    /** Whether the axes are drawn. */
    public void k(boolean show) {
        showAxes = show;
    }

    /** Whether lines and text are antialiased. */
    public void m(boolean antialias) {
        antialiasing = antialias;
    }

    /** Alignment of the Y labels against the Y axis. */
    public void b(Paint.Align align) {
        yLabelsAlign = align;
    }

    /** Alignment of the X labels under their step. */
    public void a(Paint.Align align) {
        xLabelsAlign = align;
    }

    /** Colour of the X labels. */
    public void D(int color) {
        xLabelsColor = color;
    }

    /** Colour of the labels of a Y scale; the chart has one scale, 0. */
    public void b(int scale, int color) {
        // The scale is ignored here, so every Y label takes this colour, where the library keeps
        // one colour per scale.
        yLabelsColor = color;
    }

    /** Text size of labels and titles, in pixels. */
    public void b(float size) {
        labelsTextSize = size;
    }

    /** Radius of the point markers, in pixels. */
    public void k(float size) {
        pointSize = size;
    }

    /** Margins around the plot area: top, left, right, bottom, in pixels. */
    public void a(int[] margins) {
        this.margins = margins;
    }

    /** Panning along X and Y: the chart is drawn as set and never pans. */
    public void a(boolean x, boolean y) {
    }

    /** Zooming along X and Y: the chart is drawn as set and never zooms. */
    public void b(boolean x, boolean y) {
    }

    /** Colour of the margins. */
    public void x(int color) {
        marginsColor = color;
    }

    /** Whether the background colour is painted. */
    public void a(boolean apply) {
        applyBackgroundColor = apply;
    }

    /** Background colour, painted when applied. */
    public void b(int color) {
        backgroundColor = color;
    }

    /** Draws the dataset's series as lines over the set background, margins, grid, axes and labels. */
    public void draw(Canvas canvas, int width, int height, XYMultipleSeriesDataset dataset) {
        // This stub draws the chart in the renderer itself; in the library a chart class such as
        // LineChart does the drawing from the renderer's settings.
        paint.reset();
        paint.setAntiAlias(antialiasing);
        paint.setTextSize(labelsTextSize);
        if (applyBackgroundColor) {
            canvas.drawColor(backgroundColor);
        }
        float left = margins[1], top = margins[0], right = width - margins[2], bottom = height - margins[3];
        paint.setColor(marginsColor);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);

        double[] range = dataRange(dataset);
        if (range == null) {
            return;
        }
        for (int i = 0; i <= xLabels && xLabels > 0; i++) {
            float x = left + (right - left) * i / xLabels;
            if (showGrid) {
                paint.setColor(gridColor);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (showLabels) {
                paint.setColor(xLabelsColor);
                paint.setTextAlign(xLabelsAlign);
                canvas.drawText(format(range[0] + (range[1] - range[0]) * i / xLabels), x, bottom + labelsTextSize, paint);
            }
        }
        for (int i = 0; i <= yLabels && yLabels > 0; i++) {
            float y = bottom - (bottom - top) * i / yLabels;
            if (showGrid) {
                paint.setColor(gridColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (showLabels) {
                paint.setColor(yLabelsColor);
                paint.setTextAlign(yLabelsAlign);
                float x = yLabelsAlign == Paint.Align.RIGHT ? left - 4 : left + 4;
                canvas.drawText(format(range[2] + (range[3] - range[2]) * i / yLabels), x, y, paint);
            }
        }
        if (showAxes) {
            paint.setColor(axesColor);
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        drawTitles(canvas, width, height, left, top, bottom);

        int saved = canvas.save();
        canvas.clipRect(left, top, right, bottom);
        List<XYSeries> series = dataset.getSeries();
        for (int s = 0; s < series.size() && s < seriesRenderers.size(); s++) {
            drawSeries(canvas, series.get(s), seriesRenderers.get(s), range, left, top, right, bottom);
        }
        canvas.restoreToCount(saved);
        if (showLegend) {
            drawLegend(canvas, series, left, height);
        }
    }

    /** The set ranges, each axis taken from the data where its range is unusable; null without data. */
    private double[] dataRange(XYMultipleSeriesDataset dataset) {
        double[] range = {xMin, xMax, yMin, yMax};
        double[] data = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (XYSeries series : dataset.getSeries()) {
            for (int i = 0; i < series.getItemCount(); i++) {
                data[0] = Math.min(data[0], series.getX(i));
                data[1] = Math.max(data[1], series.getX(i));
                data[2] = Math.min(data[2], series.getY(i));
                data[3] = Math.max(data[3], series.getY(i));
            }
        }
        for (int axis = 0; axis < 4; axis += 2) {
            // Both ends of an axis come from the data together, with an unset end counting as 0,
            // where the library fills each unset end from the data on its own.
            if (!(range[axis] < range[axis + 1]) || Double.isInfinite(range[axis + 1] - range[axis])) {
                if (data[axis] > data[axis + 1]) {
                    return null;
                }
                // A single value gets a unit-wide range around it.
                double pad = data[axis] == data[axis + 1] ? 1 : 0;
                range[axis] = data[axis] - pad;
                range[axis + 1] = data[axis + 1] + pad;
            }
        }
        return range;
    }

    private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer renderer, double[] range,
                            float left, float top, float right, float bottom) {
        int count = series.getItemCount();
        float[] xs = new float[count], ys = new float[count];
        path.reset();
        for (int i = 0; i < count; i++) {
            xs[i] = (float) (left + (series.getX(i) - range[0]) / (range[1] - range[0]) * (right - left));
            ys[i] = (float) (bottom - (series.getY(i) - range[2]) / (range[3] - range[2]) * (bottom - top));
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        paint.setColor(renderer.color);
        paint.setStrokeWidth(renderer.lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        if (renderer.pointStyle == PointStyle.CIRCLE) {
            paint.setStyle(renderer.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(xs[i], ys[i], pointSize, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
    }

    private void drawTitles(Canvas canvas, int width, int height, float left, float top, float bottom) {
        paint.setTextAlign(Paint.Align.CENTER);
        if (chartTitle != null) {
            paint.setColor(labelsColor);
            canvas.drawText(chartTitle, width / 2f, Math.max(labelsTextSize, top - 4), paint);
        }
        paint.setColor(axisTitleColor);
        if (xTitle != null) {
            canvas.drawText(xTitle, width / 2f, height - 4, paint);
        }
        if (yTitle != null) {
            int saved = canvas.save();
            canvas.rotate(-90, labelsTextSize, (top + bottom) / 2f);
            canvas.drawText(yTitle, labelsTextSize, (top + bottom) / 2f, paint);
            canvas.restoreToCount(saved);
        }
    }

    private void drawLegend(Canvas canvas, List<XYSeries> series, float left, int height) {
        paint.setTextAlign(Paint.Align.LEFT);
        float x = left;
        for (int s = 0; s < series.size() && s < seriesRenderers.size(); s++) {
            paint.setColor(seriesRenderers.get(s).color);
            canvas.drawRect(x, height - labelsTextSize, x + labelsTextSize, height - 2, paint);
            x += labelsTextSize * 1.5f;
            String title = String.valueOf(series.get(s).getTitle());
            canvas.drawText(title, x, height - 2, paint);
            x += paint.measureText(title) + labelsTextSize;
        }
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 10) / 10d);
    }
}
