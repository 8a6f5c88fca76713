/*
 * Result handler for the deletion ProgressTask: doingOperate runs deleteLayers, and resultOperate
 * treats that method's empty-string result as success.
 */
package app.fragment;

import android.content.Context;
import android.text.TextUtils;

import task.TaskCallback;

class DeleteTaskCallback implements TaskCallback {
    final DeleteDialogHandler handler;

    @Override
    public Object doingOperate() throws Exception {
        return this.handler.actionHandler.fragment.deleteLayers(this.handler.layers);
    }

    @Override
    public boolean resultOperate(Context mContext, Object result) throws Exception {
        // On success, the dialog closes, the page counter is reset and the list reloads. A
        // non-empty result leaves the dialog open.
        if (TextUtils.isEmpty((String) result)) {
            this.handler.dialog.dismiss();
            // 修改右下角显示数量
            this.handler.actionHandler.fragment.activity.resetCurrentPage();
            handler.actionHandler.fragment.refreshList();
        }
        return false;
    }

    @Override
    public void resultCancel(Context mContext) throws Exception {

    }

    public DeleteTaskCallback(DeleteDialogHandler handler) {
        this.handler = handler;
    }
}
