/*
 * Converts between byte arrays and geometries: fromBytes decodes through mzConverter and wraps the
 * result as a Geometry2 via MapGeometryUtils, and toBytes encodes a native geometry back into
 * bytes.
 */
package app.geometry;

import app.map.render.MapGeometryUtils;
import com.lorvetec.api.geometry.mzConverter;
import com.lorvetec.api.geometry.mzGeometry;

public class GeometryCodec {

    public static mzConverter converter = new mzConverter();

    public static Geometry2 fromBytes(byte[] geometryBytes) {
        mzGeometry geometry = mzConverter.fromBlob(geometryBytes);
        return MapGeometryUtils.wrapGeometry(geometry);
    }

    public static byte[] toBytes(mzGeometry geometry) {
        return mzConverter.toBlob(geometry, -1);
    }
}
