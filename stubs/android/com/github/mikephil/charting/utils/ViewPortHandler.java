/*
 * Stand-in for com.github.mikephil.charting.utils.ViewPortHandler from MPAndroidChart v2
 * (com.github.PhilJay:MPAndroidChart). Only passed to value formatters; the stand-in chart keeps
 * its drawing area in it.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The area of a chart view that its content is drawn into.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public void setChartDimens(float width, float height) {
        contentRect.set(0f, 0f, width, height);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
