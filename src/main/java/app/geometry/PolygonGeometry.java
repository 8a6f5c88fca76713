/*
 * Wraps an mzPolygon with a Projection as a Geometry2, exposing its exterior and interior rings,
 * ring count, area and perimeter. The constructor is the only way in: it passes the projection's
 * code to the supplied polygon and stores the polygon without copying it. Measurements, including
 * the zone-type variants that forward ZoneType.getValue(), are handled by the native polygon.
 */
package app.geometry;

import app.map.render.MapGeometryUtils;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;
import layer.Projection;
import layer.ZoneType;

public class PolygonGeometry implements Geometry2 {
    private int tag;
    private mzPolygon polygon;
    private Projection spatialReference;

    public PolygonGeometry(Projection spatialReference, mzPolygon polygon) {
        this.polygon = polygon;
        this.spatialReference = spatialReference;
        // spatialReference must be non-null here because getCode is called on it, unlike
        // PointGeometry, which checks for null first.
        this.polygon.setSRID(spatialReference.getCode());
    }

    @Override
    public Geometry2 copy() {
        final mzPolygon copiedPolygon = (mzPolygon) polygon.clone();
        // The clone goes back through the constructor, which passes the projection code to it
        // again.
        return new PolygonGeometry(spatialReference, copiedPolygon);
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.GeometryTypePolygon;
    }

    @Override
    public Projection getSpatialReference() {
        return spatialReference;
    }

    @Override
    public Envelope getEnvelope() {
        return MapGeometryUtils.extentOf(polygon);
    }

    @Override
    public Object getNativeGeometry() {
        return polygon;
    }

    /**
     * Only the field changes; the code already passed to the polygon stays as it was.
     */
    @Override
    public void setSpatialReference(Projection spatialReference) {
        this.spatialReference = spatialReference;
    }

    @Override
    public byte[] toBytes() {
        return GeometryCodec.toBytes(polygon);
    }

    @Override
    public boolean isEmpty() {
        return polygon.getMaxRingIndex() < 0;
    }

    public mzRing getExteriorRing() {
        // Returns the native ring itself, not a wrapper, so callers work with mzRing directly.
        return polygon.getExteriorRing();
    }

    public mzRing getInteriorRing(final int num) {
        return polygon.getInnerRing(num);
    }

    public double getArea() {
        return polygon.getArea();
    }

    public double getAreaAt(final ZoneType zoneType) {
        return polygon.getAreaAt(zoneType.getValue());
    }

    public int getRingCount() {
        return polygon.getMaxRingIndex();
    }

    public double getPerimeter() {
        return polygon.getLength();
    }

    public double getPerimeterAt(final ZoneType zoneType) {
        return polygon.getLengthAt(zoneType.getValue());
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
