/*
 * What a query on a data layer asks for: the fields to read ("*" or empty for all), a label text
 * that narrows it, the extent whose features it wants, and the map units per pixel that features
 * are thinned to while read (-1 for none). Each layer of a render pass gets its own copy.
 */
package feature;

import app.geometry.Envelope;

public class LayerListener implements Cloneable {
    private final String fields;
    private String label;
    private final Envelope extent;
    private final double offsetX;

    public LayerListener(String fields, String label, Envelope extent, double offsetX) {
        this.fields = fields;
        this.label = label;
        this.extent = extent;
        this.offsetX = offsetX;
    }

    public String getFields() {
        return fields;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Envelope getExtent() {
        return extent;
    }

    public double getOffsetX() {
        return offsetX;
    }

    @Override
    public LayerListener clone() {
        try {
            return (LayerListener) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
