/*
 * When the user confirms, rebuilds the scope JSON and passes the scheme label, scope JSON, project
 * name, project path and download path to the activity's returnSchemeResult; cancel only closes
 * the dialog.
 */
package app.fragment;

import android.app.Dialog;
import android.view.View;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.R;

import org.json.JSONArray;
import org.json.JSONObject;

class ConfirmDownloadListener extends Dialogs.SafeClickListener {
	final MissionCheckTask task;

	@Override
	public void onClickListener_try(View v, Dialog dialog) {
		dialog.dismiss();
		// Cancel is recognised by the clicked view's id.
		if (v.getId() == R.id.dialog_cancel) {
			return;
		}
		// With scheme "A" and scope url "B" this gives "A(B)". With project path "P" the download
		// path below is "P-B".
		String scheme = task.listener.fragment.schemeNames.get(0) + "(" + task.scopeItem.getUrl() + ")";
		String downloadPath = task.listener.fragment.projectPath + "-" + task.scopeItem.getUrl();
		JSONObject selectScopeObject = task.scopeItem.getExtras();
		// Rebuilt from the same extras. Because put overwrites parentScope, this gives the same
		// nesting as the click did.
		JSONObject rootsScopeObj = task.listener.fragment.attachParentScope(task.treeNode, selectScopeObject);
		JSONArray scopeNoArray = new JSONArray();
		scopeNoArray.put(rootsScopeObj);
		String scopeNo_json = scopeNoArray.toString();
		task.listener.fragment.activity.returnSchemeResult(scheme, scopeNo_json,
			task.listener.fragment.projectName, task.listener.fragment.projectPath, downloadPath);
	}

	ConfirmDownloadListener(MissionCheckTask task) {
		this.task = task;
	}
}
