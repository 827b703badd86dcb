/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: the chart's drawing
 * area.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart that the lines are drawn in. */
public class ViewPortHandler {

    final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
