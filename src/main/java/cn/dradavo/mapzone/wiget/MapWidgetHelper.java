package cn.dradavo.mapzone.wiget;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 打开工程后重绘地图，让地图上的部件（比例尺、图层等）按新工程显示
 */
public class MapWidgetHelper {

    public static void refresh(MapControl mapControl) {
        if (mapControl != null) {
            mapControl.refreshMap();
        }
    }
}
