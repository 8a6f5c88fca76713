/*
 * Single-point wrapper around an mzPoint in a Projection, with coordinate getters and setters and
 * an envelope built on first use. The coordinate constructor creates the native point and passes
 * the projection code only when a projection is given; the mzPoint constructor stores the point as
 * supplied. copy clones the native point, while clone builds a new point from the current X and Y.
 */
package app.geometry;

import com.lorvetec.api.geometry.mzPoint;
import layer.Projection;

public class PointGeometry implements Geometry2
{
    /**
     * Built on the first getEnvelope call and reused after that; setX, setY and setCoordinates
     * reset it, so it is rebuilt from the current coordinates.
     */
    private Envelope envelope;
    private Projection spatialReference;
    private mzPoint point;

    public PointGeometry(Projection spatialReference, double x, double y) {
        this.spatialReference = spatialReference;
        point = new mzPoint(x, y);
        if (spatialReference != null) {
            point.setSRID(spatialReference.getCode());
        }
    }

    @Override
    public Envelope getEnvelope() {
        if (envelope == null) {
            double x = getX();
            double y = getY();
            // A zero-size box whose minimum and maximum both equal the point, so (3,7) gives
            // [3,3],[7,7]; the Envelope constructor then passes it to the projection's
            // clampEnvelope.
            envelope = new Envelope(spatialReference, x, x, y, y);
        }
        return envelope;
    }

    @Override
    public Geometry2 copy() {
        final mzPoint copiedPoint = (mzPoint) point.clone();
        return new PointGeometry(spatialReference, copiedPoint);
    }

    public void setCoordinates(double x, double y) {
        point.setX(x);
        point.setY(y);
        envelope = null;
    }

    public PointGeometry(Projection spatialReference, mzPoint point) {
        this.spatialReference = spatialReference;
        this.point = point;
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.GeometryTypePoint;
    }

    @Override
    public Projection getSpatialReference() {
        return spatialReference;
    }

    @Override
    public Object getNativeGeometry() {
        return point;
    }

    @Override
    public void setSpatialReference(Projection spatialReference) {
        this.spatialReference = spatialReference;
    }

    @Override
    public byte[] toBytes() {
        return GeometryCodec.toBytes(point);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public PointGeometry clone() {
        // Unlike copy, which clones the native mzPoint, this rebuilds from X and Y through the
        // coordinate constructor, so the result carries the projection code only when
        // spatialReference is non-null.
        return new PointGeometry(spatialReference, getX(), getY());
    }

    public double getX() {
        return point.getX();
    }

    public double getY() {
        return point.getY();
    }

    public void setX(double x) {
        point.setX(x);
        envelope = null;
    }

    public void setY(double y) {
        point.setY(y);
        envelope = null;
    }
}
