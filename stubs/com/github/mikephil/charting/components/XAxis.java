/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: the horizontal
 * axis.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Transformer;

/** The horizontal axis. */
public class XAxis extends AxisBase {

    /** Where the labels go. */
    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** The height the labels need below or above the drawing area. */
    public float labelHeight(float density) {
        return enabled && drawLabels ? textSize * density * 1.6f : 0f;
    }

    public boolean isAtBottom() {
        return position == XAxisPosition.BOTTOM;
    }

    /** Draws the grid lines, the axis line and the labels of the last computed entries. */
    public void draw(Canvas canvas, Transformer t, float density) {
        if (!enabled) {
            return;
        }
        RectF content = t.getContent();
        float axisY = isAtBottom() ? content.bottom : content.top;
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStrokeWidth(density);
        if (drawGridLines) {
            line.setColor(gridColor);
            for (int i = 0; i < mEntryCount; i++) {
                float x = t.pixelX(mEntries[i]);
                canvas.drawLine(x, content.top, x, content.bottom, line);
            }
        }
        if (drawAxisLine) {
            line.setColor(axisLineColor);
            canvas.drawLine(content.left, axisY, content.right, axisY, line);
        }
        if (drawLabels) {
            Paint paint = labelPaint(density);
            paint.setTextAlign(Paint.Align.CENTER);
            float y = isAtBottom() ? content.bottom + textSize * density * 1.3f : content.top - textSize * density * 0.4f;
            int count = centerAxisLabels ? mEntryCount - 1 : mEntryCount;
            for (int i = 0; i < count; i++) {
                float value = centerAxisLabels ? (mEntries[i] + mEntries[i + 1]) / 2f : mEntries[i];
                canvas.drawText(getFormattedLabel(value), t.pixelX(value), y, paint);
            }
        }
    }
}
