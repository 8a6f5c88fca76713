/*
 * A map layer that holds region polygons and at most one selected polygon, and draws the selected
 * one on top in a different style. Regions and the selection are passed through the transform to
 * the map's current projection as they arrive. Every selection change is reported to a single
 * listener, including null when the selection is cleared. findFeatureAt returns the first region,
 * in insertion order, that intersects a click envelope.
 */
package app.offline;

import android.graphics.Canvas;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geomap.render.Cancelable;
import app.layer.SelectableLayer;
import app.map.render.SpatialOps;
import app.map.view.MapViewport;
import app.overlay.PathOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class SketchLayer extends SelectableLayer {
    private Projection geoMap;
    private MapControl mapControl;

    private PathOverlay featureStyle;  // 地块样式
    private PathOverlay selectedStyle; // 选中样式

    /**
     * Insertion order decides which region wins a tap when regions overlap.
     */
    private List<Geometry2> features = Collections.synchronizedList(new ArrayList<>());
    private Geometry2 selectedFeature;
    private SketchLayerListener listener;

    public interface SketchLayerListener {
        void onFeatureSelected(Geometry2 feature);
    }

    public SketchLayer(MapControl mapControl, Projection geoMap) {
        this(mapControl, geoMap, true, true);
    }

    /**
     * Runs the transform from the feature's own spatial reference to the map's current projection
     * on the feature itself.
     */
    private boolean validateFeature(Geometry2 feature) {
        Projection gcs = mapControl.getGeoMap().getGeoMapProjection();
        return Projection.getTransform(feature.getSpatialReference(), gcs).transform(feature);
    }

    public void addFeature(Geometry2 feature) {
        validateFeature(feature);
        features.add(feature);
    }

    public Geometry2 findFeatureAt(Envelope clickRegion) {
        for (Geometry2 feature : new ArrayList<>(features)) {
            if (SpatialOps.intersectsEnvelope(feature, clickRegion)) {
                return feature;
            }
        }
        return null;
    }

    public Geometry2 getSelected() {
        return selectedFeature;
    }

    /**
     * Null skips projection. The listener is called on every call, even when the same feature is
     * set again.
     */
    public void setSelected(Geometry2 feature) {
        if (feature != null) {
            validateFeature(feature);
        }
        this.selectedFeature = feature;
        if (listener != null) {
            listener.onFeatureSelected(feature);
        }
    }

    public void setListener(SketchLayerListener listener) {
        this.listener = listener;
    }

    /**
     * Both styles use a 0.5 line width and zoom level 100; the fill flags control whether plain
     * and selected regions are filled.
     */
    public SketchLayer(MapControl mapControl, Projection geoMap, boolean fillFeature, boolean fillSelected) {
        this.mapControl = mapControl;
        this.geoMap = geoMap;

        // 蓝色
        featureStyle = new PathOverlay(0.5f, 0xFF3366CC, fillFeature, 0xFF1F9BAA);
        featureStyle.setZoomLevel(100);

        // 橙色
        selectedStyle = new PathOverlay(0.5f, 0xFFF6941D, fillSelected, 0xFFEB4310);
        selectedStyle.setZoomLevel(100);
    }

    @Override
    public Projection getProjection() {
        return geoMap;
    }

    @Override
    public Envelope getExtent() {
        return null;
    }

    public boolean isEditable() {
        return false;
    }

    /**
     * Selection is compared by identity, so an equal but separate object in the list is drawn in
     * both styles.
     */
    @Override
    public void draw(Canvas canvas, MapViewport viewport, Cancelable cancelable) {
        // 先绘制非选中区域
        for (Geometry2 feature : new ArrayList<>(features)) {
            if (feature != selectedFeature) {
                featureStyle.drawGeometry(feature, canvas, viewport);
            }
        }
        // 再绘制选中区域
        if (selectedFeature != null) {
            selectedStyle.drawGeometry(selectedFeature, canvas, viewport);
        }
    }
}
