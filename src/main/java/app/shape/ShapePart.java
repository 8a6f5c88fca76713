/*
 * One part (a line or a ring) of a shape kept as Java points rather than as a native geometry.
 */
package app.shape;

import java.util.ArrayList;
import java.util.List;

import app.geometry.PointGeometry;

public class ShapePart {
    private final List<PointGeometry> vertices = new ArrayList<>();

    public List<PointGeometry> getVertices() {
        return vertices;
    }
}
