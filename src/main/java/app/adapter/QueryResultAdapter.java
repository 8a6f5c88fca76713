package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import constants.AppConstants;
import app.query.QueryConditionFragment;
import app.query.QueryContentFragment;
import app.query.QueryFragment;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.QueryNewActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the rows of one layer's query result, each row having up to four value columns and a
 * details cell. The constructor looks up the table by layerName and chooses columns, either the
 * layer's display fields or else its first four field definitions. It then queries with those
 * columns plus PK_UID, using the filter condition stored for the layer. getView inflates a new row
 * each time, fills it and tags the clickable parts with the row position. A click marks the row,
 * highlights the feature on the map, and depending on the orientation setting read in the
 * constructor opens the sidebar form (2) or starts the main activity (1).
 */
public class QueryResultAdapter extends BaseAdapter {

	// 图层名称
	private String layerName;
	private Activity activity;
	private TableQuery queryLayer;
	private RowSet dataSource;
	private String[] fieldNames;
	private ArrayList<Integer> columnIds;
	private ArrayList<FieldDef> fieldList;
	private int visibleCount = 0;
	@SuppressWarnings("unused")
	private HashMap<Integer, View> viewCache = new HashMap<>();
	// 选中的行
	private int selectedRow = 10000000;
	// 屏幕方向设置
	private final int orientation;
	private String filterText = "";
	private QueryContentFragment host;

	public QueryResultAdapter(Activity activity, String layerName, QueryContentFragment fragment) {
		this.activity = activity;
		this.layerName = layerName;
		this.host = fragment;
		// Runs before orientation is assigned; this is harmless because loadColumns does not read
		// it.
		loadColumns();
		// 获取横竖屏的信息
		orientation = AppSettings.getInstance().getIntSetting("AppScreenOrientation", 0);
	}

	private void loadColumns() {
		this.columnIds = new ArrayList<>();
		columnIds.add(R.id.query_content_lv_tv1);
		columnIds.add(R.id.query_content_lv_tv2);
		columnIds.add(R.id.query_content_lv_tv3);
		columnIds.add(R.id.query_content_lv_tv4);
		columnIds.add(R.id.query_content_lv_tv5);

		// 查询过滤条件
		AppSettings appSettings = AppSettings.getInstance();
		// The filter is stored per layer under layerName plus filterStrKey; an empty string is
		// passed when none has been saved.
		String queryCondition = appSettings.getString2(layerName + QueryConditionFragment.filterStrKey, "");

		queryLayer = DataManager.getInstance().getTableByName(layerName);
		fieldList = queryLayer.getFieldDefs();
		String fieldName = this.queryLayer.getLayerDef().getDisplayFieldDefinition();

		String queryColumns;
		if (!TextUtils.isEmpty(fieldName)) {
			// fieldNames holds only the user's display fields, without PK_UID, so getView never
			// shows the key as a column.
			this.fieldNames = fieldName.split(",");
			// PK_UID is added to the query so a click can pass the row's key to showLayerDetail.
			fieldName += ",PK_UID"; // 查询图层属性用的
			dataSource = queryLayer.queryRows(fieldName, queryCondition);
		} else {
			// Fallback when no display fields are set: each name is empty if the table has fewer
			// fields. The chain below keeps the longest non-empty prefix, for example three fields
			// a, b, c give "a,b,c,PK_UID", and no fields leave the columns empty.
			String field1 = fieldList.size() > 0 ? fieldList.get(0).fieldName : "";
			String field2 = fieldList.size() > 1 ? fieldList.get(1).fieldName : "";
			String field3 = fieldList.size() > 2 ? fieldList.get(2).fieldName : "";
			String field4 = fieldList.size() > 3 ? fieldList.get(3).fieldName : "";
			queryColumns = "";
			if (!TextUtils.isEmpty(field4)) {
				queryColumns = field1 + "," + field2 + "," + field3 + "," + field4 + ",PK_UID";
			} else if (!TextUtils.isEmpty(field3)) {
				queryColumns = field1 + "," + field2 + "," + field3 + ",PK_UID";
			} else if (!TextUtils.isEmpty(field2)) {
				queryColumns = field1 + "," + field2 + ",PK_UID";
			} else if (!TextUtils.isEmpty(field1)) {
				queryColumns = field1 + ",PK_UID";
			}
			dataSource = queryLayer.queryRows(queryColumns, queryCondition);
		}
	}

