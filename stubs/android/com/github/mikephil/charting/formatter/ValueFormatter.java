/*
 * Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (the v2 interface) from
 * MPAndroidChart v2 (com.github.PhilJay:MPAndroidChart).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Turns a drawn value into its label.
 */
public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
