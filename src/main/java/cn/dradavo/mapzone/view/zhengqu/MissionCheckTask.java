/*
 * Checks a chosen scope in the background before downloading it and then picks the follow-up
 * dialog. doingOperate asks the server for the mission id of the scheme and scopes, then scans the
 * local project directory for a project carrying the same id; it returns an error or "already
 * exists" message, or null. resultOperate runs afterwards: null leads to a download confirmation
 * handled by DownloadConfirmListener, the "already exists" message opens SyncUploadDialog for that
 * project, and any other message is shown with DismissListener.
 */
package cn.dradavo.mapzone.view.zhengqu;

import android.content.Context;
import android.text.TextUtils;

import constants.AppConstants;

import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.view.SyncUploadDialog;

import app.util.AppSettings;

import app.dialog.Dialogs;

import app.model.MenuItem2;

import app.backup2.FileUtils2;
import app.backup2.ServerConfig;

import task.TaskCallback;

import tree.TreeNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class MissionCheckTask implements TaskCallback {

  @Override
  public boolean resultOperate(Context context, Object result) {

    if (result != null) {
      String msg = (String) result;
      // The local-copy case is recognised by the text of the message built in doingOperate, so
      // both strings must stay in step.
      if (msg.contains("如果需要更新请使用工程属性中的数据更新功能")) {
        // 展示数据更新
        SyncUploadDialog openDataFragment = new SyncUploadDialog();

        // Takes the part after the scheme name and "-" of the project name (else after the first
        // "-"); DownloadConfirmListener builds mission names as scheme name + "-" + scope url, so
        // "Plan-4401" gives "4401", and "Plan-A-4401" gives "4401" for the scheme "Plan-A". A name
        // without "-" is passed whole.
        String schemePrefix = fragment.planInfo.getSchemeName() + "-";
        String scopePart = fragment.projectName.startsWith(schemePrefix)
            ? fragment.projectName.substring(schemePrefix.length())
            : fragment.projectName.substring(fragment.projectName.indexOf('-') + 1);
        openDataFragment.setData(scopePart, fragment.projectZdbPath);
        openDataFragment.setActivity(fragment.activity);
        openDataFragment.show();

        openDataFragment.updateButtons("showOpenDataBtn");
      } else {
        Dialogs.getInstance().showChoiceMessage(fragment.getActivity(), AppConstants.appName, msg,
            true, new DismissListener(this));
      }


    } else {

      String msg = "选择的方案是：" + fragment.planInfo.getSchemeName() + "\n" + "选择的范围是: "
          + fragment.scopeNames.get(0) + "(" + scope.getUrl() + ")" + "\n是否开始下载?";
      Dialogs.getInstance().showChoiceMessage(fragment.getActivity(), AppConstants.appName, msg,
          false, new DownloadConfirmListener(this));
    }
    return false;
  }

  @Override
  public void resultCancel(Context context) {

  }

  @Override
  public Object doingOperate() {

    // Reset so that a leftover -1 does not make the error dialog close the activity.
    fragment.resultCode = 1;
    String missionId = "";
    try {
      Response response = fragment.requestMissionId(json, fragment.planInfo.getSchemeId());
      // The raw body is kept in missionId so that a JSON parsing failure can report it.
      missionId = response.body().string();
      JSONObject jsonObject = new JSONObject(missionId);
      if ("100".equals(jsonObject.getString("code"))) {
        JSONObject dataObject = jsonObject.getJSONObject("data");
        String missionID = dataObject.getString("missionID");

        // 不为空，查询一遍指定路径的文件
        if (!TextUtils.isEmpty(missionID)) {
          List<String> list = new ArrayList<String>();
          String projectDir =
              AppSettings.getInstance().getUserAppDirByType(1);
          list.add(projectDir);
          List<MapProjectBean> projectBeans = FileUtils2.loadProjects(list);

          for (MapProjectBean projectBean : projectBeans) {
            ProgrammeFileBean programmeFileBean = projectBean.getProgrammeFileBean();
            if (programmeFileBean != null) {
              String tMissionId = programmeFileBean.getMissionID();

              // 任务包存在 可能要更新
              if (missionID.equals(tMissionId)) {
                fragment.projectName = projectBean.getProjectName();
                fragment.projectZdbPath = projectBean.getProjectZdbPath();
                return "这个范围的数据已经本地存在" + "\n工程名：" + fragment.projectName + " \n如果需要更新请使用工程属性中的数据更新功能";
              }

            }

          }
        }

      } else {
        // Any code other than "100" shows the whole server response.
        return missionId;
      }

    } catch (IOException e1) {
      return "判断任务是否存在失败" + e1.toString() + " 地址：" + ServerConfig.getServerAddress() + "/"
          + ServerConfig.defaultServiceName + "/v1/getMissionIdBySchemeAndScopes.do";
    } catch (JSONException e) {
      return "解析getMissionIdBySchemeAndScopes接口返回参数失败：" + e.toString() + "  返回值" + missionId;
    }

    // null means no local project holds this mission, so resultOperate asks to confirm the
    // download.
    return null;
  }

  final PlanZQListFragment fragment;
  /**
   * One-element JSON array string of the selected scope and its parent chain.
   */
  final String json;
  final MenuItem2 scope;
  final TreeNode node;

  MissionCheckTask(PlanZQListFragment fragment, String json,
      MenuItem2 scope, TreeNode node) {
    this.fragment = fragment;
    this.json = json;
    this.scope = scope;
    this.node = node;
  }
}
