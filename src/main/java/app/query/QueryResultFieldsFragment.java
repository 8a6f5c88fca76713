/*
 * Lets the user choose which fields of one table appear in query results. The choice is stored as
 * a comma-joined display-field definition on the table's layer definition, also passed as a list
 * to joinDisplayFields, and saved to the advanced settings path. loadData looks up the table and
 * its field defs; initView creates ResultFieldsAdapter only when tableName is set, and its
 * constructor seeds selectedNames from the stored definition. Taps toggle one field under a
 * four-field check, while invert, select-all and clear rebuild the definition and call
 * loadSelection. Confirm swaps the content area to QueryContentFragment and reports state 4.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.backup2.FileUtils2;
import app.dialog.Dialogs;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.FieldDef;
import data.TableConfig;
import data.TableInfo;
import data.TableQuery;

@SuppressLint("ValidFragment")
public class QueryResultFieldsFragment extends BaseFragment2 {

	/**
	 * Set through newInstance before the view is created.
	 */
	private String tableName;
	/**
	 * Null when no table has this name; loadData then leaves fields null.
	 */
	private TableQuery table;

	private View rootView;

	/**
	 * The checked names, in mixed case. The constructor keeps the stored case, loadSelection
	 * upper-cases, and taps add the field's own name, so comparisons try both upper and lower
	 * forms.
	 */
	private ArrayList<String> selectedNames = new ArrayList<String>();
	private ArrayList<FieldDef> fields;

	private ResultFieldsAdapter adapter;

	public static QueryResultFieldsFragment newInstance(String newTableName) {
		QueryResultFieldsFragment f = new QueryResultFieldsFragment();
		f.setTableName(newTableName);
		return f;
	}

	private void loadData() {
		table = DataManager.getInstance().getTableByName(tableName);
		if (table != null) {
			fields = table.getFieldDefs();
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(19)
	private void initView() {
		ListView fieldLv = (ListView) rootView.findViewById(R.id.query_qresult_show_fields_lv);

		TextView fanxuanTv = (TextView) rootView.findViewById(R.id.query_qresult_show_fields_fanxuan);
		TextView quanxuanTv = (TextView) rootView.findViewById(R.id.query_qresult_show_fields_quanxuan);
		TextView sureTv = (TextView) rootView.findViewById(R.id.query_qresult_show_fields_sure);
		TextView quxiaoTv = (TextView) rootView.findViewById(R.id.query_qresult_show_fields_clear);

		fanxuanTv.setOnClickListener(clickListener);
		quanxuanTv.setOnClickListener(clickListener);
		sureTv.setOnClickListener(clickListener);
		quxiaoTv.setOnClickListener(clickListener);

		// Without a table name the list gets no adapter.
		if (!TextUtils.isEmpty(tableName)) {
			adapter = new ResultFieldsAdapter();
			fieldLv.setAdapter(adapter);
		}

		fieldLv.setOnItemClickListener(new SafeItemClickListener() {

			@Override
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {

				// 表 接口 名
				String tableName = QueryResultFieldsFragment.this.tableName;
				// TableQuery 当前表的查询定义
				TableQuery table = DataManager.getInstance().getTableByName(tableName);
				// 当前表
				TableInfo tableInfo = table.getLayerDef();
				// 点击项表中字段名称
				String fieldname = fields.get(position).fieldName;
				// 已指定的字段的字符串 (以指定的规则)
				String display2 = tableInfo.getDisplayFieldDefinition();

				if (!TextUtils.isEmpty(display2)) {
					// 已指定的字段的字符串 切割成 字符串数组
					String[] tableInfoStrings = display2.split(",");
					// 已指定的字段的 字符串数组
					ArrayList<String> fAl1 = new ArrayList<String>(Arrays.asList(tableInfoStrings));
					// The tapped name is compared as is and in upper and lower form, so field "area"
					// matches a stored "AREA".
					if (fAl1.contains(fieldname) || fAl1.contains(fieldname.toUpperCase()) || fAl1.contains(fieldname.toLowerCase())) {

						// The exact name is removed first, then the lower form, and the upper form
						// only if neither was found.
						if (!selectedNames.remove(fieldname) && !selectedNames.remove(fieldname.toLowerCase())) {
							selectedNames.remove(fieldname.toUpperCase());
						}

					} else {
						// The limit counts the stored names in fAl1, not selectedNames. With four
						// stored, a fifth tap shows the message and returns without saving.
						if (fAl1.size() < 4) {
							selectedNames.add(fieldname);
						} else {
							Dialogs.getInstance();
							Dialogs.showAppMessage(getActivity(), "查询结果只能显示四项，如果要显示当前字段需要将已选择的一个字段取消勾选状态。");
							return;
						}
					}

				} else {
					// With nothing stored, the selection restarts with only this field.
					selectedNames = new ArrayList<String>();
					selectedNames.add(fieldname);
				}

				// 将选中的字段添加到displayfield服务中
				String newfieldStr = "";

				// Joined in selectedNames order: [AREA, name] gives "AREA,name".
				if (selectedNames.size() > 0) {
					for (String selectedFieldName : selectedNames) {
						if (TextUtils.isEmpty(newfieldStr)) {
							newfieldStr = selectedFieldName;
						} else {
							newfieldStr = newfieldStr + "," + selectedFieldName;
						}
					}
				}

				TableConfig currentLayerDef = DataManager.getInstance().getTableByName(tableName).getLayerDef();

				// The list goes to joinDisplayFields before the string is set and the table file
				// is written.
				currentLayerDef.joinDisplayFields(selectedNames);
				currentLayerDef.setDisplayFieldDefinition(newfieldStr);
				currentLayerDef.saveTableFile(FileUtils2.getAdvancedSettingsPath());
				// 刷新数据
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(19)
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.liebiao_query__qresultshowfields_fg, container, false);

		loadData();
		initView();

		return rootView;
	}

	private void setCheckIcon(ImageView view, boolean b) {
		view.setImageResource(b ? R.drawable.btn_shortcut_item_selected : R.drawable.btn_shortcut_item_normal);
	}

	class ResultFieldsAdapter extends BaseAdapter {

		private TableInfo query;
		private String DisplayFieldStr;

		/**
		 * Upper-cases before splitting, so after any bulk button selectedNames holds upper-case
		 * names, while the constructor keeps the stored case.
		 */
		private void loadSelection() {
			query = table.getLayerDef();
			DisplayFieldStr = query.getDisplayFieldDefinition();
			if (!TextUtils.isEmpty(DisplayFieldStr)) {
				// 转成大写
				DisplayFieldStr = DisplayFieldStr.toUpperCase();
				List<String> split = Arrays.asList(DisplayFieldStr.split(","));

				selectedNames = new ArrayList<String>(split);
			} else {
				selectedNames = new ArrayList<String>();
			}
		}

		private ResultFieldsAdapter() {
			query = table != null ? table.getLayerDef() : null;
			DisplayFieldStr = query != null ? query.getDisplayFieldDefinition() : null;
			if (!TextUtils.isEmpty(DisplayFieldStr)) {
				List<String> split = Arrays.asList(DisplayFieldStr.split(","));

				selectedNames = new ArrayList<String>(split);
			} else {
				selectedNames = new ArrayList<String>();
			}
		}

		@Override
		public int getCount() {
			// A null fields list, from a table that was not found, yields zero rows.
			if (fields == null || fields.size() == 0)
				return 0;

			return fields.size();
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
			// Reuses convertView through the FieldViewHolder stored in its tag.
			FieldViewHolder viewHodler;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.query_setting_qform_lv_item, null);

				viewHodler = new FieldViewHolder();
				viewHodler.nameView = ((TextView) convertView.findViewById(R.id.query_setting_qform_lv_item_tv));
				viewHodler.checkView = ((ImageView) convertView.findViewById(R.id.query_setting_qform_lv_item_iv));
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (FieldViewHolder) convertView.getTag();
			}

			String currentName = fields.get(position).fieldName;
			viewHodler.nameView.setText(fields.get(position).aliasName);
			if (selectedNames.contains(currentName) || selectedNames.contains(currentName.toUpperCase()) || selectedNames.contains(currentName.toLowerCase())) {
				setCheckIcon(viewHodler.checkView, true);
			} else {
				setCheckIcon(viewHodler.checkView, false);
			}

			return convertView;
		}

	}

	class FieldViewHolder {
		private TextView nameView;
		private ImageView checkView;
	}

	SafeViewClickListener clickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View view) throws Exception {

			int viewId = view.getId();
			// Invert example: fields A, B, C stored as "A" give fAl2 [B, C] and "B,C". Matching is
			// by exact, upper and lower form here, and bulk actions skip the four-field check.
			if (viewId == R.id.query_qresult_show_fields_fanxuan) {
				// 表 接口 名
				String tableName = QueryResultFieldsFragment.this.tableName;
				// TableQuery 当前表的查询定义
				TableQuery table = DataManager.getInstance().getTableByName(tableName);
				// 当前表
				TableInfo tableInfo = table.getLayerDef();
				// 已指定的字段的字符串 (以指定的规则)
				String display2 = tableInfo.getDisplayFieldDefinition();

				if (!TextUtils.isEmpty(display2)) {
					// 已指定的字段的字符串 切割成 字符串数组
					String[] tableInfoStrings = display2.split(",");
					// 已指定的字段的 字符串数组
					ArrayList<String> fAl1 = new ArrayList<String>(Arrays.asList(tableInfoStrings));

					ArrayList<String> fAl2 = new ArrayList<String>();
					ArrayList<FieldDef> fields = tableInfo.getFields();
					for (int i = 0; i < fields.size(); i++) {
						String fieldName = fields.get(i).fieldName;
						if (!fAl1.contains(fieldName) && !fAl1.contains(fieldName.toUpperCase()) && !fAl1.contains(fieldName.toLowerCase())) {
							fAl2.add(fieldName);
						}
					}
					tableInfo.joinDisplayFields(fAl2);

					String displayDefinition = "";
					for (String FieldName : fAl2) {
						if (TextUtils.isEmpty(displayDefinition)) {
							displayDefinition = FieldName;
						} else {
							displayDefinition += "," + FieldName;
						}
					}
					tableInfo.setDisplayFieldDefinition(displayDefinition);
					tableInfo.saveTableFile(FileUtils2.getAdvancedSettingsPath());
					// 刷新数据
					adapter.loadSelection();
					adapter.notifyDataSetChanged();
				} else {
					// With nothing stored, invert selects every field.
					ArrayList<String> fieldNames = new ArrayList<String>();
					ArrayList<FieldDef> fields = tableInfo.getFields();
					String displayDefinition = "";
					for (int i = 0; i < fields.size(); i++) {
						String fieldName = fields.get(i).fieldName;
						fieldNames.add(fieldName);
						if (TextUtils.isEmpty(displayDefinition)) {
							displayDefinition = fieldName;
						} else {
							displayDefinition += "," + fieldName;
						}
					}
					tableInfo.joinDisplayFields(fieldNames);
					tableInfo.setDisplayFieldDefinition(displayDefinition);
					tableInfo.saveTableFile(FileUtils2.getAdvancedSettingsPath());
					// 刷新数据
					adapter.loadSelection();
					adapter.notifyDataSetChanged();
				}

			} else if (viewId == R.id.query_qresult_show_fields_quanxuan) {
				// 表 接口 名
				String tableName = QueryResultFieldsFragment.this.tableName;
				// TableQuery 当前表的查询定义
				TableQuery table = DataManager.getInstance().getTableByName(tableName);
				// 当前表
				TableInfo tableInfo = table.getLayerDef();

				// Select-all writes every field name in order, with no exclusion filter.
				ArrayList<String> fieldNames = new ArrayList<String>();
				ArrayList<FieldDef> fields = tableInfo.getFields();
				String displayDefinition = "";
				for (int i = 0; i < fields.size(); i++) {
					String fieldName = fields.get(i).fieldName;
					fieldNames.add(fieldName);
					if (TextUtils.isEmpty(displayDefinition)) {
						displayDefinition = fieldName;
					} else {
						displayDefinition += "," + fieldName;
					}
				}
				tableInfo.joinDisplayFields(fieldNames);
				tableInfo.setDisplayFieldDefinition(displayDefinition);
				tableInfo.saveTableFile(FileUtils2.getAdvancedSettingsPath());
				// 刷新数据
				adapter.loadSelection();
				adapter.notifyDataSetChanged();

			} else if (viewId == R.id.query_qresult_show_fields_sure) {
				// The content area is replaced first, and the static state is set to 4 before the
				// listener gets 4 and the table name.
				QueryContentFragment fragment = QueryContentFragment.newInstance(tableName);
				QueryFragment.resolveFragmentManager(getActivity()).beginTransaction()
						.replace(R.id.query_fragment_content_fl, fragment).commitAllowingStateLoss();
				QueryFragment.state = 4;

				QueryFragment.stateListener.onStateChanged(4, tableName);
			} else if (viewId == R.id.query_qresult_show_fields_clear) {
				// Clearing passes an empty list and an empty definition, then saves.
				TableConfig currentLayerDef = DataManager.getInstance().getTableByName(tableName).getLayerDef();
				currentLayerDef.joinDisplayFields(new ArrayList<String>());
				currentLayerDef.setDisplayFieldDefinition("");
				currentLayerDef.saveTableFile(FileUtils2.getAdvancedSettingsPath());
				// 刷新数据
				adapter.loadSelection();
				adapter.notifyDataSetChanged();
			}
		}
	};

	public void setTableName(String tb) {
		tableName = tb;
	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
	}

}
