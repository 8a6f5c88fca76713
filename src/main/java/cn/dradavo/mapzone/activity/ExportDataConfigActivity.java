/*
 * Lets the user pick configuration content to export, then runs the export in the background. The
 * list rows come from buildExportItems: each row is flagged by whether its content exists, found
 * either by file search under the backup parent directory or by a table probe in the metadata
 * database. initView fills in a default package name and the export path and binds the adapter.
 * The export button validates the input, then passes the checked export names to startExport.
 * initView must run before initMenuButton, because the click handler reads the fields and adapter
 * that it sets.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ExportConfigAdapter;
import app.dialog.Dialogs;
import app.fileutil.FileUtils;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.ExportDataConfigBean;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.RowSet;

import format.NumberFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import export.ExportExecutor;

import task.ProgressTask;
import task.TaskCallback;

public class ExportDataConfigActivity extends MzTitleBarActivity {
	private Context context = this;

	private EditText packageNameEdit;
	private EditText versionEdit;
	private TextView pathTextView;
	private ListView contentListView;
	private ExportConfigAdapter adapter;
	private String exportPath;
	private String dirName;

	/**
	 * Returns the folder that holds the XML settings file, so an XML path of "/a/b/c.xml" yields
	 * "/a/b". The result drives both the file probes and dirName.
	 */
	private String getBackupParentDir() {
		Logger.log("");
		String xmlPath = AppSettings.getInstance().getXmlPath();
		return new File(xmlPath).getParent();
	}

	/**
	 * List order sets the adapter's row order. Two rows probe system tables and three probe files;
	 * the ".mzmap" and ".cus" searches recurse into subfolders, while the form search does not.
	 */
	private ArrayList<ExportDataConfigBean> buildExportItems() {
		ArrayList<ExportDataConfigBean> items = new ArrayList<>();
		items.add(new ExportDataConfigBean("地图文档", hasExportFiles(".mzmap", true)));
		items.add(new ExportDataConfigBean("字典", hasSystemTable("FL_SYS_BACKUPDICTS")));
		items.add(new ExportDataConfigBean("质检", hasSystemTable("FS_DATACHECK_ITEM")));
		items.add(new ExportDataConfigBean("表单", hasExportFiles("表单", false)));
		items.add(new ExportDataConfigBean("高级设置", hasExportFiles(".cus", true)));
		return items;
	}

	private boolean hasExportFiles(String extension, boolean recursive) {
		Logger.log("");
		File[] files = FileUtils.listMatchingFiles(getBackupParentDir(), extension, recursive);
		// A null array and an empty array both count as no matching files.
		return files != null && files.length != 0;
	}

	private boolean hasSystemTable(String tableName) {
		Logger.log("");
		// Matches an exact table name in sqlite_master of the meta connection; any returned row
		// means the table exists.
		String sql = "SELECT * FROM sqlite_master where type='table' and name='" + tableName + "'";
		RowSet data = DataManager.getInstance().getMetaConnection().queryAll(sql);
		return data != null && data.getRowCount() > 0;
	}

	/**
	 * exportPath must already be set by initView, and optionTypes holds the export names of the
	 * checked rows.
	 */
	private void startExport(String packageName, String version, List<String> optionTypes) {
		Logger.log("");
		ProgressTask progressTask = new ProgressTask(context, "请稍等，正在导出...", new TaskCallback() {
			@Override
			public Object doingOperate() {
				setActionInfo("正在导出数据");
				String orgCode = AppSettings.getInstance().getOrgCode();
				ExportExecutor exportExecutor = new ExportExecutor();
				// The return value is unboxed in resultOperate, so exportConfig's result is used
				// as an Integer.
				return exportExecutor.exportConfig(exportPath, orgCode, packageName, version, optionTypes);
			}

			@Override
			public boolean resultOperate(Context mcontext, Object result) {
				int intResult = (Integer) result;
				// -1: the version has already been exported, -2: the package could not be written,
				// 0: success
				switch (intResult) {
					case -1:
						Dialogs.getInstance();
						Dialogs.showAppMessage(mcontext, "版本号" + version + "已被使用，请输入一个未导出过的版本号！");
						break;
					case -2:
						Dialogs.getInstance();
						Dialogs.showAppMessage(mcontext, "导出失败");
						break;
					case 0:
						Dialogs.getInstance();
						Dialogs.showAppMessage(mcontext, "导出成功");
						break;
				}
				return false;
			}

			@Override
			public void resultCancel(Context mcontext) {
			}
		});
		progressTask.execute();
	}

	private void initView() {
		Logger.log("");
		packageNameEdit = findViewById(R.id.export_config_package_name);
		versionEdit = findViewById(R.id.export_config_version);
		pathTextView = findViewById(R.id.export_config_path_tv);
		contentListView = findViewById(R.id.export_config_content_listview);

		// The folder that holds the spatial-reference configuration, not the file itself.
		String configPath = new File(AppSettings.getInstance().getSpatialReferenceConfigPath()).getParent();
		String backupParentDir = getBackupParentDir();
		dirName = new File(backupParentDir).getName();
		// With a dirName of "proj", this gives "proj_" plus five random digits, such as
		// "proj_12345". The cursor is then placed at the end of the text.
		String packageName = dirName + "_" + NumberFormatter.randomDigits(5);
		packageNameEdit.setText(packageName);
		packageNameEdit.setSelection(packageNameEdit.length());
		// With a configPath of "/cfg", the export goes to a fixed subfolder, then "proj/", keeping
		// the trailing slash.
		exportPath = configPath + "/数据配置导出/" + dirName + "/";
		pathTextView.setText(exportPath);

		ArrayList<ExportDataConfigBean> items = buildExportItems();
		adapter = new ExportConfigAdapter(this, items);
		contentListView.setAdapter(adapter);
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		// The layout must be set before initView, because findViewById needs it.
		setContentView(R.layout.activity_export_data_config);

		setActionInfo("数据配置导出");
		setTitle("数据配置导出");

		initView();
		initMenuButton();
	}

	private void initMenuButton() {
		addMenuButton("导出", new SafeViewClickListener() {
			@Override
			public void onClick_try(View view) throws Exception {
				setActionInfo("导出");
				String packageName = packageNameEdit.getText().toString();
				// The checks run in order: package name, version, then selection. The first
				// failure shows a message and stops. The text is not trimmed, so whitespace-only
				// input passes.
				if (TextUtils.isEmpty(packageName)) {
					Dialogs.getInstance();
					Dialogs.showAppMessage(context, "导出包名必填");
					return;
				}
				String version = versionEdit.getText().toString();
				if (TextUtils.isEmpty(version)) {
					Dialogs.getInstance();
					Dialogs.showAppMessage(context, "导出版本必填");
					return;
				}
				ArrayList<ExportDataConfigBean> checkedBeans = adapter.getCheckedItems();
				// A null or empty selection shows a prompt instead of exporting.
				if (checkedBeans != null && checkedBeans.size() != 0) {
					List<String> checkedNames = new ArrayList<>();
					for (ExportDataConfigBean item : checkedBeans) {
						checkedNames.add(item.getExportName());
					}
					startExport(packageName, version, checkedNames);
				} else {
					Dialogs.getInstance();
					Dialogs.showAppMessage(context, "请选择要导出的内容");
				}
			}
		});
	}

	@Override
	protected boolean keycodeBack() {
		return false;
	}
}
