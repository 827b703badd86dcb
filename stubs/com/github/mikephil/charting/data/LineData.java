/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: the data of a line
 * chart.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** The line of a chart and how its point values are written. */
public class LineData {

    final LineDataSet dataSet;
    IValueFormatter valueFormatter;
    int valueTextColor = Color.BLACK;
    float valueTextSize = 9f;
    Typeface valueTypeface;

    public LineData(LineDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    /** In dp. */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueTypeface(Typeface valueTypeface) {
        this.valueTypeface = valueTypeface;
    }

    /** The lowest and highest x and y of the points: {xMin, xMax, yMin, yMax}; zeros when empty. */
    public float[] getBounds() {
        List<Entry> entries = dataSet.entries;
        if (entries.isEmpty()) {
            return new float[] {0f, 0f, 0f, 0f};
        }
        float[] bounds = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (Entry e : entries) {
            bounds[0] = Math.min(bounds[0], e.getX());
            bounds[1] = Math.max(bounds[1], e.getX());
            bounds[2] = Math.min(bounds[2], e.getY());
            bounds[3] = Math.max(bounds[3], e.getY());
        }
        return bounds;
    }

    /** Draws the filled area, the line, the point circles and the point values. */
    public void draw(Canvas canvas, Transformer t, ViewPortHandler viewPortHandler, float valueOffsetY, float density) {
        List<Entry> entries = dataSet.entries;
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        Entry prev = entries.get(0);
        line.moveTo(t.pixelX(prev.getX()), t.pixelY(prev.getY()));
        for (int i = 1; i < entries.size(); i++) {
            Entry cur = entries.get(i);
            float px = t.pixelX(prev.getX());
            float py = t.pixelY(prev.getY());
            float cx = t.pixelX(cur.getX());
            float cy = t.pixelY(cur.getY());
            if (dataSet.mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (px + cx) / 2f;
                line.cubicTo(mid, py, mid, cy, cx, cy);
            } else {
                // Tangents from the neighbouring points give a smooth curve through every point.
                Entry before = entries.get(Math.max(i - 2, 0));
                Entry next = entries.get(Math.min(i + 1, entries.size() - 1));
                float intensity = 0.2f;
                float c1x = px + (cx - t.pixelX(before.getX())) * intensity;
                float c1y = py + (cy - t.pixelY(before.getY())) * intensity;
                float c2x = cx - (t.pixelX(next.getX()) - px) * intensity;
                float c2y = cy - (t.pixelY(next.getY()) - py) * intensity;
                line.cubicTo(c1x, c1y, c2x, c2y, cx, cy);
            }
            prev = cur;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (dataSet.drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(t.pixelX(prev.getX()), t.getContent().bottom);
            fill.lineTo(t.pixelX(entries.get(0).getX()), t.getContent().bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dataSet.fillColor);
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        paint.setColor(dataSet.color);
        // The line is 1dp wide in this stub, where MPAndroidChart's default line width is 2.5dp.
        paint.setStrokeWidth(density);
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        if (dataSet.drawCircles) {
            for (Entry e : entries) {
                // This stub draws solid 4dp dots in the line colour, where MPAndroidChart by
                // default draws 8dp circles with a hole, in their own circle colour.
                canvas.drawCircle(t.pixelX(e.getX()), t.pixelY(e.getY()), 4f * density, paint);
            }
        }
        // Point values are written only when a formatter is set in this stub, whereas
        // MPAndroidChart writes them by default with its own formatter.
        if (valueFormatter != null) {
            paint.setColor(valueTextColor);
            paint.setTextSize(valueTextSize * density);
            paint.setTypeface(valueTypeface);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                String text = valueFormatter.getFormattedValue(e.getY(), e, 0, viewPortHandler);
                if (text != null && !text.isEmpty()) {
                    canvas.drawText(text, t.pixelX(e.getX()), t.pixelY(e.getY()) + valueOffsetY * density, paint);
                }
            }
        }
    }
}
