/*
 * Shows two lists side by side: the filtered tables, each with a favorite toggle, and the fields
 * of the chosen table. Tapping a field rewrites the table's queried-field definition, a
 * comma-joined string of field names, and saves it to the advanced settings path. loadData fills
 * tables and favoriteTables and may pick currentTable, and only then can initView build the
 * adapters. currentTable, fields and selectedFields are shared state: a table tap changes
 * currentTable and reloads fields through FieldListAdapter.loadFields, and
 * FieldListAdapter.getView reads selectedFields to draw check icons. Invert, select-all and
 * confirm share clickListener.
 */
package app.query;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import java.util.ArrayList;

import app.backup2.FileUtils2;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.DataProperties;
import data.FieldDef;
import data.TableConfig;
import data.TableInfo;
import data.TableQuery;

@SuppressLint("ValidFragment")
public class QueryFilterFieldsFragment extends BaseFragment2 {

	/**
	 * Empty means no table is chosen yet; FieldListAdapter.getCount then reports zero rows.
	 */
	private String currentTable = "";
	private View rootView;
	/**
	 * Comes from getFilteredTables(false); the positions stored as view tags in TableListAdapter
	 * index into this list.
	 */
	private ArrayList<TableQuery> tables;
	// 收藏夹列表
	private ArrayList<TableQuery> favoriteTables;
	/**
	 * Settings object whose table entries mark favorites; it is saved to the advanced settings
	 * path on every toggle.
	 */
	private DataProperties favorites;
	private TableListAdapter tableAdapter;

	private FilterClickHolder itemClickHolder;
	/**
	 * Set only when a table name is tapped; while it is empty, row highlighting falls back to
	 * currentTable.
	 */
	private String clickedTable;

	/**
	 * Non-excluded fields of the current table, replaced by the FieldListAdapter constructor and
	 * loadFields; list positions index into it.
	 */
	private ArrayList<FieldDef> fields;
	private FieldListAdapter fieldAdapter;
	/**
	 * Names parsed from the queried-field definition; each load assigns a new list, and the field
	 * tap handler adds and removes names.
	 */
	private ArrayList<String> selectedFields = new ArrayList<String>();

	public static QueryFilterFieldsFragment newInstance(String newCurrentTable) {
		QueryFilterFieldsFragment f = new QueryFilterFieldsFragment();
		f.setCurrentTable(newCurrentTable);
		return f;
	}

