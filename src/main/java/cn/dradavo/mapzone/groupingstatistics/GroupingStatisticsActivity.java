/*
 * Lets the user pick grouping and statistics fields for one data table and shows the grouped
 * statistics result. initData builds a QueryBuilder from the intent's table name and optional
 * filter SQL, and init wires both field labels to open GroupingStatisticsSettingActivity. The
 * first label click registers a broadcast receiver, which later replaces groupingInfo with the
 * edited copy sent back by that screen; onResume then writes its fields back into the labels. The
 * 统计 menu button checks both labels and hands groupingInfo to GroupStatView. groupingInfo is also
 * saved and restored across instance-state changes.
 */
package cn.dradavo.mapzone.groupingstatistics;

import app.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import groupstat.GroupStatView;
import groupstat.QueryBuilder;

import data.DataManager;
import data.FieldDef;
import data.TableInfo;
import data.TableQuery;

import dictionary.CodeEntry;
import dictionary.CodeTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分组统计活动页面，显示分组统计结果
 */
public class GroupingStatisticsActivity extends MzTitleBarActivity {
	/*
	 * 数据表名字
	 */
	private String tableName;
	/*
	 * 分组统计信息
	 */
	private QueryBuilder groupingInfo;
	
	/**
	 * Renders the result. It is built in initData on the layout's statistics container.
	 */
	private GroupStatView statisticsView;
	
	private TextView groupingFieldView;
	
	private TextView statisticsFieldView;
	/*
	 * 分组、统计字段选择结果BroadcastReceiver
	 */
	private MBroadcastReceiver resultReceiver;
	
