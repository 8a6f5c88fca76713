/*
 * Contract a map panel fulfils: taking loaded layer items, checking a file path, refreshing,
 * reporting readiness and handling back presses.
 */
package mapui;

import cn.dradavo.mapzone.activity.MainActivity;

import app.selection.LayerItem;

import java.util.ArrayList;

public interface MapPanel {
    boolean onTasksLoaded( ArrayList<LayerItem> tasks);
    boolean isPathValid( String filePath);
    void refresh();
    boolean isReady();
    boolean handleBackPress(MainActivity activity);
}
