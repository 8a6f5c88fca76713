/*
 * Carries the settings for starting a collector: a geometry string and its format, a zoom, a unit,
 * a center point and a precision, each with a getter and setter.
 */
package com.dradavo.accumulation.base.bean;

public class InitCollecterParams {
    private String geometryStr;
    /**
     * The defaults are "wkt" for the format, 16 for zoom and 2 for precision. geometryStr, unit
     * and center stay null until they are set.
     */
    private String geometryFormat = "wkt";
    private int zoom = 16;
    private String unit;
    private double[] center;

    private int precision = 2;

    public double[] getCenter() {
        return center;
    }

    public String getGeometryFormat() {
        return geometryFormat;
    }

    public String getGeometryStr() {
        return geometryStr;
    }

    public int getPrecision() {
        return precision;
    }

    public String getUnit() {
        return unit;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Keeps the array passed in, not a copy, so changing that array later also changes these
     * params.
     */
    public void setCenter(double[] center) {
        this.center = center;
    }

    public void setGeometryFormat(String geometryFormat) {
        this.geometryFormat = geometryFormat;
    }

    public void setGeometryStr(String geometryStr) {
        this.geometryStr = geometryStr;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
