/*
 * A tool that works on the map while it is the map's current tool: it is attached to the map,
 * draws over it, and is detached when another tool takes its place. A tool that has not completed
 * its work keeps its place (see MapControl.setCurrentTool).
 */
package tool;

import android.graphics.Canvas;

import app.map.view.MapViewport;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public abstract class MapTool {
    protected MapControl mapControl;

    public boolean attach(MapControl mapControl) {
        this.mapControl = mapControl;
        return true;
    }

    public boolean onDetach() {
        return true;
    }

    /** Draws what the tool shows over the map. */
    public void drawOverlay(Canvas canvas, MapViewport viewport) {
    }

    /** Whether the tool may give up its place; a tool in the middle of its work says no. */
    public boolean isCompleted() {
        return true;
    }

    /** The back key: true when the tool used it. */
    public boolean onBackPressed() {
        return false;
    }
}
