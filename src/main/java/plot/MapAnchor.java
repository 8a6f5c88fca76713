/*
 * A named point of a plot map (an anchor or an origin point), at x, y in the plot's coordinates.
 */
package plot;

public class MapAnchor {
    private final double x;
    private final double y;

    public MapAnchor(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
