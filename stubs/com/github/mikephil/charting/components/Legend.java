/*
 * Stand-in for MPAndroidChart (not served by a registry): a plain line chart that keeps the data
 * and style it is given and draws the lines, values and axis labels. This file: the legend.
 */
package com.github.mikephil.charting.components;

/** The chart's legend; this plain chart does not draw it. */
public class Legend extends ComponentBase {
}
