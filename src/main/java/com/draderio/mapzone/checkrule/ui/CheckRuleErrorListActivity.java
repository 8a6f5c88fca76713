/*
 * Lists the rows that break a single check rule, in a table whose columns are the rule's fields.
 * The rule, table name, filter and error display type come from the intent. initView builds the
 * header and an adapter that shares the same column array. Each resume re-queries the matching
 * rows on a background task and feeds them to the adapter. Tapping a row first offers it to the
 * registered error handler; if no handler is set, or the handler doesn't consume the tap, the row
 * is opened in the default error detail view.
 */
package com.draderio.mapzone.checkrule.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.draderio.R;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;

import java.util.ArrayList;

import app.geo.CheckErrorHandler;
import app.geo.CheckRule;
import app.geo.DataCheckLogic;
import app.checkrule.fragment.CheckErrorAdapter;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableQuery;
import task.ProgressTask;

public class CheckRuleErrorListActivity extends MzTitleBarActivity {
	private CheckRule checkRule;
	private ListView errorListView;
	private String tableName;
	private CheckErrorAdapter errorAdapter;
	private ArrayList<DataRow> errorList;
	private int showErrorType;

	private String filter;

	/**
	 * Uses the FieldDef's toString as the column title. It falls back to the raw field name when
	 * the table or field isn't found.
	 */
	private String resolveFieldDisplayName(TableQuery table, String field) {
		String headerName = field;
		if (table != null) {
			FieldDef fd = table.findField(field);
			if (fd != null) {
				headerName = fd.toString();
			}
		}
		return headerName;
	}

	/**
	 * A value of "*" expands to at most 5 of the table's fields, skipping the key and ID fields
	 * listed below. An unknown table yields no columns. Any other value is split on commas as it
	 * stands, so "A, B" gives "A" and " B".
	 */
	private String[] getDisplayFields(CheckRule checkRole) {
		String displayFields[] = new String[0];
		String fields = checkRole.getFields().trim();
		if (fields.equals("*")) {
			TableQuery table = DataManager.getInstance().getOrFindTable(checkRole.getTableName());
			if (table == null)
				return displayFields;
			ArrayList<FieldDef> flds = table.getFieldDefs();
			ArrayList<String> fieldList = new ArrayList<String>();
			for (FieldDef fd : flds) {
				String field = fd.fieldName.toUpperCase();
				// Wrapping both sides in commas makes this match only whole names, so a field
				// named "UID" does not match ",PK_UID,".
				if (",PK_UID,JOINID,MZGUID,OBJECTID,".contains("," + field + ",")) {
					continue;
				}
				fieldList.add(field);
				if (fieldList.size() >= 5)
					break;
			}
			displayFields = fieldList.toArray(new String[fieldList.size()]);
		} else {
			displayFields = fields.split(",");
		}
		return displayFields;
	}

	private void addHeaderViews(String[] displayFields) {
		setTitle("质检错误列表");
		String tn = this.checkRule.getTableName();
		TableQuery table = DataManager.getInstance().getOrFindTable(tn);
		LinearLayout headlayout = (LinearLayout) findViewById(R.id.ll_head_title_check_error);
		float size14 = 14.0f;
		// A width of 0 with weight 1 gives every column an equal share of the header row.
		LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		for (String field : displayFields) {
			TextView tv = new TextView(CheckRuleErrorListActivity.this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size14);
			tv.setMaxLines(1);
			tv.setEllipsize(TruncateAt.END);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER);
			tv.setText(resolveFieldDisplayName(table, field));
			headlayout.addView(tv, layoutParams);
		}
	}

	private void loadErrorList() {
		new ProgressTask(context, "") {
			@Override
			protected void onStart() throws Exception {
				super.onStart();
			}

			@Override
			protected Object doInBackground() throws Exception {
				TableQuery table = DataManager.getInstance().getOrFindTable(checkRule.getTableName());
				if (table == null)
					return null;
				// Returns the rows that still violate the rule, or null when its table can't be
				// found.
				return checkRule.queryMatches(table.getDataLayer(), tableName, filter);
			}

			@Override
			protected boolean onResult(Context context, Object result) throws Exception {
				ArrayList<DataRow> list = (ArrayList<DataRow>) result;
				// A null result closes the screen instead of showing an empty list.
				if (list == null) {
					finish();
					return true;
				}
				errorList = list;
				errorAdapter.setItems(errorList);
				errorAdapter.notifyDataSetChanged();
				return true;
			}
		}.execute();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		checkRule = (CheckRule) bundle.getSerializable("checkRule");
		this.tableName = bundle.getString("tableName");
		showErrorType = bundle.getInt("showErrorType", 0);
		this.filter = bundle.getString("filter");
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		TextView headll = (TextView) findViewById(R.id.tv_check_rule_name_error_list_activity);
		headll.setText(checkRule.getItemName());

		// 添加表头列
		String[] displayFields = getDisplayFields(checkRule);

		addHeaderViews(displayFields);

		errorListView = (ListView) findViewById(R.id.lv_check_rule_error_list_activity);
		errorAdapter = new CheckErrorAdapter(CheckRuleErrorListActivity.this, checkRule);
		// The same array drives both the header and the row cells, so the columns stay aligned.
		errorAdapter.setColumns(displayFields);
		errorListView.setAdapter(errorAdapter);
		errorListView.setOnItemClickListener(new SafeItemClickListener() {
			@Override
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
				// Guards against taps that arrive before the first load, or after a reload has
				// shortened the list.
				if(errorList == null || errorList.size() <= position) return;

				DataRow dataRow = errorList.get(position);
				CheckErrorHandler handler = DataCheckLogic.getInstance().getErrorHandler();
				ArrayList<String> keys=new ArrayList<String>();
				// Only the tapped row's key is passed, in a one-element list.
				keys.add(dataRow.getPrimaryKeyValue());
				if (handler != null) {
					if (handler.onCheckError(CheckRuleErrorListActivity.this, checkRule,
							checkRule.getTableName(), keys)) {
						return;
					}
				}
				// Note that the handler above receives the rule's table name, while this call
				// passes the row's own table name.
				DataCheckLogic.getInstance().showErrorDetail(CheckRuleErrorListActivity.this, null,
						checkRule, dataRow.getTableName(), dataRow.getPrimaryKeyValue(),showErrorType);
			}
		});
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_check_rule_error_list);
		initData();
		initView();
	}

	@Override
	protected boolean keycodeBack() {
		return false;
	}

	@Override
	protected void onResume_try() {
		// Runs on every resume, including the first one, so the list is reloaded after the user
		// returns from a detail screen.
		loadErrorList();
	}
}
