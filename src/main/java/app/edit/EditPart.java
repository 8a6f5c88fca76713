/*
 * One part of a shape under edit (a point, a line, an exterior ring or a hole): its display name,
 * its spatial reference and its vertices in order.
 */
package app.edit;

import java.util.ArrayList;
import java.util.List;

import layer.Projection;

public class EditPart {
    private String name;
    private final Projection spatialReference;
    private final List<EditVertex> vertices = new ArrayList<>();

    public EditPart(String name, Projection spatialReference) {
        this.name = name;
        this.spatialReference = spatialReference;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Projection getSpatialReference() {
        return spatialReference;
    }

    public List<EditVertex> getVertices() {
        return vertices;
    }

    public EditVertex getVertex(int index) {
        return vertices.get(index);
    }
}
