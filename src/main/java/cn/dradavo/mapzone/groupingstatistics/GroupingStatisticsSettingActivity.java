/*
 * Edits one field list of a QueryBuilder passed in by GroupingStatisticsActivity: grouping fields
 * in mode 1 and statistics fields otherwise. initData reads the mode and the builder, looks up the
 * table, builds the list views, loads the fields already chosen and caps the selection at 4 or 2.
 * Taps toggle fields through FieldAdapter and refresh the comma-joined summary. The confirm button
 * writes the chosen field names into the builder, broadcasts it back under
 * grouping_statistics_setting_result and closes the screen.
 */
package cn.dradavo.mapzone.groupingstatistics;

import app.util.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import groupstat.FieldAdapter;
import groupstat.QueryBuilder;

import data.DataManager;
import data.FieldDef;
import data.TableInfo;
import data.TableQuery;

import java.util.ArrayList;

public class GroupingStatisticsSettingActivity extends MzTitleBarActivity {
	private int settingType;
	private QueryBuilder groupingInfo;
	private TextView selectedView;
	private Button clearButton;
	private ListView fieldList;
	private FieldAdapter adapter;
	
	private TableQuery table = null;

	private SafeItemClickListener itemClickListener = new SafeItemClickListener() {

		@Override
		public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
			onItemSelected(position);
		}
	};

	@Override
	protected boolean keycodeBack() {
		return false;
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);

		setContentView(R.layout.activity_grouping_statistics_setting);

		initData();

	}

	/**
	 * Initialize data and views for the activity.
	 */
	private void initData() {
		Intent intent = getIntent();
		// SETTING_TYPE defaults to 1. grouping_info must be present, because its table name is
		// read at once.
		settingType = intent.getIntExtra("SETTING_TYPE", 1);
		groupingInfo = (QueryBuilder) intent.getSerializableExtra("grouping_info");
		String tableName = groupingInfo.getTableName();
		table = DataManager.getInstance().getTableByName(tableName);
		// initView must run before setItems below, because it creates the adapter.
		initView();
		// Without a matching table, the raw name is shown and the schema stays null, so no
		// previously chosen fields are loaded.
		String displayName = tableName;
		TableInfo schema = null;
		if (null != table) {
			schema = table.getLayerDef();
			displayName = table.toString();
		}
		TextView infoView = (TextView) findViewById(R.id.tv_info_grouping_statistics_setting);
		if (settingType == 1) {
			setTitle("选择分组字段" + "(" + displayName + ")");
			infoView.setText("分组字段最多允许选择4个");
			adapter.setItems(resolveFields(groupingInfo.getGroupFields(), schema));
			adapter.setMaxSelection(4);
		} else {
			setTitle("选择统计字段" + "(" + displayName + ")");
			infoView.setText("统计字段最多允许选择2个");
			adapter.setItems(resolveFields(groupingInfo.getSumFields(), schema));
			adapter.setMaxSelection(2);
		}
		updateSelectedText();
		addMenuButton("确定", new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				// Only plain field names go back into groupingInfo. The broadcast is sent before
				// finish so that the caller's receiver gets the new builder.
				ArrayList<FieldDef> fieldDefs = adapter.getSelectedFields();
				ArrayList<String> fieldNames = extractFieldNames(fieldDefs);
				if (1 == settingType) {
					groupingInfo.setGroupFields(fieldNames);
				} else {
					groupingInfo.setSumFields(fieldNames);
				}
				sendResult(groupingInfo);
				finish();
			}
		});
	}

	/**
	 * Retrieve selectable fields from the current data table.
	 *
	 * @param tbName Data table name
	 * @return List of selectable field definitions
	 */
	private ArrayList<FieldDef> getSelectableFields(String tbName) {
		// Mode 1 offers every field. Other modes offer only numeric fields other than PK_UID,
		// compared case-insensitively. A missing table yields an empty list.
		ArrayList<FieldDef> items = new ArrayList<>();
		if (table == null) {
			return items;
		}
		ArrayList<FieldDef> fields = table.getFieldDefs();
		if (settingType == 1) {
			return fields;
		}
		for (FieldDef fld : fields) {
			if (fld.isNumeric() && !fld.fieldName.toUpperCase().equals("PK_UID")) {
				items.add(fld);
			}
		}
		return items;
	}

	/**
	 * Resolve existing field names from schema.
	 *
	 * @param allFields All field names
	 * @param schema Table schema for lookup
	 * @return List of resolved field definitions
	 */
	private ArrayList<FieldDef> resolveFields(ArrayList<String> allFields, TableInfo schema) {
		ArrayList<FieldDef> fields = new ArrayList<>();
		// Names the schema does not know are dropped, and a null schema gives an empty list.
		if (schema == null) {
			return fields;
		}
		for (String fldName : allFields) {
			FieldDef fldDef = schema.getField(fldName);
			if (fldDef != null) {
				fields.add(fldDef);
			}
		}
		return fields;
	}

	/**
	 * Concatenate field names by ",".
	 *
	 * @param fieldDefs List of field definitions
	 * @return Concatenated field names
	 */
	private String joinFieldNames(ArrayList<FieldDef> fieldDefs) {
		Logger.log("");
		// Uses each FieldDef's text, comma-separated with no trailing comma. An empty selection
		// gives an empty string.
		StringBuffer sb = new StringBuffer();
		int size = fieldDefs.size();
		for (int i = 0; i < size; ++i) {
			String fldName = fieldDefs.get(i).toString();
			sb.append(fldName);
			if (i != size - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * Extract field names from list of field definitions.
	 *
	 * @param fieldItems List of field definitions
	 * @return List of field names
	 */
	private ArrayList<String> extractFieldNames(ArrayList<FieldDef> fieldItems) {
		ArrayList<String> names = new ArrayList<>();
		for (FieldDef field : fieldItems) {
			names.add(field.fieldName);
		}
		return names;
	}

	/**
	 * Handle field selection toggle.
	 *
	 * @param index Selected item index
	 */
	private void onItemSelected(int index) {
		// The summary is refreshed only when toggleItem returns true.
		if (adapter.toggleItem(index)) {
			updateSelectedText();
		}
	}

	/**
	 * Update displayed text for selected fields.
	 */
	private void updateSelectedText() {
		selectedView.setText(joinFieldNames(adapter.getSelectedFields()));
	}

	/**
	 * Send broadcast with updated grouping information.
	 *
	 * @param info Updated query builder
	 */
	private void sendResult(QueryBuilder info) {
		Intent intent = new Intent();
		intent.setAction("grouping_statistics_setting_result");
		// Restricting the broadcast to this package matches the not-exported receiver registered
		// by GroupingStatisticsActivity.
		intent.setPackage(getPackageName());
		intent.putExtra("grouping_info", info);
		sendBroadcast(intent);
	}

	/**
	 * Initialize views and their listeners.
	 */
	private void initView() {
		selectedView = (TextView) findViewById(R.id.tv_select_field_grouping_statistics_setting);
		clearButton = (Button) findViewById(R.id.btn_clear_grouping_statistics_setting);
		fieldList = (ListView) findViewById(R.id.lv_field_list_grouping_statistics_setting);
		clearButton.setOnClickListener(new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				clearSelection();
			}
		});
		adapter = new FieldAdapter(getBaseContext());
		fieldList.setAdapter(adapter);
		fieldList.setOnItemClickListener(itemClickListener);
		// The selectable fields for the current mode are handed to the adapter through
		// setSelectedFields.
		adapter.setSelectedFields(getSelectableFields(groupingInfo.getTableName()));
	}

	/**
	 * Clear all selected fields.
	 */
	private void clearSelection() {
		// Clears both the summary and the adapter. groupingInfo changes only when the confirm
		// button is pressed.
		selectedView.setText("");
		adapter.clear();
	}
	
}
