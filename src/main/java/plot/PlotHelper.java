/*
 * Draws a plot map's content for PlotMap: its anchors and the rest of the map on a canvas.
 */
package plot;

import android.graphics.Canvas;

public interface PlotHelper {
    void drawAnchor(MapAnchor anchor);

    void draw(Canvas canvas, MapTransform transform);
}
