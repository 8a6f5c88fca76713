/*
 * Shows the records of one attribute table in a list under a header of up to four field names, and
 * lets the user add a record. Each time the fragment starts, a ProgressTask reloads the adapter's
 * columns and then rebinds the header and redraws the list. refreshList follows the same path
 * after setting a where clause, so it may be called only after the view and adapter exist. The add
 * button creates a row keyed by a random GUID, auto-fills it, saves it, finds it again by that
 * GUID, and opens the table's detail screen with its primary key.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;

import app.adapter.AttributeRecordAdapter;
import autofill.AutoFillCalc;
import autofill.AutoFillFixed;
import app.dialog.Dialogs;
import task.ProgressTask;
import task.TaskCallback;
import app.util.Logger;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableConfig;
import data.TableQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("ValidFragment")
public class RecordListFragment extends BaseFragment2 {

	protected View rootView;
	protected ListView listView;
	private Activity activity;
	private View addButton;
	private AutoFillFixed autoFillFixed;
	private AutoFillCalc autoFillCalc;
	/**
	 * Kept between calls; replaced only when the layer configuration returns a non-empty list.
	 */
	private String[] displayFields;
	/**
	 * The four header text views, in column order; bindRecordValues indexes this list by column.
	 */
	private ArrayList<Integer> textViewIds;
	private ArrayList<FieldDef> fieldDefs;
	private String tableName;
	/** 适配器 */
	private AttributeRecordAdapter adapter;
	/**
	 * The activity and table are fixed at construction; the activity is used for the adapter, the
	 * resources and starting the detail screen.
	 */
	public RecordListFragment(Activity activity, String tableName){
		super();
		this.tableName = tableName;
		this.activity = activity;
	}

	/**
	 * 绑定列表标题的字段名称
	 */
	private void bindRecordValues() {
		// Every header column is hidden first, so columns with no matching field stay hidden.
		for (int i = 0; i < textViewIds.size(); i++) {
			TextView nullView = (TextView) rootView.findViewById(textViewIds.get(i));
			nullView.setVisibility(View.GONE);
		}

		TableQuery table = DataManager.getInstance().getTableByName(tableName);
		fieldDefs = table.getFieldDefs();
		// 优先找输出字段
		String defs = table.getLayerDef().getDisplayFieldDefinition();
		if (!TextUtils.isEmpty(defs)) {
			// The layer's display-field setting is a comma-separated list of field names, and it
			// takes priority over the table's own field order.
			displayFields = defs.split(",");
		}
		if (displayFields != null
				&& displayFields.length != 0) {
			// At most four columns exist, so six display fields show only the first four.
			int fieldSize = displayFields.length > 4 ? 4 : displayFields.length;

			for (int k = 0; k < fieldSize; k++) {
				// Each display field must exist in the table, or the lookup fails.
				String aliasName = table.findField(displayFields[k]).aliasName;

				int textViewId = textViewIds.get(k);
				TextView textView = (TextView) rootView.findViewById(textViewId);
				textView.setVisibility(View.VISIBLE);
				textView.setText(aliasName);
			}
		} else {
			// With no display fields configured, the first fields of the table fill the columns; a
			// table with two fields shows two columns.
			for (int k = 0; k < textViewIds.size(); k++) {
				TextView textView = (TextView) rootView.findViewById(textViewIds.get(k));
				if (fieldDefs.size() > k) {
					textView.setText(fieldDefs.get(k).aliasName);
					textView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/** 设置适配器 */
	protected void setupAdapter() {
		adapter = new AttributeRecordAdapter(activity, tableName);
		listView.setAdapter(adapter);

	}

	/**
	 * 按条件刷新列表数据
	 *
	 * @param where
	 */
	public void refreshList(String where) {

		// The where clause is stored first so the column reload below queries with it; the adapter
		// must already exist, which means the view was created.
		this.adapter.setWhereClause(where);
		new ProgressTask(activity, "请稍等……", new TaskCallback() {

			@Override
			public boolean resultOperate(Context context, Object data) {
				adapter.notifyDataSetChanged();
				return false;
			}

			@Override
			public void resultCancel(Context context) {

			}

			@Override
			public Object doingOperate() {
				// Only the reload runs in doingOperate; the list is redrawn in resultOperate,
				// after the data has changed.
				adapter.reloadColumns();
				return null;
			}
		}).execute();
	}



	/**
	 * 初始化视图组件
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void initView() {
		// 属性记录列表
		listView = (ListView) rootView.findViewById(R.id.query_fg_content_lv);
		// The adapter is created as soon as the list view is found, before onStart triggers the
		// first reload.
		setupAdapter();
		LinearLayout lineLayout = (LinearLayout) rootView
				.findViewById(R.id.query_content_lv_title_ll);
		lineLayout.setBackgroundColor(this.activity
				.getResources().getColor(R.color.line_backgraound));
		textViewIds = new ArrayList<Integer>();
		textViewIds.add(R.id.query_content_lv_title_tv1);
		textViewIds.add(R.id.query_content_lv_title_tv2);
		textViewIds.add(R.id.query_content_lv_title_tv3);
		textViewIds.add(R.id.query_content_lv_title_tv4);
		addButton = rootView.findViewById(R.id.add_record_btn);
		addButton.setOnClickListener(new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				TableConfig config = DataManager.getInstance()
						.getOrFindTable(tableName).getLayerDef();
				// A lock status of "1" blocks adding and shows a message instead.
				if (!TextUtils.isEmpty(config.getLockStatus())
						&& config.getLockStatus().equals("1")) {
					Dialogs.showMessage(getActivity(), "新增失败："
							+ "属性表被锁定，若需要修改请到设置中修改锁定状态。");
					return;
				}

				// A random GUID is written into the row so the saved record can be found again;
				// the primary key is only known after save.
				String mzGuid = UUID.randomUUID().toString();
				DataRow row = new DataRow(tableName);
				TableQuery table = DataManager.getInstance().getOrFindTable(
						tableName);
				row.setValue("mzguid", mzGuid);
				List<DataRow> rowlist = new ArrayList<DataRow>();
				rowlist.add(row);
				// The fixed auto-fill runs first, then the computed fill, both against the main
				// map control and the one-row list.
				autoFillFixed.applyAutoFill(
						MapzoneApplication.getInstance().getMainMapControl(),
						table, rowlist);
				autoFillCalc.runComputedFill(
						MapzoneApplication.getInstance().getMainMapControl(),
						table, rowlist);
				rowlist.get(0).save();
				// Re-queries by the GUID, and the first matching row supplies the primary key
				// passed to the detail screen.
				RowSet rowSet = table.queryRows("*", "mzguid='"
						+ mzGuid + "'");
				// The detail activity class is chosen per table from the app configuration.
				Intent intent = new Intent(activity, APPConfiguration.DetailSettings
						.getActivityClass(tableName));
				Bundle bundle = new Bundle();
				bundle.putString("tableName", tableName);
				bundle.putString("PRIMARY_KEY", rowSet.getRow(0).getPrimaryKeyValue());
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});

	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.attribute_record_show_fg, container,
				false);
		Logger.log("QueryContentFragment，执行查询结果界面");
		initView();
		// Both auto-fill helpers are created here with mode 0 and are only used when the add
		// button is clicked.
		autoFillFixed = new AutoFillFixed();
		autoFillFixed.setAutoFillMode(0);
		autoFillCalc = new AutoFillCalc();
		autoFillCalc.setAutoFillMode(0);

		return rootView;
	}

	@Override
	public void onStart_try() throws Exception {
		super.onStart_try();
		// Runs on every start, including a return from the detail screen, so a newly added record
		// appears after the reload.
		new ProgressTask(activity, "请稍等……", new TaskCallback() {

			@Override
			public boolean resultOperate(Context context, Object data) {
				//设置需要隐藏显示的字段
				bindRecordValues();
				adapter.notifyDataSetChanged();
				return false;
			}

			@Override
			public void resultCancel(Context context) {

			}

			@Override
			public Object doingOperate() {
				adapter.reloadColumns();
				return null;
			}
		}).execute();
	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);

	}

	@Override
	public void onDestroy_try() throws Exception {
		super.onDestroy_try();
	}

}
