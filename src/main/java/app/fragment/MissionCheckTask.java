/*
 * Asks the server for the mission id of the chosen scope, then scans the projects in the user app
 * directory for one with the same mission id. A null result means no match, and the user is asked
 * to confirm the download through ConfirmDownloadListener. A message containing the update hint
 * opens a SyncUploadDialog for the matching project. Any other message is shown in a plain dialog.
 */
package app.fragment;

import android.content.Context;
import android.text.TextUtils;

import app.backup2.FileUtils2;
import app.backup2.ServerConfig;
import app.dialog.Dialogs;
import app.fieldcheck.LoginHelper;
import app.model.MenuItem2;
import app.util.AppSettings;

import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.view.SyncUploadDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tree.TreeNode;

import org.json.JSONException;
import org.json.JSONObject;

import task.TaskCallback;

import constants.AppConstants;

class MissionCheckTask implements TaskCallback {
	String jsonBody;
	MenuItem2 scopeItem;
	final StartDownloadClickListener listener;
	TreeNode treeNode;

	MissionCheckTask(StartDownloadClickListener listener, String json, MenuItem2 item, TreeNode item2) {
		this.listener = listener;
		jsonBody = json;
		scopeItem = item;
		treeNode = item2;
	}

	@Override
	public void resultCancel(Context context) {

	}

	@Override
	public boolean resultOperate(Context context, Object object) {
		if (object != null) {// 任务已在本地存在或请求出错
			String actionInfo = (String) object;
			if (actionInfo.contains("如果需要更新请使用工程属性中的数据更新功能")) {
				// 直接弹出同步对话框
				SyncUploadDialog syncUploadDialog = new SyncUploadDialog();
				// Only reached after doingOperate found a matching project, which sets these
				// fields. A name without "-" is passed whole; "a-b-c" gives "b".
				String[] nameParts = listener.projectName.split("-");
				syncUploadDialog.setData(nameParts.length > 1 ? nameParts[1] : listener.projectName, listener.projectPath);
				syncUploadDialog.setActivity(listener.fragment.activity);
				syncUploadDialog.show();
				syncUploadDialog.updateButtons("showOpenDataBtn");
			} else {
				Dialogs.getInstance();
				Dialogs.showChoiceMessage(listener.fragment.getActivity(),
					AppConstants.appName, actionInfo, true,
					new DismissDialogListener(this));
				// Checked right after the dialog is shown, not when it is clicked.
				if (listener.fragment.exitFlag == -1) {
					if (APPConfiguration.MainPager.isLoginVerification) {
						LoginHelper.getInstance();
						LoginHelper.openLoginActivity(listener.fragment.getActivity(),
							false);
					}
					listener.fragment.getActivity().finish();
				}
			}
		} else {// 任务不存在
			String message = "选择的方案是：" + listener.fragment.projectPath
				+ "\n选择的范围是: " + listener.fragment.schemeNames.get(0) + "("
				+ scopeItem.getUrl() + ")\n" + "是否开始下载?";
			Dialogs.getInstance();
			Dialogs.showChoiceMessage(listener.fragment.getActivity(),
				AppConstants.appName, message, false, new ConfirmDownloadListener(this));
		}


		return false;
	}

	@Override
	public Object doingOperate() {
		// 向服务器查询该范围对应的任务ID，再判断本地是否已有该任务的工程
		listener.fragment.exitFlag = 1;
		String response = "";
		try {
			// The body is kept in response so a parse failure can include it in the message.
			response = listener.fragment.activity.requestSchemeInfo(jsonBody, listener.fragment.projectName).body().string();
			JSONObject jsonObject = new JSONObject(response);
			// A code other than "100" returns the raw body as the message to show.
			if ("100".equals(jsonObject.getString("code"))) {
				JSONObject dataJSONObject = jsonObject.getJSONObject("data");
				String taskId = dataJSONObject.getString("missionID");
				// An empty mission id skips the local scan and returns null, which leads to the
				// download confirmation.
				if (!TextUtils.isEmpty(taskId)) {
					List<String> dirs = new ArrayList<>();
					dirs.add(AppSettings.getInstance().getUserAppDir());
					List<MapProjectBean> programList = FileUtils2.loadProjects(dirs);
					for (MapProjectBean bean : programList) {
						ProgrammeFileBean fileBean = bean.getProgrammeFileBean();
						// Projects without a programme file are skipped.
						if (fileBean != null) {
							String missionId = fileBean.getMissionID();
							if (taskId.equals(missionId)) {
								listener.projectName = bean.getProjectName();
								listener.projectPath = bean.getProjectZdbPath();
								return "这个范围的数据已经在本地存在\n工程名：" + bean.getProjectName() + " \n如果需要更新请使用工程属性中的数据更新功能";
							}
						}
					}
				}
			} else {
				return response;
			}

		} catch (IOException e) {
			return "判断任务是否存在失败" + e.toString() + " 地址："
				+ ServerConfig.getServerAddress() + "/" + ServerConfig.defaultServiceName + "/v1/getMissionIdBySchemeAndScopes.do";
		} catch (JSONException e) {
			return "解析getMissionIdBySchemeAndScopes接口返回参数失败：" + e.toString() + "  返回值" + response;
		}
		// Null means no local project has this mission, so the download may go ahead.
		return null;
	}

}
