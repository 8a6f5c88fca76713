/*
 * A shape kept as Java points: its parts in order.
 */
package app.shape;

import java.util.ArrayList;
import java.util.List;

public class Shape2 {
    private final List<ShapePart> parts = new ArrayList<>();

    public List<ShapePart> getParts() {
        return parts;
    }
}
