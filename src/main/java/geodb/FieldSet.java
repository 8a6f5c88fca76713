/*
 * The ordered fields of a vector layer, as GeoDatabase.createDataLayer takes them and a layer
 * keeps them.
 */
package geodb;

import java.util.List;

public interface FieldSet {
    List<GeoField> getFields();
}
