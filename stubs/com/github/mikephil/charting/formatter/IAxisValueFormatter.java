/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: the text of an axis
 * label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Writes an axis label. */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
