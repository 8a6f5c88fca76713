/*
 * The map-unit rectangle of one tile, from its left, right, top and bottom edges.
 */
package app.map.tile;

public class TileBounds {
    public final double minX;
    public final double maxX;
    public final double minY;
    public final double maxY;

    public TileBounds(double left, double right, double top, double bottom) {
        this.minX = Math.min(left, right);
        this.maxX = Math.max(left, right);
        this.minY = Math.min(top, bottom);
        this.maxY = Math.max(top, bottom);
    }
}
