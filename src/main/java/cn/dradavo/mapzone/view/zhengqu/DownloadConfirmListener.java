/*
 * Handles the buttons of the download confirmation shown by MissionCheckTask: cancel only closes
 * the dialog, and any other button rebuilds the selected scope's parentScope chain, hands the
 * scope name, scheme, scopes array and mission name to the application, and closes the selection
 * dialog.
 */
package cn.dradavo.mapzone.view.zhengqu;

import android.app.Dialog;
import android.view.View;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import org.json.JSONArray;
import org.json.JSONObject;

class DownloadConfirmListener extends Dialogs.SafeClickListener {
  final MissionCheckTask task;

  @Override
  public void onClickListener_try(View v, Dialog dialog) {

    dialog.dismiss();

    // Only the cancel button is matched; every other view id starts the download.
    switch (v.getId()) {// 点击了下载
      case R.id.dialog_cancel:
        break;
      default:
        // 下载任务
        String scopeName = task.fragment.scopeNames.get(0)+"("+task.scope.getUrl()+")";

        // Built as scheme name + "-" + scope url, the format MissionCheckTask splits when the
        // project already exists.
        String missionName = task.fragment.planInfo.getSchemeName()+"-" + task.scope.getUrl();
        
        JSONObject json = task.scope.getExtras();
        // Rebuilt from the node the task was created with, the same way submitDownload built the
        // scopes it checked.
        json = task.fragment.appendParentScope(task.node,json);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(json);
        String scopes = jsonArray.toString();

        MapzoneApplication.getInstance().getDataTransmissionNineteen().uploadWithDetail(scopeName,
            task.fragment.planInfo.getSchemeId(), task.fragment.planInfo.getSchemeName(), scopes,
            missionName);

        
        // The selection dialog is closed only after the download has been handed off.
        task.fragment.dismiss();
    }

  }

  DownloadConfirmListener(MissionCheckTask task) {
    this.task = task;
  }
}
