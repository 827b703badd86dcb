/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: what the axes
 * share.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: its style and, once laid out, its label values. */
public abstract class AxisBase extends ComponentBase {

    /** The label values of the last layout, lowest first; mEntryCount of them are valid. */
    public float[] mEntries = new float[0];
    public int mEntryCount;

    boolean drawAxisLine = true;
    boolean drawGridLines = true;
    boolean drawLabels = true;
    boolean centerAxisLabels;
    int labelCount = 6;
    int axisLineColor = Color.GRAY;
    int gridColor = Color.LTGRAY;
    int textColor = Color.BLACK;
    float textSize = 10f;
    Typeface typeface;
    IAxisValueFormatter valueFormatter;
    boolean customAxisMin;
    float axisMinimum;

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    /** Labels sit between the label values instead of on them. */
    public void setCenterAxisLabels(boolean centerAxisLabels) {
        this.centerAxisLabels = centerAxisLabels;
    }

    /** The number of labels; the plain chart always spaces them evenly. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, count);
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** In dp. */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    /** The axis starts at the data's lowest value again. */
    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    /** Spreads labelCount label values evenly from min to max into mEntries. */
    public void computeEntries(float min, float max) {
        if (mEntries.length < labelCount) {
            mEntries = new float[labelCount];
        }
        mEntryCount = labelCount;
        float step = (max - min) / (labelCount - 1);
        for (int i = 0; i < labelCount; i++) {
            mEntries[i] = min + step * i;
        }
    }

    /** The paint for this axis's labels. */
    Paint labelPaint(float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize * density);
        paint.setTypeface(typeface);
        return paint;
    }

    /** The label text for a value, from the formatter when one is set. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
