/*
 * Walks the features that a layer search found, over the engine's feature cursor. isAtEnd,
 * getId and getGeometry read the current feature; next returns it as a record and moves on, or
 * returns null at the end. Geometries carry the layer's SRID. close frees the native cursor.
 */
package feature;

import app.geometry.Geometry2;
import app.map.render.MapGeometryUtils;

import com.lorvetec.api.geometry.mzGeometry;
import com.lorvetec.api.spatialdatabase.mzFeatureCursor;

public class FeatureCursor {
    private final mzFeatureCursor cursor;
    private final int srid;
    /** The geometry read at the current position, so that it is read once per feature. */
    private Geometry2 current;

    public FeatureCursor(mzFeatureCursor cursor, int srid) {
        this.cursor = cursor;
        this.srid = srid;
    }

    public boolean isAtEnd() {
        return cursor.isEOF();
    }

    public String getId() {
        return String.valueOf(cursor.getID());
    }

    public Geometry2 getGeometry() {
        if (current == null) {
            mzGeometry geometry = cursor.getGeometry();
            if (geometry == null)
                return null;
            geometry.setSRID(srid);
            current = MapGeometryUtils.wrapGeometry(geometry);
        }
        return current;
    }

    public FeatureRecord next() {
        if (isAtEnd())
            return null;
        FeatureRecord record = new FeatureRecord(getId(), getGeometry());
        current = null;
        cursor.move();
        return record;
    }

    public FeatureRecord nextRecord() {
        return next();
    }

    public void close() {
        cursor.close();
        cursor.dispose();
    }
}