	private void loadData() {
		itemClickHolder = new FilterClickHolder();
		favoriteTables = new ArrayList<TableQuery>();
		favorites = DataManager.getInstance().getAdvancedSettings();

		tables = DataManager.getInstance().getFilteredTables(false);
		// favoriteTables keeps the order of tables, so the first favorite is the earliest favorite
		// in that list. For example, favorites B and D with no table passed in make B current; a
		// table passed through newInstance is kept.
		for (int i = 0; i < tables.size(); i++) {
			TableQuery item = tables.get(i);
			if (favorites.containsTableItem(item)) {
				favoriteTables.add(item);
			}
		}
		if (favoriteTables.size() != 0 && TextUtils.isEmpty(currentTable)) {
			currentTable = favoriteTables.get(0).getTableName();
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(19)
	private void initView() {

		ListView tableLv = (ListView) rootView.findViewById(R.id.query_qresult_show_table_lv);
		tableAdapter = new TableListAdapter(tables);
		tableLv.setAdapter(tableAdapter);

		ListView fieldLv = (ListView) rootView.findViewById(R.id.query_qresult_show_fields_lv);

		TextView fanxuanTv = (TextView) rootView.findViewById(R.id.query_filter_fields_fanxuan);
		TextView quanxuanTv = (TextView) rootView.findViewById(R.id.query_filter_fields_quanxuan);
		TextView sureTv = (TextView) rootView.findViewById(R.id.query_filter_fields_sure);

		fanxuanTv.setOnClickListener(clickListener);
		quanxuanTv.setOnClickListener(clickListener);
		sureTv.setOnClickListener(clickListener);

		// Built with currentTable as loadData left it, so loadData must run first.
		fieldAdapter = new FieldListAdapter(currentTable);
		fieldLv.setAdapter(fieldAdapter);

		fieldLv.setOnItemClickListener(new SafeItemClickListener() {

			@Override
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
				// 当前字段
				String currentName = fields.get(position).fieldName;

				// Rebuilds the definition without the tapped name while noting whether it was
				// present. Example: with "A,B,C", tapping B sets isAdd true and fieldStr "A,C";
				// tapping D leaves isAdd false, and fieldStr becomes "A,B,C,D" below.
				String fieldStr = "";
				boolean isAdd = false;
				String currentTableName = currentTable;
				TableInfo layerDef = DataManager.getInstance().getTableByName(currentTableName).getLayerDef();
				String displayStr = layerDef.getQueriedFieldDefinition();
				if (!TextUtils.isEmpty(displayStr)) {
					String[] DisplayField = displayStr.split(",");
					for (int i = 0; i < DisplayField.length; i++) {
						if (DisplayField[i].equals(currentName)) {
							isAdd = true;
						} else {
							if (TextUtils.isEmpty(fieldStr)) {
								fieldStr = DisplayField[i];
							} else {
								fieldStr += "," + DisplayField[i];
							}
						}
					}
				}
				// 判断字段在displayfield服务中是否存在,不存在可保持选中状态,存在就不添加,并取消已选中的状态
				if (isAdd) {
					// isAdd means the name was already stored, so the tap deselects it; fieldStr
					// already lacks it.
					selectedFields.remove(currentName);
				} else {
					// An empty definition becomes just the tapped name.
					if (TextUtils.isEmpty(displayStr)) {
						fieldStr = currentName;
					} else {
						fieldStr = displayStr + "," + currentName;
					}
					selectedFields.add(currentName);
				}
				// The table is looked up again by name, and the whole table file is written on
				// every tap, so each toggle is persisted at once.
				TableConfig currentLayerDef = DataManager.getInstance().getTableByName(currentTable).getLayerDef();
				// 将displayfield服务重置
				currentLayerDef.setQueriedFieldDefinition(fieldStr);
				currentLayerDef.saveTableFile(FileUtils2.getAdvancedSettingsPath());
				// 刷新数据
				fieldAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(19)
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView must exist before initView, which finds every view through it.
		rootView = inflater.inflate(R.layout.liebiao_query__qfilterfields_fg, container, false);

		loadData();
		initView();

		return rootView;
	}

	/**
	 * Shared by both adapters: true draws the selected drawable, false the normal one.
	 */
	private void setCheckIcon(ImageView view, boolean b) {
		view.setImageResource(b ? R.drawable.btn_shortcut_item_selected : R.drawable.btn_shortcut_item_normal);
	}

	/**
	 * Serves the two tappable parts of a table row, told apart by view id; the row position comes
	 * from the tag set in TableListAdapter.getView.
	 */
	class FilterClickHolder {

		public SafeViewClickListener getClickListener() {
			return clickListener;
		}

		SafeViewClickListener clickListener = new SafeViewClickListener() {

			@Override
			public void onClick_try(View view) throws Exception {
				int viewId = view.getId();
				if (viewId == R.id.query_setting_qform_lv_item_tv) {
					int position = (Integer) view.getTag();
					// A name tap makes that table current, reloads its fields and selection, and
					// refreshes both lists so the highlight moves.
					clickedTable = tables.get(position).getTableName();
					currentTable = clickedTable;
					fieldAdapter.loadFields(clickedTable);
					fieldAdapter.notifyDataSetChanged();
					tableAdapter.notifyDataSetChanged();
				} else if (viewId == R.id.query_setting_qform_lv_item_iv_ll) {
					int position = (Integer) view.getTag();
					TableQuery item = tables.get(position);
					// The persisted favorites and the in-memory favoriteTables change together;
					// the contains checks keep favoriteTables free of duplicates. Only the table
					// list is redrawn.
					if (!favorites.containsTableItem(item)) {
						favorites.addTable(item);
						if (!favoriteTables.contains(item)) {
							favoriteTables.add(item);
						}
					} else {
						favorites.removeTable(item.getTableName());

						if (favoriteTables.contains(item)) {
							favoriteTables.remove(item);
						}
					}
					favorites.save(FileUtils2.getAdvancedSettingsPath());
					tableAdapter.notifyDataSetChanged();
				}
			}
		};
	}

	// 表列表
	class TableListAdapter extends BaseAdapter {

		private ArrayList<TableQuery> tables;

		public TableListAdapter(ArrayList<TableQuery> tables) {
			this.tables = tables;
		}

		@Override
		public int getCount() {
			return tables.size();
		}

		@Override
		public Object getItem(int position) {
			return tables.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView, so tags and
			// listeners are set fresh each time.
			convertView = View.inflate(getActivity(), R.layout.query_setting_qf_filter_lv_item, null);

			TextView tableTv = (TextView) convertView.findViewById(R.id.query_setting_qform_lv_item_tv);
			ImageView checkIv = (ImageView) convertView.findViewById(R.id.query_setting_qform_lv_item_iv);
			LinearLayout iv_ll = (LinearLayout) convertView.findViewById(R.id.query_setting_qform_lv_item_iv_ll);

			iv_ll.setTag(position);
			tableTv.setTag(position);
			iv_ll.setOnClickListener(itemClickHolder.getClickListener());
			tableTv.setOnClickListener(itemClickHolder.getClickListener());

			TableQuery item = tables.get(position);
			tableTv.setText(item.getDisplayName());
			setCheckIcon(checkIv, false);

			// 选中颜色
			if (TextUtils.isEmpty(clickedTable)) {
				// Before any name tap the highlight follows currentTable; after one it follows
				// clickedTable, which the tap also copied into currentTable.
				if (currentTable.equals(item.getTableName())) {
					tableTv.setBackgroundColor(getResources().getColor(R.color.blue_a));
				}
			} else {
				if (clickedTable.equals(item.getTableName())) {
					tableTv.setBackgroundColor(getResources().getColor(R.color.blue_a));
				}
			}

			// 是否收藏
			if (favoriteTables.contains(item)) {
				// If no table is current yet, drawing a favorite row makes it current. The field
				// list is not reloaded by this.
				if (TextUtils.isEmpty(currentTable)) {
					currentTable = item.getTableName();
				}
				setCheckIcon(checkIv, true);
			} else {
				setCheckIcon(checkIv, false);
			}
			return convertView;
		}

	}

	// 字段列表
	class FieldListAdapter extends BaseAdapter {

		/**
		 * The adapter keeps the last loaded table, its layer definition and the raw definition
		 * string.
		 */
		private TableQuery table;
		private TableInfo query;
		private String DisplayFieldStr;

		/**
		 * Does the same steps as loadFields. For an empty name, fields stays unset and
		 * selectedFields is emptied, and getCount returns 0 because currentTable is empty too.
		 */
		private FieldListAdapter(String tableName) {
			selectedFields = new ArrayList<String>();
			if (!TextUtils.isEmpty(tableName)) {
				table = DataManager.getInstance().getTableByName(tableName);
				ArrayList<FieldDef> AllFields = table.getFieldDefs();
				int nfieldCount = AllFields.size();
				FieldDef fd;
				String fieldName;
				fields = new ArrayList<FieldDef>();
				for (int i = 0; i < nfieldCount; i++) {
					fd = AllFields.get(i);
					fieldName = fd.fieldName;
					// Names are upper-cased before the lookup in
					// QueryConditionFragment.excludedFieldNames, so exclusion ignores case.
					if (!QueryConditionFragment.excludedFieldNames.contains(fieldName.toUpperCase())) {
						fields.add(fd);
					}
				}
				query = table.getLayerDef();
				DisplayFieldStr = query.getQueriedFieldDefinition();
				if (!TextUtils.isEmpty(DisplayFieldStr)) {
					// Each name is selected once; "A,B,A" gives [A, B].
					String[] split = DisplayFieldStr.split(",");
					for (int i = 0; i < split.length; i++) {
						if (!selectedFields.contains(split[i])) {
							selectedFields.add(split[i]);
						}
					}
				}
			}
		}

		/**
		 * Called after a table tap and after each bulk button; it assigns new lists to the
		 * fragment's fields and selectedFields.
		 */
		private void loadFields(String tableName) {
			selectedFields = new ArrayList<String>();
			if (!TextUtils.isEmpty(tableName)) {
				table = DataManager.getInstance().getTableByName(tableName);
				ArrayList<FieldDef> AllFields = table.getFieldDefs();
				int nfieldCount = AllFields.size();
				FieldDef fd;
				String fieldName;
				fields = new ArrayList<FieldDef>();
				for (int i = 0; i < nfieldCount; i++) {
					fd = AllFields.get(i);
					fieldName = fd.fieldName;
					if (!QueryConditionFragment.excludedFieldNames.contains(fieldName.toUpperCase())) {
						fields.add(fd);
					}
				}
				query = table.getLayerDef();
				DisplayFieldStr = query.getQueriedFieldDefinition();
				if (!TextUtils.isEmpty(DisplayFieldStr)) {
					String[] split = DisplayFieldStr.split(",");
					for (int i = 0; i < split.length; i++) {
						if (!selectedFields.contains(split[i])) {
							selectedFields.add(split[i]);
						}
					}
				}
			}
		}

		@Override
		public int getCount() {
			// Zero rows while no table is chosen, so fields is not read before it is loaded.
			if (TextUtils.isEmpty(currentTable)) {
				return 0;
			} else {
				return fields.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return fields.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(getActivity(), R.layout.query_setting_qf_filter_lv_item, null);

			TextView fieldTv = (TextView) convertView.findViewById(R.id.query_setting_qform_lv_item_tv);
			ImageView checkIv = (ImageView) convertView.findViewById(R.id.query_setting_qform_lv_item_iv);

			String currentName = fields.get(position).fieldName;
			fieldTv.setText(fields.get(position).aliasName);

			// Matching here is case-exact.
			if (selectedFields.contains(currentName)) {
				setCheckIcon(checkIv, true);
			} else {
				setCheckIcon(checkIv, false);
			}
			return convertView;
		}

	}

	/**
	 * Each bulk action builds a new definition from the layer definition's getFields, held in a
	 * local that shadows the fragment's fields. It then saves the definition and reloads the
	 * adapter so the check icons follow.
	 */
	SafeViewClickListener clickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View view) throws Exception {

			int viewId = view.getId();
			if (viewId == R.id.query_filter_fields_fanxuan) {
				// 表 接口 名
				String tableName = currentTable;
				// TableQuery 当前表的查询定义
				TableQuery table = DataManager.getInstance().getTableByName(tableName);
				// 当前表
				TableInfo tableInfo1 = table.getLayerDef();
				// 当前表 指定的字段的字符串 (以指定的规则)
				String display2 = tableInfo1.getQueriedFieldDefinition();
				// Invert example: fields A, B, C with none excluded and definition "A" give "B,C".
				String display3 = "";
				// With nothing stored, inverting selects every non-excluded field.
				if (display2 == null || TextUtils.isEmpty(display2)) {
					ArrayList<FieldDef> fields = tableInfo1.getFields();
					for (int i = 0; i < fields.size(); i++) {
						String fieldName = fields.get(i).fieldName;
						if (!QueryConditionFragment.excludedFieldNames.contains(fieldName.toUpperCase())) {
							if (TextUtils.isEmpty(display3)) {
								display3 += fieldName;
							} else {
								display3 += "," + fieldName;
							}
						}
					}
					tableInfo1.setQueriedFieldDefinition(display3);
					tableInfo1.saveTableFile(FileUtils2.getAdvancedSettingsPath());
					// 刷新数据
					fieldAdapter.loadFields(currentTable);
					fieldAdapter.notifyDataSetChanged();
				} else {
					// Stored names are deduplicated into fAl1, and non-excluded fields missing
					// from it are joined. If all were selected, the result is "".
					String[] tableInfoStrings = display2.split(",");
					ArrayList<String> fAl1 = new ArrayList<String>();
					for (int i = 0; i < tableInfoStrings.length; i++) {
						if (!fAl1.contains(tableInfoStrings[i])) {
							fAl1.add(tableInfoStrings[i]);
						}
					}
					ArrayList<FieldDef> fields = tableInfo1.getFields();
					for (int i = 0; i < fields.size(); i++) {
						String fieldName = fields.get(i).fieldName;
						if (!QueryConditionFragment.excludedFieldNames.contains(fieldName.toUpperCase())) {
							if (!fAl1.contains(fieldName)) {
								if (TextUtils.isEmpty(display3)) {
									display3 += fieldName;
								} else {
									display3 += "," + fieldName;
								}
							}

						}
					}
					tableInfo1.setQueriedFieldDefinition(display3);
					tableInfo1.saveTableFile(FileUtils2.getAdvancedSettingsPath());
					// 刷新数据
					fieldAdapter.loadFields(currentTable);
					fieldAdapter.notifyDataSetChanged();
				}

			} else if (viewId == R.id.query_filter_fields_quanxuan) {
				// 表 接口 名
				String tableName = currentTable;
				// TableQuery 当前表的查询定义
				TableQuery table = DataManager.getInstance().getTableByName(tableName);
				// 当前表
				TableInfo tableInfo1 = table.getLayerDef();
				// Select-all writes every non-excluded name in field order, replacing whatever was
				// stored.
				String display3 = "";

				ArrayList<FieldDef> fields = tableInfo1.getFields();
				for (int i = 0; i < fields.size(); i++) {
					String fieldName = fields.get(i).fieldName;
					if (!QueryConditionFragment.excludedFieldNames.contains(fieldName.toUpperCase())) {
						if (TextUtils.isEmpty(display3)) {
							display3 += fieldName;
						} else {
							display3 += "," + fieldName;
						}
					}
				}
				tableInfo1.setQueriedFieldDefinition(display3);
				tableInfo1.saveTableFile(FileUtils2.getAdvancedSettingsPath());
				// 刷新数据
				fieldAdapter.loadFields(currentTable);
				fieldAdapter.notifyDataSetChanged();

			} else if (viewId == R.id.query_filter_fields_sure) {
				// The static switchPending flag is set before the state listener gets state 1 and
				// the current table.
				QueryFragment.switchPending = true;
				QueryFragment.stateListener.onStateChanged(1, currentTable);
			}
		}
	};

	/**
	 * Used by newInstance; loadData and initView read currentTable in onCreateView, so it must be
	 * set before then.
	 */
	public void setCurrentTable(String tb) {
		currentTable = tb;
	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
	}

}
