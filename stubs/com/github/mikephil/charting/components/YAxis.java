/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: the
 * part that the tree-height curve screen uses. A vertical axis, left or right.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
