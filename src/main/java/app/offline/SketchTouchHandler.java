/*
 * A map tool that turns single taps into a chosen geometry and passes it to one listener. Each tap
 * becomes a click envelope from the map. When enabled, that envelope is matched against the sketch
 * layer's regions; otherwise it is matched against visible feature layers in the viewport, and the
 * first item found supplies the geometry. activate must run before any tap, since it stores the
 * map control used by findGeometryAt and registers this as a gesture listener. Every gesture
 * callback returns false, so no event is consumed.
 */
package app.offline;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.gesture.event.MapEvent;
import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.selection.LayerItem;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.map.view.MapViewport;
import tool.MapTool;

import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import map.touch.MapTouchListener;

public class SketchTouchHandler extends MapTool implements MapTouchListener {

    private MapControl mapControl;
    private SketchLayer sketchLayer;
    /**
     * Chooses the search target rather than switching the tool off; the default false means
     * feature layers.
     */
    private boolean enabled = false;
    private SketchResultListener listener;

    public interface SketchResultListener {
        boolean onResultSelected(Geometry2 resultGeometry, LayerItem resultLayerItem);
    }

    public SketchTouchHandler(SketchLayer featureLayer) {
        this.sketchLayer = featureLayer;
    }

    /**
     * Walks the map's layers in list order and returns the first hit, so an earlier layer wins
     * over a later one at the same spot. Layers that are hidden, outside the viewport or not
     * feature layers are skipped.
     */
    private LayerItem findGeometryAt(Envelope clickRegion) {
        List<Layer> layers = mapControl.getGeoMap().getMainLayers();
        MapViewport currMapPort = mapControl.getGeoMap().getViewport();
        for (int i = 0; i < layers.size(); i++) {
            Layer layer = layers.get(i);
            if (layer instanceof FeatureLayer
                    && layer.isVisible()
                    && layer.isVisibleAt(currMapPort)) {
                FeatureLayer fl = (FeatureLayer) layer;
                LayerItem layerItem = fl.selectHit(clickRegion);
                if (layerItem != null) return layerItem;
            }
        }
        return null;
    }

    @Override
    public boolean onSingleTap(MotionEvent motionEvent, MapControl mapControl) {
        // The envelope comes from the control passed in with the event, not the stored field.
        PointF point = new PointF(motionEvent.getX(), motionEvent.getY());
        Envelope clickRegion = mapControl.getGeoMap().envelopeAroundTouch(point);

        LayerItem layerItem = null;
        Geometry2 geometry = null;
        if (enabled) {
            // 在草图图层中查找
            geometry = sketchLayer.findFeatureAt(clickRegion);
        } else {
            // 在可见的要素图层中查找
            layerItem = findGeometryAt(clickRegion);
            // A miss in feature layers returns before the listener, so no empty result is
            // reported.
            if (layerItem == null) return false;
            geometry = layerItem.getGeometry();
        }

        // In sketch mode the listener receives a null layer item along with the region.
        if (geometry != null && listener != null) {
            listener.onResultSelected(geometry, layerItem);
        }

        return false;
    }

    @Override
    public boolean attach(MapControl mapControl) {
        this.mapControl = mapControl;
        mapControl.addGestureListener(this);
        return super.attach(mapControl);
    }

    //<editor-fold desc="overriding methods">
    @Override
    public boolean onDetach() {
        // Only unregisters the gesture listener; the stored control stays set.
        mapControl.removeGestureListener(this);
        return true;
    }

    @Override
    public boolean onFeatureClick(MapEvent event, MapControl control) {
        return false;
    }

    @Override
    public boolean onDownEvent(MotionEvent event, MapControl control) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY,
                           MapControl control) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event, MapControl control) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event, MapControl control) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY,
                            MapControl control) {
        return false;
    }

    @Override
    public boolean onFeatureLongPress(MapEvent event, MapControl control) {
        return false;
    }

    @Override
    public boolean onTouchCancel(MotionEvent event, MapControl control) {
        return false;
    }

    @Override
    public boolean onFeatureTouchEnd(MapEvent event, MapControl control) {
        return false;
    }

    @Override
    public boolean onUpEvent(MotionEvent event, MapControl control) {
        return false;
    }
    //</editor-fold>

    public void setResultListener(SketchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Can be changed while active and takes effect on the next tap.
     */
    public void setEnabled(boolean b) {
        enabled = b;
    }
}
