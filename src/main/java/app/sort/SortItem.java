/*
 * A serializable sort level that pairs a field name with a display label. An order flag of 0 means
 * ascending, and toggleOrder flips it between 0 and 1.
 */
package app.sort;

import java.io.Serializable;

public class SortItem implements Serializable {

    private String field;

    private String label;

    private boolean selected = false;

    private int order = 0;

    public SortItem(String field, String label) {
        this.field = field;
        this.label = label;
    }

    public void update(String field, String label) {
        this.field = field;
        this.label = label;
    }

    @Override
    public String toString() {
        // Falls back to the raw field name when the label is null or empty.
        if (label == null || label.length() < 1) {
            return field;
        }
        return label;
    }

    public String getLabel() {
        return label;
    }

    public String getField() {
        return field;
    }

    public boolean isAscending() {
        return order == 0;
    }

    public boolean isFieldEmpty() {
        // One literal placeholder value also counts as no field.
        return field == null || field.length() < 1 || "空".equals(field);
    }

    public void toggleOrder() {
        order = (order == 0) ? 1 : 0;
    }

}
