/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: a vertical axis.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Transformer;

/** A vertical axis, left or right of the chart. */
public class YAxis extends AxisBase {

    boolean drawZeroLine;
    int zeroLineColor = Color.GRAY;

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public void setZeroLineColor(int color) {
        this.zeroLineColor = color;
    }

    /** Where the axis starts: the set minimum, or the data's lowest value. */
    public float minimumFor(float dataMin) {
        return customAxisMin ? axisMinimum : dataMin;
    }

    /** The width the labels of the computed entries need beside the drawing area. */
    public float labelWidth(float density) {
        if (!enabled || !drawLabels) {
            return 0f;
        }
        Paint paint = labelPaint(density);
        float width = 0f;
        for (int i = 0; i < mEntryCount; i++) {
            width = Math.max(width, paint.measureText(getFormattedLabel(mEntries[i])));
        }
        return width + 4f * density;
    }

    /** Draws the grid lines, the zero line, the axis line and the labels, on the given side. */
    public void draw(Canvas canvas, Transformer t, float density, boolean left) {
        if (!enabled) {
            return;
        }
        RectF content = t.getContent();
        float axisX = left ? content.left : content.right;
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStrokeWidth(density);
        if (drawGridLines) {
            line.setColor(gridColor);
            for (int i = 0; i < mEntryCount; i++) {
                float y = t.pixelY(mEntries[i]);
                canvas.drawLine(content.left, y, content.right, y, line);
            }
        }
        if (drawZeroLine) {
            line.setColor(zeroLineColor);
            float y = t.pixelY(0f);
            canvas.drawLine(content.left, y, content.right, y, line);
        }
        if (drawAxisLine) {
            line.setColor(axisLineColor);
            canvas.drawLine(axisX, content.top, axisX, content.bottom, line);
        }
        if (drawLabels) {
            Paint paint = labelPaint(density);
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? axisX - 2f * density : axisX + 2f * density;
            for (int i = 0; i < mEntryCount; i++) {
                String text = getFormattedLabel(mEntries[i]);
                canvas.drawText(text, x, t.pixelY(mEntries[i]) + paint.getTextSize() / 3f, paint);
            }
        }
    }
}
