/*
 * Returns the level that the matrix of the first enabled service tile layer in the main map
 * reports for the given coordinates, or 0 when no such layer or matrix exists.
 */
package app.map;

import cn.dradavo.mapzone.application.MapzoneApplication;

import app.layer.Layer;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileMatrix;

public class TileValueReader {

    public static int getTileValue(double centerX, float y) {
        // 取第一个可用的服务切片图层
        ServiceTileLayer currentLayer = null;
        // The layer order in the manager decides which layer is used; later enabled layers are
        // ignored.
        for (Layer layer : MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getLayers()) {
            if (layer instanceof ServiceTileLayer && layer.isEnabled()) {
                currentLayer = (ServiceTileLayer) layer;
                break;
            }
        }

        if (currentLayer == null) {
            return 0;
        }

        TileMatrix matrix = currentLayer.getConfig().getProjection();
        if (matrix == null) {
            return 0;
        }

        return matrix.findLevel(centerX, y);
    }

}
