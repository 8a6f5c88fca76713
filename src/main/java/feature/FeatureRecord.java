/*
 * One feature read from a FeatureCursor: its id (the PK_UID) and its geometry.
 */
package feature;

import app.geometry.Geometry2;

public class FeatureRecord {
    private final String id;
    private final Geometry2 geometry;

    public FeatureRecord(String id, Geometry2 geometry) {
        this.id = id;
        this.geometry = geometry;
    }

    public String getId() {
        return id;
    }

    public Geometry2 getGeometry() {
        return geometry;
    }
}