	/**
	 * The host fragment's activity must be a BaseMainActivity, otherwise the cast throws.
	 */
	public void showLayerDetail(String layerName, String pkId, String showUp) {
		BaseMainActivity as = (BaseMainActivity) (host.getActivity());
		as.switchSidebarForm(layerName, pkId, showUp);
	}

	/**
	 * Each instance wraps one listener, and getView creates two per row, one for the details cell
	 * and one for the row.
	 */
	private class DetailClickHandler {
		SafeViewClickListener listener = new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				int id = v.getId();
				// 点击详情
				if (id == R.id.query_content_lv_tv5) {
					int index = (int) (v.getTag());

					// 当前所选
					selectedRow = index;
					// Redrawing shows the spacer marker on the newly selected row.
					notifyDataSetChanged();

					// 获取行
					DataRow row = dataSource.getRow(index);

					// 显示表单
					if (orientation == 2) {
						// The two click branches differ only in this showUp value ("2" for the
						// details cell, "1" for the row).
						showLayerDetail(layerName, row.getValue("PK_UID"), "2");
					}

					// 在地图上显示该要素
					MapzoneApplication.getInstance().getGeoMap().selectLayerFeature(row.getTableName(), row.getPrimaryKeyValue());

					// 屏幕方向为1时进入主页面
					if (orientation == 1) {
						// The static QueryFragment.state is set before leaving for the main
						// screen; QueryNewActivity is marked inactive first.
						QueryFragment.state = 1;
						if (activity instanceof QueryNewActivity) {
							((QueryNewActivity) activity).setActive(false);
						}
						Intent intent = new Intent(activity, AppConstants.activityMap.get("START_MAINACTIVITY"));
						activity.startActivity(intent);
					}
				}
				// 点击表
				else if (id == R.id.query_content_lv_ll) {
					int index = (int) (v.getTag());

					// 当前所选
					selectedRow = index;
					notifyDataSetChanged();

					// 获取行
					DataRow row = dataSource.getRow(index);

					// 显示表单
					if (orientation == 2) {
						showLayerDetail(layerName, row.getValue("PK_UID"), "1");
					}

					// 在地图上显示该要素
					MapzoneApplication.getInstance().getGeoMap().selectLayerFeature(row.getTableName(), row.getPrimaryKeyValue());

					// 屏幕方向为1时进入主页面
					if (orientation == 1) {
						QueryFragment.state = 1;
						if (activity instanceof QueryNewActivity) {
							((QueryNewActivity) activity).setActive(false);
						}
						Intent intent = new Intent(activity, AppConstants.activityMap.get("START_MAINACTIVITY"));
						activity.startActivity(intent);
					}
				}
			}
		};

		public SafeViewClickListener getListener() {
			return listener;
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public View getView(int position, View v, ViewGroup parent) {
		View query_result_item;
		// The recycled view v is ignored and a new row is inflated on every call, so no earlier
		// row's state can carry over.
		if (orientation == 1) {
			query_result_item = android.view.View.inflate(activity, R.layout.query_content_fg_lv_item_p, null);
		} else {
			query_result_item = android.view.View.inflate(activity, R.layout.query_content_fg_lv_item, null);
		}

		TextView tv1 = (TextView) query_result_item.findViewById(R.id.query_content_lv_tv1);
		TextView tv2 = (TextView) query_result_item.findViewById(R.id.query_content_lv_tv2);
		TextView tv3 = (TextView) query_result_item.findViewById(R.id.query_content_lv_tv3);
		TextView tv4 = (TextView) query_result_item.findViewById(R.id.query_content_lv_tv4);
		// 详情 视图
		TextView tv5 = (TextView) query_result_item.findViewById(R.id.query_content_lv_tv5);
		View view = query_result_item.findViewById(R.id.query_content_lv_space);
		// 条目
		LinearLayout ll = (LinearLayout) query_result_item.findViewById(R.id.query_content_lv_ll);
		// 详情所在的线性布局
		LinearLayout ll2 = (LinearLayout) query_result_item.findViewById(R.id.query_content_details_ll);
		// 屏幕方向为1时隐藏详情所在的线性布局
		if (orientation == 1) {
			// INVISIBLE rather than GONE, so the space of the details area stays in the layout.
			ll2.setVisibility(View.INVISIBLE);
		}
		// 设置控件值、是否可见
		if (fieldNames == null || fieldNames.length == 0) {
			// Without display fields, the columns follow the first four field definitions, the
			// same fields the fallback query in loadColumns selected.
			DataRow row = dataSource.getRow(position);
			// 对空图层来说，如果没有字段和用户设定的查询字段是没有值的
			if (fieldList.size() >= 1) {
				tv1.setText(row.getFormattedValue(fieldList.get(0).fieldName));
				tv1.setVisibility(View.VISIBLE);
			}
			if (fieldList.size() >= 2) {
				tv2.setText(row.getFormattedValue(fieldList.get(1).fieldName));
				tv2.setVisibility(View.VISIBLE);
			}
			if (fieldList.size() >= 3) {
				tv3.setText(row.getFormattedValue(fieldList.get(2).fieldName));
				tv3.setVisibility(View.VISIBLE);
			}
			if (fieldList.size() >= 4) {
				tv4.setText(row.getFormattedValue(fieldList.get(3).fieldName));
				tv4.setVisibility(View.VISIBLE);
			}
		} else {
			// At most four value columns are filled, from tv1 to tv4; columnIds index 4 (tv5) is
			// the details cell and is never used for values.
			visibleCount = fieldNames.length > 4 ? 4 : fieldNames.length;
			DataRow row = dataSource.getRow(position);
			for (int idx = 0; idx < visibleCount; idx++) {
				String fieldName = fieldNames[idx];
				FieldDef fd = row.getFieldInfo(fieldName);
				String value = row.getValue(fieldName);
				String valueText = row.getDisplayValue(value, fieldName);
				// A code-table field may hold several codes separated by commas; each is
				// translated on its own and joined again, so "a,b" becomes display(a) + "," +
				// display(b).
				if (fd != null && fd.hasCodeTable() && !TextUtils.isEmpty(value)) {
					if (value.contains(",")) {
						StringBuilder sb = new StringBuilder();
						String[] tabArry = value.split(",");
						for (int i = 0; i < tabArry.length; i++) {
							String val = row.getDisplayValue(tabArry[i], fieldName);
							if (i != 0) {
								sb.append(",");
							}
							sb.append(val);
						}
						valueText = sb.toString();
					}
				}
				TextView tView = (TextView) query_result_item.findViewById(columnIds.get(idx));
				tView.setVisibility(View.VISIBLE);
				tView.setText(valueText);
			}
		}

		// 设置详情Tag
		tv5.setTag(position);
		// 设置表Tag
		ll.setTag(position);
		// 设置详情
		tv5.setText("详情");
		tv5.setOnClickListener(new DetailClickHandler().getListener());
		// 设置表
		ll.setOnClickListener(new DetailClickHandler().getListener());
		// 当前选中
		if (this.selectedRow == position) {
			// The marker is only ever switched on here; because every call inflates a fresh row, a
			// row that is no longer selected does not keep it.
			view.setVisibility(View.VISIBLE);
		}
		// Even and odd positions get different backgrounds for both the row and the details area.
		if (position % 2 == 0) {
			ll.setBackgroundResource(R.drawable.query_result_selector1);
			ll2.setBackgroundColor(activity.getResources().getColor(R.color.white));
		} else {
			ll.setBackgroundResource(R.drawable.query_result_selector2);
			ll2.setBackgroundColor(activity.getResources().getColor(R.color.item_backgraound));
		}
		return query_result_item;
	}

	@Override
	public int getCount() {
		// The count comes from the row set queried in loadColumns, so a change of filter only
		// shows up in a new adapter.
		return dataSource.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
