/*
 * Zoom listener with no behavior: onZoomStart is empty and onZoomCheck returns false for every
 * gesture, so no zoom is accepted; the MapControl passed in is kept but not used by these methods.
 */
package app.gesture;

import app.gesture.event.ZoomGesture;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**空白的缩放事件
 * <p>
 *     NoopZoomListener是ZoomListener的一个空白实现类.
 * </p>
 *
 */
public class NoopZoomListener implements ZoomGesture.ZoomListener {
    MapControl mapControl;

    public NoopZoomListener(MapControl mapControl) {
        this.mapControl = mapControl;
    }

    @Override
    public void onZoomStart(ZoomGesture gesture) {
    }

    @Override
    public boolean onZoomCheck(ZoomGesture gesture) {
        return false;
    }
}
