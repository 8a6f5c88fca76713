/*
 * A field set built up one field at a time, in the order the fields are added.
 */
package schema;

import geodb.FieldSet;
import geodb.GeoField;

import java.util.ArrayList;
import java.util.List;

public class FieldSetBuilder implements FieldSet {
    private final List<GeoField> fields = new ArrayList<>();

    public void add(GeoField field) {
        fields.add(field);
    }

    public void addField(GeoField field) {
        add(field);
    }

    @Override
    public List<GeoField> getFields() {
        return fields;
    }
}
