/*
 * Converts coordinates from one coordinate system to another, both named by their codes, with
 * the datum parameters given (see TransformType), through the spatial-reference engine's
 * coordinate transformation. With the cache enabled the engine's transformation is set up once
 * and reused; without it, it is set up again for each conversion.
 */
package layer;

import app.geometry.Envelope;
import app.geometry.Geometry2;

import com.lorvetec.api.geometry.mzGeometry;
import com.lorvetec.api.spatialreference.mzCoordinateTransform;

public class CoordTransform {
    private final Projection in;
    private final Projection out;
    private final TransformType type;
    private double[] params;
    private boolean cacheEnabled = true;
    private mzCoordinateTransform engine;

    public CoordTransform(Projection in, Projection out, TransformType type, double[] params) {
        this.in = in;
        this.out = out;
        this.type = type;
        this.params = params;
    }

    public double[] getParams() {
        return params;
    }

    public void setParams(double[] params) {
        this.params = params;
        engine = null;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    private synchronized mzCoordinateTransform engine() {
        if (engine == null || !cacheEnabled) {
            double[] used = params;
            int count = type.getParamCount();
            if (params != null && count >= 0 && count < params.length) {
                used = new double[count];
                System.arraycopy(params, 0, used, 0, count);
            }
            engine = new mzCoordinateTransform();
            engine.setCoordinateSystem(in.getCode(), out.getCode(), used);
        }
        return engine;
    }

    /** Converts the points x0, y0, x1, y1, ... in place. */
    public boolean transform(double[] xy) {
        if (in.getCode() == out.getCode()) {
            return true;
        }
        return engine().transformPoint(xy);
    }

    /** Converts the geometry in place into the target coordinate system. */
    public boolean transform(Geometry2 geometry) {
        boolean done = in.getCode() == out.getCode()
                || engine().transformGeometry((mzGeometry) geometry.getNativeGeometry());
        if (done) {
            geometry.setSpatialReference(out);
        }
        return done;
    }

    /** Whether the geometry lies within the bounds of the source coordinate system. */
    public boolean isInside(Geometry2 geometry) {
        Envelope e = geometry.getEnvelope();
        return e != null && e.getMinX() >= in.getMinX() && e.getMaxX() <= in.getMaxX()
                && e.getMinY() >= in.getMinY() && e.getMaxY() <= in.getMaxY();
    }
}
