/*
 * A request that carries only an extent and always produces a null result.
 */
package app.geomap.render;

import app.geometry.PointGeometry;

import map.query.MapItem;

public class ExtentRequest extends Request2 {

    private PointGeometry extent;

    @Override
    public MapItem createResult() {
        return null;
    }

    public PointGeometry getExtent() {
        return this.extent;

    }
}
