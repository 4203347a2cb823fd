// Stand-in for the AChartEngine chart library (not served on Maven Central): one line series,
// with the members the main screen calls (one-letter ones included).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A titled series of (x, y) points in the order they were added. */
public class XYSeries {

    private final String title;
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Adds a point. */
    public synchronized void a(double x, double y) {
        points.add(new double[]{x, y});
    }

    /** Removes every point. */
    public synchronized void c() {
        points.clear();
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }

    /** Smallest x, or Double.MAX_VALUE when empty. */
    public double i() {
        return extreme(0, true);
    }

    /** Smallest y, or Double.MAX_VALUE when empty. */
    public double j() {
        return extreme(1, true);
    }

    /** Largest y, or -Double.MAX_VALUE when empty. */
    public double l() {
        return extreme(1, false);
    }

    private synchronized double extreme(int axis, boolean min) {
        double result = min ? Double.MAX_VALUE : -Double.MAX_VALUE;
        for (double[] point : points) {
            result = min ? Math.min(result, point[axis]) : Math.max(result, point[axis]);
        }
        return result;
    }
}
