/*
 * Several shapes kept as Java points, drawn together as one.
 */
package app.shape;

import java.util.ArrayList;
import java.util.List;

public class ShapeCollection {
    private final List<Shape2> shapes = new ArrayList<>();

    public List<Shape2> getShapes() {
        return shapes;
    }
}
