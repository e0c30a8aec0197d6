/*
 * Plain stand-in for the line chart library (MPAndroidChart 2.x API, com.github.mikephil.charting),
 * which no registry here serves. Only the members the app calls, and what drawing needs.
 */
package com.github.mikephil.charting.data;

/** One value at an index on the x axis. */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
