/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: the
 * part that the tree-height curve screen uses. An axis: its range (taken from
 * the data unless set), its line and the step between its labels.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private Float minimum;
    private Float maximum;
    private boolean drawAxisLine = true;
    private int axisLineColor = 0xFF808080;
    private float granularity;

    public void setAxisMinimum(float min) {
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        maximum = max;
    }

    /** The set minimum, or the given one from the data. */
    public float getAxisMinimum(float dataMinimum) {
        return minimum != null ? minimum : dataMinimum;
    }

    public float getAxisMaximum(float dataMaximum) {
        return maximum != null ? maximum : dataMaximum;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }
}
