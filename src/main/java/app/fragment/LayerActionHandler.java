/*
 * Turns the manager-mode action chosen for the selected layers into an export or a delete. An
 * export goes ahead only while the stored export count is above zero and no paid membership has
 * expired. A delete opens a confirmation dialog whose DeleteDialogHandler starts the removal.
 */
package app.fragment;

import android.util.Log;

import app.dialog.Dialogs;

import app.util.AppSettings;

import app.backup2.UserRights;

import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.dialog.DataManageDeleteDialog;

import com.evvinor.basic.view.list.ManagerAction;
import com.evvinor.basic.view.list.ManagerActionListener;

import app.util.ListUtils;

import java.util.List;

class LayerActionHandler implements ManagerActionListener<LayerBean> {
    final LayerListFragment2 fragment;

    @Override
    public void onManagerAction(ManagerAction ma, List<LayerBean> selectedLayers) {
        int type = ma.getId();

        // With nothing selected, a message is shown and nothing else happens.
        if (ListUtils.isEmpty(selectedLayers)) {
            Dialogs.showMessage(this.fragment.getContext(), "请选择需要操作的记录");
            return;
        }

        // type: 1导出，3删除
        if (type == 2) {
            return;
        }
        if (type == 1) {
            // 导出
            int exportTime = AppSettings.getInstance().getInt2("EXPORT_TIME", 5);
            Log.i("TAG", "onClick_try: exportTime = " + exportTime);
            if (exportTime <= 0) {
                UserRights.showUpgradeDialog(this.fragment.getActivity(), "会员续费", "您导出数据的次数已用尽，请续费！");
                return;
            }
            // The expiry check applies only to paid users.
            if (UserRights.isPaidUser()) {
                if (UserRights.isExpired()) {
                    UserRights.showUpgradeDialog(this.fragment.getActivity(), "会员续费", "您的VIP会员已过期，请续费后再导出数据");
                    return;
                }
            }
            fragment.exportLayers(selectedLayers);
            fragment.activity.resetCurrentPage();
            return;
        }
        if (type == 3) {
            // 删除
            String ss = "";
            for (LayerBean f : selectedLayers) {
                // Each name is wrapped in 【】 and followed by a comma, e.g. A and B give
                // "【A】,【B】,".
                ss += "【" + f.getName() + "】" + ",";
            }

            String content = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;您正在进行删除图层<font color='#1386EE'>" + ss + "</font>图层和附件会在数据库中彻底删除且此操作不可恢复。同时在所有使用此图层的工程里都会被删除，如果仅想让图层在此工程中不可见，请使用移除功能。<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;请仔细确认是否执行删除操作！</br>";
            DataManageDeleteDialog deleteDialog = new DataManageDeleteDialog();
            deleteDialog.setConfirmText("删除图层");
            deleteDialog.setMessage(content);
            // DeleteDialogHandler keeps this handler, the selection and the dialog, so the
            // deletion task can reach all three.
            deleteDialog.setConfirmListener(new DeleteDialogHandler(this, selectedLayers, deleteDialog));
            deleteDialog.show(this.fragment.getActivity().getFragmentManager(), "");
            return;
        }
    }

    public LayerActionHandler(LayerListFragment2 aThis) {
        this.fragment = aThis;
    }
}
