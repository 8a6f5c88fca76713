/*
 * Wraps an mzMultiPoint with a Projection as a Geometry2, adding indexed point reads and in-place
 * coordinate edits. getPoint wraps the native point at an index as a PointGeometry in this
 * projection. setPoint writes new coordinates into the native point directly.
 */
package app.geometry;

import app.map.render.MapGeometryUtils;
import com.lorvetec.api.geometry.mzMultiPoint;
import com.lorvetec.api.geometry.mzPoint;
import layer.Projection;

public class MultiPointGeometry implements Geometry2 {
    private Projection spatialReference;
    private mzMultiPoint multiPoint;

    public MultiPointGeometry(Projection spatialReference, mzMultiPoint multiPoint) {
        this.spatialReference = spatialReference;
        this.multiPoint = multiPoint;
    }

    @Override
    public Geometry2 copy() {
        // Clones the native multi-point and wraps the clone with the same projection, so setPoint
        // on the copy writes into its own object.
        final mzMultiPoint copiedPoints = (mzMultiPoint) this.multiPoint.clone();
        return new MultiPointGeometry(spatialReference, copiedPoints);
    }

    public PointGeometry getPoint(int index) {
        mzPoint point = multiPoint.getPoint(index);
        // The PointGeometry constructor that takes an mzPoint stores it without passing the
        // projection code to it.
        return new PointGeometry(spatialReference, point);
    }

    /**
     * Returns false when the index is at or beyond the point count, or when no point comes back
     * for it; negative indexes are not checked here and go straight to multiPoint.m. On success, X
     * and Y are written into the native point in place, with no transform.
     */
    public boolean setPoint(int index, double x, double y)
    {
        if (index >= multiPoint.getPointCount()) {
            return false;
        }
        mzPoint point = multiPoint.getPoint(index);
        if (point != null) {
            point.setX(x);
            point.setY(y);
            return true;
        }
        return false;
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.GeometryTypeMultiPoint;
    }

    @Override
    public Projection getSpatialReference()
    {
        return spatialReference;
    }

    @Override
    public Envelope getEnvelope() {
        return MapGeometryUtils.extentOf(multiPoint);
    }

    @Override
    public Object getNativeGeometry() {
        return multiPoint;
    }

    @Override
    public void setSpatialReference(Projection spatialReference) {
        this.spatialReference = spatialReference;
    }

    @Override
    public byte[] toBytes() {
        return GeometryCodec.toBytes(multiPoint);
    }

    @Override
    public boolean isEmpty() {
        return multiPoint.getPointCount() == 0;
    }

    public int getPointCount() {
        return multiPoint.getPointCount();
    }

    public void setPointSize(int index, int size) {
        multiPoint.removePoints(index, size);
    }

}
