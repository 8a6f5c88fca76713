/*
 * Polyline wrapper that pairs an mzPath with a Projection and exposes point access, counts,
 * lengths and byte encoding through Geometry2. Both constructors pass the projection's code to the
 * path and create a reusable scratch point. addPoints sends each incoming point through
 * Projection.transformPoint into that scratch point, then appends its coordinates to the path.
 * copy wraps a cloned path, so the copy holds its own path instance. The other members forward
 * straight to the path.
 */
package app.geometry;

import app.map.render.MapGeometryUtils;
import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import layer.Projection;
import layer.ZoneType;

import java.util.List;

public class PolylineGeometry implements Geometry2
{
    private Projection spatialReference;
    private mzPath path;
    /**
     * Single reusable target for transformPoint; addPoints overwrites it on every point, so its
     * value is meaningful only within one loop step.
     */
    private PointGeometry scratchPoint;

    public PolylineGeometry(Projection spatialReference) {
        this.spatialReference = spatialReference;

        path = new mzPath();
        path.setSRID(spatialReference.getCode());
        scratchPoint = new PointGeometry(spatialReference, 0, 0);
    }

    @Override
    public Geometry2 copy() {
        final mzPath copiedPath = (mzPath) path.clone();
        return new PolylineGeometry(spatialReference, copiedPath);
    }

    public boolean addPoints(List<PointGeometry> points)
    {
        for (int i = 0; i < points.size(); i++) {
            // X and Y are read after the transform, so the path receives scratchPoint's
            // coordinates rather than the caller's raw values. The method returns true for any
            // list, and an empty list appends nothing.
            Projection.transformPoint(points.get(i), scratchPoint);
            double x = scratchPoint.getX();
            double y = scratchPoint.getY();
            path.addPointByXY(x, y);
        }
        return true;
    }

    public PointGeometry getPoint(int index)
    {
        mzPoint point = path.getPoint(index);
        // Builds a new PointGeometry around the mzPoint returned by path.n and gives it this
        // polyline's projection.
        return new PointGeometry(this.spatialReference, point);
    }

    public PolylineGeometry(Projection spatialReference, mzPath path) {
        this.spatialReference = spatialReference;
        this.path = path;
        // The given path is stored as passed, not cloned, so changes made through this object
        // affect any other holder of the same path; MultiPolylineGeometry.getPolyline builds its
        // results through this constructor.
        this.path.setSRID(spatialReference.getCode());
        scratchPoint = new PointGeometry(spatialReference, 0, 0);
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.GeometryTypePolyline;
    }

    @Override
    public Projection getSpatialReference() {
        return spatialReference;
    }

    @Override
    public Envelope getEnvelope() {
        return MapGeometryUtils.extentOf(path);
    }

    @Override
    public Object getNativeGeometry() {
        return path;
    }

    /**
     * Only the field changes; the path keeps the code it was given at construction.
     */
    @Override
    public void setSpatialReference(Projection spatialReference) {
        this.spatialReference = spatialReference;
    }

    @Override
    public byte[] toBytes() {
        return GeometryCodec.toBytes(path);
    }

    @Override
    public boolean isEmpty() {
        return path.getPointCount() == 0;
    }

    public double getLength()
    {
        return path.getLength();
    }

    public double getLengthAt(final ZoneType zoneType) {
        return path.getLengthAt(zoneType.getValue());
    }

    public int getPointCount() {
        return path.getPointCount();
    }

    public double[] getCoordinates() {
        return path.getPoints();
    }

    public void setPointCount(final int count) {
        path.removePoint(count);
    }

    public boolean readPoint(final int number, final double[] buffer) {
        return path.replaceAllPoints(number, buffer);
    }

    public void setPoint(final int position, final mzPoint point) {
        path.updatePoint(position, point);
    }
}
