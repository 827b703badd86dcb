/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: the drawing of the
 * line.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a chart's line and its point values. */
public class LineChartRenderer {

    private float valueOffsetY;

    /** Moves the point values down (positive) or up (negative), in dp. */
    public void setValueOffsetY(float valueOffsetY) {
        this.valueOffsetY = valueOffsetY;
    }

    public void drawData(Canvas canvas, LineData data, Transformer t, ViewPortHandler viewPortHandler, float density) {
        data.draw(canvas, t, viewPortHandler, valueOffsetY, density);
    }
}
