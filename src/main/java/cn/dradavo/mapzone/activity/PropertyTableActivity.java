/*
 * A data-list screen for the attribute table that remembers which screen to return to, persisting
 * that choice in settings, and records the last table name and filter instead of loading data
 * itself.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;

import app.util.AppSettings;
import app.util.Logger;

import cn.dradavo.mapzone.application.MapzoneApplication;

public class PropertyTableActivity extends DataListActivity {

	/**
	 * Overwritten in onCreate_try by the intent extra or the saved setting, so this default is
	 * never used to decide where to return.
	 */
	private int backActivity = 1;

	@Override
	protected void finishPage() {

		// 1 returns to the layer manager; any other value, including 0, returns to the home page.
		if (backActivity == 1) {

			this.startActivity(LayerManagerActivity.class);

		} else {

			MapzoneApplication.getInstance().returnHomePage();
		}
		super.finishPage();
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setTitle("属性表");
		String modeTitle = "属性表";
		setActionInfo(modeTitle);
		Logger.log("PropertyTableActivity，执行属性表");
		// 0 or a missing extra reuses the saved value, and a non-zero extra is saved. Launched
		// with 1, then later without the extra, the screen still returns to the layer manager.
		backActivity = getIntent().getIntExtra("back_activity", 0);
		if (backActivity == 0) {
			int savedActivity = AppSettings.getInstance().getIntSetting("back_activity", backActivity);
			backActivity = savedActivity;
		} else {

			AppSettings.getInstance().setInt("back_activity", backActivity);
		}
	}

	@Override
	public void loadData(String tableName, String filter) {

		AppSettings appSettings = AppSettings.getInstance();
		// Only stores these two values for later use; the base loadData is not called here.
		appSettings.setString("property_tableName", tableName);
		appSettings.setString("property_filter", filter);
	}
}
