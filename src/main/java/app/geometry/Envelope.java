/*
 * Axis-aligned bounding box tied to a Projection, tracking minimum and maximum X and Y plus an
 * empty flag. A box either grows point by point through addPoint, which seeds the bounds from the
 * first point and widens them afterwards, or is built from explicit bounds that the projection
 * then clamps. intersects compares two boxes after bringing the other box into this box's
 * projection when the two projections differ.
 */
package app.geometry;

import layer.Projection;

public class Envelope {
    private Projection spatialReference;
    /**
     * True until the first addPoint call or until the bounds constructor finishes; intersects
     * treats an empty box as touching nothing.
     */
    private boolean empty;
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    public Envelope(Projection spatialReference) {
        this.spatialReference = spatialReference;
        empty = true;
    }

    /**
     * Widens each bound on its own, so adding (5, -2) to [0,3],[0,4] gives [0,5],[-2,4]. Leaves
     * the empty flag as it is.
     */
    public void extend(double x, double y) {
        double _minX = minX;
        minX = (x < _minX) ? x : _minX;
        double _maxX = maxX;
        maxX = (x > _maxX) ? x : _maxX;

        double _minY = minY;
        minY = (y < _minY) ? y : _minY;
        double _maxY = maxY;
        maxY = (y > _maxY) ? y : _maxY;
    }

    public void addPoint(double x, double y) {
        // Seeding all four bounds from the first point keeps the default zero bounds out of the
        // result; without it a first point (5,5) would give [0,5],[0,5].
        if (empty) {
            minX = x;
            maxX = x;
            minY = y;
            maxY = y;
            empty = false;
        }
        extend(x, y);
    }

    public PointGeometry getCenter() {
        double x = (minX + maxX) / 2;
        double y = (minY + maxY) / 2;
        return new PointGeometry(spatialReference, x, y);
    }

    public boolean intersects(Envelope otherEnvelope) {
        if (!spatialReference.equals(otherEnvelope.getSpatialReference())) {
            // Transform the other envelope into this envelope's spatial reference
            otherEnvelope = Projection.transformEnvelope(otherEnvelope.getSpatialReference(), spatialReference, otherEnvelope);
        }
        // Boxes that touch only along an edge count as intersecting, because only strict
        // comparisons rule a pair out.
        return !empty && !otherEnvelope.empty && !(
                (otherEnvelope.minX > maxX) || (otherEnvelope.maxX < minX)
                        || (otherEnvelope.minY > maxY) || (otherEnvelope.maxY < minY));
    }

    public Envelope(Projection spatialReference, double minX, double maxX, double minY, double maxY) {
        empty = true;
        this.spatialReference = spatialReference;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // The bounds go to the projection's clampEnvelope while the box is still flagged empty,
        // and the box becomes non-empty only afterwards.
        this.spatialReference.clampEnvelope(this);
        empty = false;
    }

    public boolean contains(double x, double y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    public boolean contains(Envelope otherEnvelope) {
        if (!spatialReference.equals(otherEnvelope.getSpatialReference())) {
            otherEnvelope = Projection.transformEnvelope(otherEnvelope.getSpatialReference(), spatialReference, otherEnvelope);
        }
        return !empty && !otherEnvelope.empty
                && contains(otherEnvelope.minX, otherEnvelope.minY) && contains(otherEnvelope.maxX, otherEnvelope.maxY);
    }

    public Projection getSpatialReference() {
        return spatialReference;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxY() {
        return maxY;
    }

    public double getMinY() {
        return minY;
    }

    public void setSpatialReference(Projection spatialReference) {
        this.spatialReference = spatialReference;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }

    public void setMinY(double minY) {
        this.minY = minY;
    }

    @Override
    public String toString() {
        return "[" + minX + "," + maxX + "],[" + minY + "," + maxY + "]";
    }
}
