// Stand-in for the AChartEngine chart library (not served on Maven Central): the point styles.
package org.achartengine.chart;

/** How each data point of a line series is marked. */
public enum PointStyle {
    /**
     * Only CIRCLE here; the library has more styles.
     */
    CIRCLE
}
