/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: value-to-pixel
 * mapping.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values to pixels of the drawing area. */
public class Transformer {

    private final RectF content;
    private final float xMin;
    private final float xRange;
    private final float yMin;
    private final float yRange;

    public Transformer(RectF content, float xMin, float xMax, float yMin, float yMax) {
        this.content = content;
        this.xMin = xMin;
        this.xRange = xMax > xMin ? xMax - xMin : 1f;
        this.yMin = yMin;
        this.yRange = yMax > yMin ? yMax - yMin : 1f;
    }

    public RectF getContent() {
        return content;
    }

    public float pixelX(float x) {
        return content.left + (x - xMin) / xRange * content.width();
    }

    public float pixelY(float y) {
        return content.bottom - (y - yMin) / yRange * content.height();
    }
}
