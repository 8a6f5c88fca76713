/*
 * Shows the project-management screen. On creation it sets the title and then puts a new
 * ProjectManagerFragment into the content container. The title is the stored project title, or the
 * stored scheme name when the main pager start mode is 1. If that value is empty, the configured
 * main-menu label is used instead. Results that come back under request code 455 are passed to the
 * application's getDataTransmissionNineteen handler, as either a chosen mission or a chosen
 * scheme.
 */
package cn.dradavo.mapzone.activity;

import app.fragment.ProjectManagerFragment;
import app.model.SyncRecord;
import app.util.AppSettings;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.ConfigMenu;

import com.calvira.dradavo.base.MzTitleBarActivity;

public class MapPropertyActivity extends MzTitleBarActivity {

	private ProjectManagerFragment projectManagerFragment;// 工程管理

	/**
	 * 获取到首页界面，对工程管理的描述
	 */
	private String getMainMenuTitle() {
		// This default stays when the menu list is null or has no matching entry; the loop never
		// breaks, so if several entries match, the last one wins.
		String title = "工程管理";
		if (APPConfiguration.MainMenu.list != null) {
			for (ConfigMenu c_menu : APPConfiguration.MainMenu.list) {
				if (c_menu.action.equals("工程管理")) {
					title = c_menu.title;
				}
			}
		}
		return title;
	}

	private void initTitle() {
		String project_name = AppSettings.getInstance().getString3("工程TITLE");
		setActionInfo("工程管理界面初始化");
		// Start mode 1 replaces the project title with the scheme name even when the scheme name
		// is empty, and then the menu title is shown.
		if (APPConfiguration.MainPager.startMode == 1) {
			project_name = AppSettings.getInstance().getString3("schemeName");
		}
		// 如果方案名称为空，就直接显示工程管理标题；不为空，就显示方案名称
		if (TextUtils.isEmpty(project_name)) {
			setTitle(getMainMenuTitle());
		} else {
			// 设置方案的名称
			setTitle(project_name);
		}

	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		initTitle();
		projectManagerFragment = ProjectManagerFragment.newInstance();
		replaceContentFragment(projectManagerFragment);
	}

	@Override
	protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
		super.onActivityResult_try(requestCode, resultCode, data);
		// Result code 4863 carries a serialized SyncRecord under KEY_MISSION, and 4864 carries
		// five scheme strings; any other code is ignored.
		if (requestCode == 455) {
			if (4863 == resultCode) {
				SyncRecord record = (SyncRecord) data.getSerializableExtra("KEY_MISSION");
				MapzoneApplication.getInstance().getDataTransmissionNineteen().uploadIncrement(record);
			} else if (4864 == resultCode) {
				String scheme_scope = data.getStringExtra("SCHEME_SCOPE");
				String scheme_id = data.getStringExtra("SCHEME_ID");
				String scheme_name = data.getStringExtra("SCHEME_NAME");
				String schemeScopeJson = data.getStringExtra("SCHEME_SCOPE_JSON");
				String schemeProjectName = data.getStringExtra("SCHEME_PROJECT_NAME");
				MapzoneApplication.getInstance().getDataTransmissionNineteen().uploadWithDetail(scheme_scope, scheme_id,
						scheme_name, schemeScopeJson, schemeProjectName);
			}
		}

	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		// The layout must be set before initView, because replaceContentFragment targets a
		// container defined in this layout.
		setContentView(R.layout.activity_map_property);
		Logger.log("MapPropertyActivity，工程管理");
		initView();
	}

	@Override
	protected boolean keycodeBack() {
		// Returning true marks the back key as handled after closing the screen.
		finish();
		return true;
	}

	private void replaceContentFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_main_content_project_manager_activity, fragment)
				.commit();
	}

	public void refreshFragment() {
		// This uses the fragment created in initView, so it only works after onCreate_try has run.
		projectManagerFragment.reloadProjectList();
	}
}
