/*
 * One choice offered when a photo is taken: the text shown for it and the field name that keys
 * the photo file.
 */
package model;

public class ValueItem {
    private final String label;
    private final String name;

    public ValueItem(String label, String name) {
        this.label = label;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return label;
    }
}
