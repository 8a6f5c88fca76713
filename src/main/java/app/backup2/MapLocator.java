/*
 * Moves the main map to a point: the point is converted into the map's projection and becomes the
 * map centre. BaseMainActivity sends every map move through here.
 */
package app.backup2;

import app.geometry.PointGeometry;
import cn.dradavo.mapzone.application.MapzoneApplication;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class MapLocator {

    /**
     * Does nothing while there is no main map control or no point.
     */
    public static void moveTo(PointGeometry location) {
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        if (mapControl == null || location == null) {
            return;
        }
        PointGeometry center = new PointGeometry(mapControl.getGeoMap().getProjection(), 0, 0);
        Projection.transformPoint(location, center);
        mapControl.getGeoMap().setMapCenter(center);
    }
}
