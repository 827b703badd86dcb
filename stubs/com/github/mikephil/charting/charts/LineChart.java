/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: the line chart
 * view.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A view that draws one line with its point values and axes. */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final LineChartRenderer renderer = new LineChartRenderer();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private LineData data;
    private boolean touchEnabled = true;
    private float extraLeftOffset;

    public LineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Extra room left of the drawing area, in dp. */
    public void setExtraLeftOffset(float offset) {
        this.extraLeftOffset = offset;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineChartRenderer getRenderer() {
        return renderer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing at all, unlike MPAndroidChart, which writes its
        // no-data text in the middle of the view.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float[] bounds = data.getBounds();
        // The y range here runs exactly from the lowest point (or the set minimum) to the highest
        // one, whereas MPAndroidChart pads the axis by a percentage of the range above and, unless
        // a minimum is set, below.
        float yMin = Math.min(axisLeft.minimumFor(bounds[2]), bounds[3]);
        float yMax = bounds[3] > yMin ? bounds[3] : yMin + 1f;

        axisLeft.computeEntries(yMin, yMax);
        axisRight.computeEntries(yMin, yMax);
        xAxis.computeEntries(bounds[0], bounds[1]);

        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        content.left += extraLeftOffset * density + axisLeft.labelWidth(density);
        content.right -= axisRight.labelWidth(density);
        if (xAxis.isAtBottom()) {
            content.bottom -= xAxis.labelHeight(density);
        } else {
            content.top += xAxis.labelHeight(density);
        }
        // Room above the highest point for its value.
        content.top += 12f * density;
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        Transformer t = new Transformer(content, bounds[0], bounds[1], yMin, yMax);
        axisLeft.draw(canvas, t, density, true);
        axisRight.draw(canvas, t, density, false);
        xAxis.draw(canvas, t, density);
        renderer.drawData(canvas, data, t, viewPortHandler, density);
    }
}
