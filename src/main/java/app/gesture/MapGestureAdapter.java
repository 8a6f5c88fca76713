/*
 * A map tool whose touch callbacks handle nothing: every callback returns false, so a subclass
 * overrides only the events it wants.
 */
package app.gesture;

import android.view.MotionEvent;

import app.gesture.event.MapEvent;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import map.touch.MapTouchListener;
import tool.MapTool;

public abstract class MapGestureAdapter extends MapTool implements MapTouchListener {

    @Override
    public boolean onDownEvent(MotionEvent e, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onUpEvent(MotionEvent e, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onSingleTap(MotionEvent e, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onFeatureClick(MapEvent e, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onFeatureLongPress(MapEvent e, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onFeatureTouchEnd(MapEvent e, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, MapControl mapView) {
        return false;
    }

    @Override
    public boolean onTouchCancel(MotionEvent e, MapControl mapView) {
        return false;
    }
}
