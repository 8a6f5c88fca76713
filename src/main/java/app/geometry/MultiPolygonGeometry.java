/*
 * Wraps an mzMultiPolygon with a Projection as a Geometry2, exposing member polygons, area,
 * perimeter and ring count. getPolygon wraps each native member in a PolygonGeometry, whose
 * constructor passes this projection's code to that member. The zone-type variants of area and
 * perimeter pass ZoneType.getValue() to the native object. copy clones the native object first, so
 * the copy has its own instance.
 */
package app.geometry;

import app.map.render.MapGeometryUtils;
import com.lorvetec.api.geometry.mzMultiPolygon;
import com.lorvetec.api.geometry.mzPolygon;
import layer.Projection;
import layer.ZoneType;

public class MultiPolygonGeometry implements Geometry2 {
    private int tag;
    private Projection spatialReference;
    private mzMultiPolygon multiPolygon;

    public MultiPolygonGeometry(Projection spatialReference, mzMultiPolygon multiPolygon) {
        this.spatialReference = spatialReference;
        this.multiPolygon = multiPolygon;
    }

    @Override
    public Geometry2 copy() {
        final mzMultiPolygon copiedPloygon = (mzMultiPolygon) multiPolygon.clone();
        return new MultiPolygonGeometry(spatialReference, copiedPloygon);
    }

    public PolygonGeometry getPolygon(int index) {
        // The index goes straight to multiPolygon.getPolygon with no range check here, and the returned
        // polygon is wrapped rather than copied.
        mzPolygon polygon = multiPolygon.getPolygon(index);
        return new PolygonGeometry(spatialReference, polygon);
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.GeometryTypeMultiPolygon;
    }

    @Override
    public Projection getSpatialReference() {
        return spatialReference;
    }

    @Override
    public Envelope getEnvelope() {
        return MapGeometryUtils.extentOf(multiPolygon);
    }

    @Override
    public Object getNativeGeometry()
    {
        return multiPolygon;
    }

    /**
     * Replaces only the field, so polygons fetched afterwards through getPolygon take the new
     * projection.
     */
    @Override
    public void setSpatialReference(Projection spatialReference) {
        this.spatialReference = spatialReference;
    }

    @Override
    public byte[] toBytes() {
        return GeometryCodec.toBytes(multiPolygon);
    }

    @Override
    public boolean isEmpty() {
        return multiPolygon.getPolygonCount() == 0;
    }

    public double getArea() {
        return multiPolygon.getArea();
    }

    public double getAreaAt(final ZoneType zoneType) {
        return multiPolygon.getAreaAt(zoneType.getValue());
    }

    public double getPerimeter() {
        return multiPolygon.getLength();
    }

    public double getPerimeterAt(final ZoneType zoneType) {
        return multiPolygon.getLengthAt(zoneType.getValue());
    }

    public int getRingCount() {
        // The count for the whole collection comes from multiPolygon.getPolygonCount rather than from adding up
        // getPolygon results.
        return multiPolygon.getPolygonCount();
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
