/*
 * Something a map tool draws over the map on each redraw, such as a measure's labels.
 */
package app.map.tool;

import android.graphics.Canvas;

import app.map.view.MapViewport;

public interface OverlayDrawer {
    void draw(Canvas canvas, MapViewport viewport);
}
