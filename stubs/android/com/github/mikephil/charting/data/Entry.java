/*
 * Stand-in for com.github.mikephil.charting.data.Entry from MPAndroidChart v2
 * (com.github.PhilJay:MPAndroidChart).
 */
package com.github.mikephil.charting.data;

/**
 * One value of a data set and the index of its x label.
 */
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

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val (sum): " + val;
    }
}
