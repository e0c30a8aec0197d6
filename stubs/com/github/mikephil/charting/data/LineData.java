/*
 * Plain stand-in for the line chart library (MPAndroidChart 2.x API, com.github.mikephil.charting),
 * which no registry here serves. Only the members the app calls, and what drawing needs.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/** The x axis labels and the data set drawn over them. */
public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        // Holds exactly one data set; MPAndroidChart's LineData also accepts more.
        this.dataSets = Collections.singletonList(dataSet);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
