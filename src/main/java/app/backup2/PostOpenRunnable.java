/*
 * Finishes project preparation on the UI thread. On success it clears the main map's tile layers
 * and opens the project from stage 0; on failure it shows the returned string as a message.
 */
package app.backup2;

import app.layer.Layer;
import cn.dradavo.mapzone.application.MapzoneApplication;
import app.dialog.Dialogs;

import java.util.List;

class PostOpenRunnable implements Runnable {
    final OpenResultCallback owner;
    final boolean success;
    final String path;

    @Override
    public void run() {
        if (success) {
            List<Layer> tileLayers = MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getLayers();
            if (tileLayers != null)
                tileLayers.clear();
            ProjectOpener.openProject(owner.context, owner.projectPath, 0);
        } else {
            Dialogs.showAppMessage(owner.context, path);
        }
    }

    PostOpenRunnable(OpenResultCallback owner, boolean success, String path) {
        this.owner = owner;
        this.success = success;
        this.path = path;
    }
}
