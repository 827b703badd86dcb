/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: one line's points
 * and style.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** The points of one line and how it is drawn. */
public class LineDataSet {

    /** How the points are joined. */
    public enum Mode {
        /** A smooth curve through the points. */
        CUBIC_BEZIER,
        /** Curves that leave and reach each point level. */
        HORIZONTAL_BEZIER
    }

    final List<Entry> entries;
    final String label;
    Mode mode = Mode.CUBIC_BEZIER;
    boolean drawFilled;
    boolean drawCircles = true;
    int color = Color.rgb(140, 234, 255);
    int fillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
