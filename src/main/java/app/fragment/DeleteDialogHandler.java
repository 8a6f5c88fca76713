/*
 * On confirmation, runs the fragment's deleteLayers on the selected layers inside a ProgressTask
 * that shows a deletion message. DeleteTaskCallback handles the result, and the dialog is kept
 * here so that callback can close it.
 */
package app.fragment;

import cn.dradavo.mapzone.dialog.DataManageDeleteDialog;

import java.util.List;

import task.ProgressTask;

class DeleteDialogHandler implements DataManageDeleteDialog.DeleteConfirmListener {
    final LayerActionHandler actionHandler;
    final List layers;
    final DataManageDeleteDialog dialog;

    @Override
    public void onConfirm() {
        ProgressTask pt = new ProgressTask(this.actionHandler.fragment.getContext(), "数据删除中...",
                new DeleteTaskCallback(this));
        pt.execute(new Void[0]);
    }

    public DeleteDialogHandler(LayerActionHandler actionHandler, List layers,
                               DataManageDeleteDialog dialog) {
        this.actionHandler = actionHandler;
        this.layers = layers;
        this.dialog = dialog;
    }
}
