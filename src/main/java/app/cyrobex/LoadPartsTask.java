/*
 * Runs on a pool thread to load the data holder's geometry into the editor. It builds the parts,
 * passes them and the feature's layer to the vertex edit session, hands the session's touch
 * handler to the main page as its snapper, and changes the page state. It then posts
 * PostLoadCallback to the UI thread. The parts must be set on the session before the feature is
 * loaded.
 */
package app.cyrobex;

import android.app.Activity;

import app.geometry.Geometry2;
import app.mainpage.MainPageState;
import app.edit.EditPart;

import com.calvira.dradavo.listen.ResultCallback;

import java.util.List;

class LoadPartsTask implements Runnable {
    final GeometryEditor editor;
    final Activity activity;
    final ResultCallback<List<EditPart>> callback;

    @Override
    public void run() {
        Geometry2 geom = editor.dataHolder.getGeometry();
        LoadPartsTask task = this;
        task.editor.parts = task.editor.buildParts(geom);
        task.editor.session.setParts(task.editor.parts);
        task.editor.session.loadFeature(task.editor.dataHolder.getDataRow());
        MainPageState mainPageState = MainPageState.getInstance();
        mainPageState.setSnapper(task.editor.session.getTouchHandler());
        mainPageState.changeState(99);
        activity.runOnUiThread(new PostLoadCallback(task));
    }

    LoadPartsTask(GeometryEditor editor, Activity activity, ResultCallback<List<EditPart>> callback) {
        this.editor = editor;
        this.activity = activity;
        this.callback = callback;
    }
}
