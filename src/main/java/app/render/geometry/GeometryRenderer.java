/*
 * Common contract for map renderers: draw one geometry projected through a viewport, draw extra
 * content onto a canvas, and receive the current zoom level.
 */
package app.render.geometry;

import android.graphics.Canvas;

import app.geometry.Geometry2;
import app.map.view.MapViewport;

/**
 * Interface for rendering geometries with different styles
 */
public interface GeometryRenderer {
    /**
     * Renders geometry on the canvas
     * @param geometry Geometry to render
     * @param canvas Canvas to draw on
     */
    void drawGeometry(Geometry2 geometry, Canvas canvas, MapViewport viewport);
    void drawOverlay(Canvas canvas);
    void setZoomLevel(int zoomLevel);
}
