/*
 * Runs on the UI thread after LoadPartsTask. It tells the editor's listeners about the new parts,
 * then reports success and that same list to the callback, if one was given.
 */
package app.cyrobex;

import app.edit.EditPart;

import com.calvira.dradavo.listen.ResultCallback;

import java.util.List;

class PostLoadCallback implements Runnable {
    final LoadPartsTask task;

    @Override
    public void run() {
        task.editor.notifyPartsChanged();
        LoadPartsTask loadPartsTask = task;
        ResultCallback<List<EditPart>> cb = loadPartsTask.callback;

        if (cb != null) {
            cb.onResult(true, loadPartsTask.editor.parts);
        }
    }

    PostLoadCallback(LoadPartsTask task) {
        this.task = task;
    }
}
