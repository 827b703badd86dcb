/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: the text of a
 * point's value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Writes the value drawn above a point. */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