	/**
	 * Shared by both field labels. The statistics label opens the setting screen in mode 2 and any
	 * other view opens it in mode 1. The receiver is registered first so that the result broadcast
	 * from that screen is caught.
	 */
	private SafeViewClickListener clickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) throws Exception {
			registerResultReceiver();
			int settingType = 1;
			if (v.getId() == R.id.tv_statistics_field_grouping_statistics) {
				settingType = 2;
			}
			Intent intent = new Intent(context, GroupingStatisticsSettingActivity.class);
			intent.putExtra("SETTING_TYPE", settingType);
			intent.putExtra("grouping_info", groupingInfo);
			startActivity(intent);
		}
	};
	
	@Override
	protected boolean keycodeBack() {
		return false;
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);

		setContentView(R.layout.activity_grouping_statistics);
		setTitle("分组统计");
		addMenuButton("统计", new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				if (isSelectionValid()) {
					startStatistics();
				}
			}
		});

		// init runs after setContentView because both initData and init look up views by id.
		init();
	}
	
	@Override
	public boolean isFullScreen(){
		return true;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i("TAG", "onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
		// Only a QueryBuilder stored under groupingInfo is restored. Anything else keeps the
		// builder created in onCreate.
		Serializable info = savedInstanceState.getSerializable("groupingInfo");
		if (null != info && info instanceof QueryBuilder) {
			groupingInfo = (QueryBuilder)info;
			Log.i("TAG", "get info = " + groupingInfo);
		}
	}

	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		// Redisplays the current selection, so a groupingInfo replaced by the receiver shows up
		// when this screen returns to the foreground.
		if (null != groupingInfo) {
			showGroupingInfo(groupingInfo);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != groupingInfo) {
			outState.putSerializable("groupingInfo", groupingInfo);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		Log.i("TAG", "onSaveInstanceState");
		super.onSaveInstanceState(outState, outPersistentState);
		if (null != groupingInfo) {
			outState.putSerializable("groupingInfo", groupingInfo);
			Log.i("TAG", "put info = " + groupingInfo);
		}
	}

	@Override
	protected void onDestroy_try() throws Exception {
		super.onDestroy_try();
		// The receiver exists only after a label was clicked, and the null check skips
		// unregistering one that was never registered.
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
		}
	}
		
	/**
	 * 开始统计
	 */
	private void startStatistics() {
		statisticsView.load(groupingInfo);
	}

	/**
	 * 由源数据表名获取数据表字段信息
	 *
	 * @param tbName 数据表名称
	 * @return 若名为{@code tbName}的数据表不存在，返回{@code null}
	 */
	private TableInfo resolveSchema(String tbName) {
		// Returns null for an empty name or a table that DataManager cannot find. joinFieldNames
		// then keeps the raw field names.
		if (TextUtils.isEmpty(tbName)) {
			return null;
		}
		
		TableQuery table = DataManager.getInstance().getOrFindTable(tbName);
		if (table != null) {
			return table.getLayerDef();
		}
		return null;
	}

	/**
	 * 将分组信息显示到页面上
	 *
	 * @param info 分组信息
	 */
	private void showGroupingInfo(QueryBuilder info) {
		Logger.log("");
		TableInfo schema = resolveSchema(info.getTableName());
		groupingFieldView.setText(joinFieldNames(info.getGroupFields(), schema));
		statisticsFieldView.setText(joinFieldNames(info.getSumFields(), schema));
	}
	
	/**
	 * 拼接字段
	 */
	private String joinFieldNames(ArrayList<String> fieldNames, TableInfo schema) {
		Logger.log("");
		// Each name is replaced by its FieldDef's text when the schema has it, and kept as is
		// otherwise. For example, [A, B] with only A known gives "<A's text>,B", and an empty list
		// gives an empty string, which isSelectionValid rejects.
		StringBuffer sb = new StringBuffer();
		int size = fieldNames.size();
		for (int i = 0; i < size; ++i) {
			String fldName = fieldNames.get(i);
			if (schema != null) {
				FieldDef fld = schema.getField(fldName);
				if (fld != null) {
					fldName = fld.toString();
				}
			}	
			sb.append(fldName);
			if (i != size - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * 注册结果处理器
	 */
	private void registerResultReceiver() {
		// Registers at most once. From Android 13 the receiver is not exported, so only broadcasts
		// from this app reach it.
		if (resultReceiver == null) {
			resultReceiver = new MBroadcastReceiver();
			IntentFilter intent = new IntentFilter();
			intent.addAction("grouping_statistics_setting_result");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(resultReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(resultReceiver, intent);
			}
		}
	}

	/**
	 * 检查字段选择是否合法
	 * 
	 * @return 如果合法返回{@code true}，反之返回{@code false}
	 */
	private boolean isSelectionValid() {
		Logger.log("");
		// Validation reads the label texts, which mirror groupingInfo after onResume, rather than
		// groupingInfo itself.
		if (TextUtils.isEmpty(groupingFieldView.getText())) {
			// 分组字段为空
			Toast.makeText(this, "请选择分组字段", Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(statisticsFieldView.getText())) {
			// 统计字段为空
			Toast.makeText(getBaseContext(), "请选择统计字段", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * 更新分组、统计字段选择
	 */
	public class MBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces groupingInfo outright. The labels change only on the next onResume.
			QueryBuilder info = (QueryBuilder) intent.getSerializableExtra("grouping_info");
			groupingInfo = info;
		}
	}
	
	private void init() {
		// initData must run first because the filter section below reads groupingInfo and
		// tableName.
		initData();
		
		groupingFieldView = (TextView) findViewById(R.id.tv_grouping_field_grouping_statistics);
		statisticsFieldView = (TextView) findViewById(R.id.tv_statistics_field_grouping_statistics);
		groupingFieldView.setOnClickListener(clickListener);
		statisticsFieldView.setOnClickListener(clickListener);
		// The filter block appears only when QUERYFILTERSQL set a where clause. Its readable text
		// comes from QUERYFILTERSTR.
		if (!TextUtils.isEmpty(groupingInfo.getWhereClause())) {
			LinearLayout filterLayout = (LinearLayout)findViewById(R.id.tv_statistics_field_grouping_filter_ll);
			TextView tvFilter = (TextView)findViewById(R.id.tv_statistics_field_grouping_filter); 
			filterLayout.setVisibility(View.VISIBLE);
			String queryFilterStr = getIntent().getStringExtra("QUERYFILTERSTR");
			if (!TextUtils.isEmpty(queryFilterStr)) {
				// QUERYFILTERSTR is a ';'-separated list of field:values entries, with values
				// separated by ','. Each entry must contain ':' and its field must exist in
				// tableName, or the lookups below fail.
				String[] fliterStrGroups = queryFilterStr.split(";");
				String showFilterStr = "";
				for (String onFilterGroup : fliterStrGroups) {
					String fieldName = onFilterGroup.split(":")[0];
					String valueStr = onFilterGroup.split(":", 2)[1];
					FieldDef fieldDef = DataManager.getInstance().getTableByName(tableName).findField(fieldName);
					String fieldAlias = fieldDef.aliasName;
					
					boolean hasCodetable = fieldDef.hasCodeTable();

					if (hasCodetable) {
						// 枚举字段，需要将字典值转成字典名字显示
						CodeTable codeTable = DataManager.getInstance().getFileSource(fieldDef);
						// Each code is shown by its code-table display name, and an unknown code
						// as itself. For example, codes 1,9 with only 1 in the table give "<name
						// of 1>,9" once the leading comma is stripped.
						String[] values = valueStr.split(",");
						String strTep = "";
						for (String value : values) {
							CodeEntry entry = codeTable.getEntry(value);
							if (null == entry) {
								strTep += "," + value;
							} else {
								strTep += "," + entry.getDisplayName();
							}
						}
						//去掉初始“，”
						valueStr = strTep.replaceFirst(",", "");
					}
					// Entries are joined one per line as "alias : values".
					if (TextUtils.isEmpty(showFilterStr)) {
						showFilterStr = fieldAlias+" : "+valueStr;
					} else{
						showFilterStr = showFilterStr + "\n" + fieldAlias+" : "+valueStr;
					}
				}
				tvFilter.setText(showFilterStr);
			}
			
		}
	}
	
	private void initData() {
		// The filter SQL becomes the where clause only when non-empty, while totals are always
		// requested.
		tableName = getIntent().getStringExtra("grouping_statistics_table_name");
		// 过滤条件
		String queryFilter = getIntent().getStringExtra("QUERYFILTERSQL");
		groupingInfo = new QueryBuilder(tableName);
		groupingInfo.setWithTotal(true);
		if (!TextUtils.isEmpty(queryFilter)) {
			groupingInfo.setWhereClause(queryFilter);
		}
		statisticsView = new GroupStatView((ViewGroup)findViewById(R.id.layout_grouping_statistics_view_activity));
	}
	
}
