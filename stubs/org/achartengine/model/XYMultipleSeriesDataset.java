// Stand-in for the AChartEngine chart library (not served on Maven Central): the series drawn
// by one chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

    private final List<XYSeries> series = new ArrayList<>();

    /** Adds a series; it is drawn with the renderer's series renderer of the same index. */
    public void a(XYSeries s) {
        series.add(s);
    }

    /**
     * The live list, where the library returns an XYSeries array.
     */
    public List<XYSeries> getSeries() {
        return series;
    }
}
