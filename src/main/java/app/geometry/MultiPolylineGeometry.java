/*
 * Wraps an mzMultiLineString with a Projection as a Geometry2, giving access to its member
 * polylines, their count, the total length and the byte form. getPolyline hands each member path
 * to a new PolylineGeometry built with this object's projection. copy clones the native multi-line
 * string and wraps the clone again.
 */
package app.geometry;

import app.map.render.MapGeometryUtils;
import com.lorvetec.api.geometry.mzMultiLineString;
import com.lorvetec.api.geometry.mzPath;
import layer.Projection;
import layer.ZoneType;

public class MultiPolylineGeometry implements Geometry2 {

    private Projection spatialReference;
    private mzMultiLineString multiPolyline;

    public MultiPolylineGeometry(Projection spatialReference, mzMultiLineString multiPolyline) {
        this.spatialReference = spatialReference;
        this.multiPolyline = multiPolyline;
    }

    @Override
    public Geometry2 copy() {
        final mzMultiLineString copiedPolyLine = (mzMultiLineString) multiPolyline.clone();
        return new MultiPolylineGeometry(spatialReference, copiedPolyLine);
    }

    /**
     * The returned PolylineGeometry wraps the path object returned by multiPolyline.n, not a copy
     * of it, and its constructor passes this projection's code to that path.
     */
    public PolylineGeometry getPolyline(int path) {
        mzPath zonePath = multiPolyline.getPath(path);
        return new PolylineGeometry(spatialReference, zonePath);

    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.GeometryTypeMultiPolyline;
    }

    @Override
    public Projection getSpatialReference() {
        return spatialReference;
    }

    @Override
    public Envelope getEnvelope() {
        return MapGeometryUtils.extentOf(multiPolyline);
    }

    @Override
    public Object getNativeGeometry()
    {
        return multiPolyline;
    }

    /**
     * Changes only this wrapper's field; polylines fetched later through getPolyline use the new
     * projection.
     */
    @Override
    public void setSpatialReference(Projection spatialReference) {
        this.spatialReference = spatialReference;
    }

    @Override
    public byte[] toBytes() {
        return GeometryCodec.toBytes(multiPolyline);
    }

    @Override
    public boolean isEmpty() {
        return multiPolyline.getPathCount() == 0;
    }

    public int getPolylineCount() {
        return multiPolyline.getPathCount();
    }

    public double getLength(){
        return multiPolyline.getLength();
    }

    /**
     * Passes the zone type's integer from getValue to the multi-line string.
     */
    public double getLengthAt(final ZoneType zoneType) {
        return multiPolyline.getLengthAt(zoneType.getValue());
    }
}
