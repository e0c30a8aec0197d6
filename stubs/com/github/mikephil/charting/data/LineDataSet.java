/*
 * Plain stand-in for the line chart library (MPAndroidChart 2.x API, com.github.mikephil.charting),
 * which no registry here serves. Only the members the app calls, and what drawing needs.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** The entries of one line, its label and how it is drawn. */
public class LineDataSet {
    private final List<Entry> yVals;
    private final String label;
    private boolean drawFilled;
    /**
     * Fill, line and circle colours start as grays in this stub, whereas MPAndroidChart 2.x gives
     * all three a different, shared default colour.
     */
    private int fillColor = Color.LTGRAY;
    private int color = Color.DKGRAY;
    private int circleColor = Color.DKGRAY;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }
}
