/*
 * Handles the start-download button. It looks up the selected node's MenuItem2 and builds a
 * one-element JSON array holding that scope's extras, with its ancestors nested under parentScope.
 * It then runs MissionCheckTask in a ProgressTask. projectName and projectPath start null here and
 * are filled by MissionCheckTask only when a local project with the same mission is found.
 */
package app.fragment;

import android.view.View;

import app.dialog.Dialogs;
import app.model.MenuItem2;

import com.calvira.dradavo.listen.SafeViewClickListener;

import tree.TreeNode;

import org.json.JSONArray;
import org.json.JSONObject;

import task.ProgressTask;

import constants.AppConstants;

// 开始下载按钮事件：根据当前选中的范围构建范围数据，
// 然后查询该范围对应的任务并确认下载
class StartDownloadClickListener extends SafeViewClickListener {


	final DownloadRangeFragment fragment;
	String projectName;
	String projectPath;

	StartDownloadClickListener(DownloadRangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick_try(View v) throws Exception {
		TreeNode treeItem = fragment.getSelectedNode();
		// With no selection the button only shows a prompt.
		if (treeItem == null) {
			Dialogs.getInstance();
			Dialogs.showTitledText(fragment.getActivity(),
				AppConstants.appName, "请先选择范围");
			return;
		}
		MenuItem2 scopeItem = fragment.scopeById.get(treeItem.getId() + "");
		String scheme = fragment.schemeNames.get(0);
		String queryString = scopeItem.getUrl();
		String programmeId = fragment.projectPath;
		String scopeNo = scopeItem.getUrl();
		JSONObject selectScopeObject = scopeItem.getExtras();
		// Changes the extras of the selected item and its ancestors in place.
		JSONObject rootsScopeObj = fragment.attachParentScope(treeItem, selectScopeObject);
		JSONArray scopeNoArray = new JSONArray();
		scopeNoArray.put(rootsScopeObj);
		String scopeNo_json = scopeNoArray.toString();
		new ProgressTask(fragment.getActivity(), "请稍等", new MissionCheckTask(this, scopeNo_json, scopeItem, treeItem)).execute();
	}
}
