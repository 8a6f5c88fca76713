/*
 * Lists the records of one named table, filtered by a where clause. Each row shows up to four
 * field values, an action text view and a details area. reloadColumns resolves the table, chooses
 * the fields to query and fills dataSet; getCount returns 0 until it has run, directly or via
 * setWhereClause. Tapping the action view checks the table's lock status, asks for confirmation,
 * calls revert() on the record, and reloads and refreshes through a ProgressTask. Tapping the row
 * marks it selected and opens the table's detail activity with its name and primary key.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableConfig;
import data.TableQuery;

import task.ProgressTask;
import task.TaskCallback;

import java.util.ArrayList;

public class AttributeRecordAdapter extends BaseAdapter {

	private Activity activity;
	private RowSet dataSet;
	private TableQuery table;
	private String tableName;
	private ArrayList<FieldDef> columns;
	/**
	 * Maps a display-field index to a text view id. The fifth id is the action view; getView's
	 * loop never reaches it because it stops at four.
	 */
	private ArrayList<Integer> ViewIds;
	private String[] displayFields;
	private int displayCount = 0;
	private String whereClause = "";
	/**
	 * Compared with each bound position; the matching row shows spaceView.
	 */
	private int selectedPosition = 10000000;
	private String extraText = "";

	public AttributeRecordAdapter(Activity activity, String tableName) {
		this.activity = activity;
		this.tableName = tableName;
	}

	/**
	 * Re-reads the table and its columns and re-runs the query with the current whereClause. When
	 * the configured display fields are used, they are split on commas for getView and queried as
	 * given, with ",PK_UID" appended. For example, "NAME,AREA" queries "NAME,AREA,PK_UID".
	 */
	public void reloadColumns() {
		ViewIds = new ArrayList<Integer>();
		ViewIds.add(R.id.query_content_lv_tv1);
		ViewIds.add(R.id.query_content_lv_tv2);
		ViewIds.add(R.id.query_content_lv_tv3);
		ViewIds.add(R.id.query_content_lv_tv4);
		ViewIds.add(R.id.query_content_lv_tv5);

		table = DataManager.getInstance().getTableByName(tableName);
		columns = table.getFieldDefs();

		// 如果该表配置了显示字段，按配置查询；否则取前四个字段
		String displayFledValue = table.getLayerDef()
				.getDisplayFieldDefinition();
		if (!TextUtils.isEmpty(displayFledValue)) {
			displayFields = displayFledValue.split(",");
			dataSet = table.queryRows(displayFledValue + ",PK_UID", whereClause);

		} else {

			// Fallback: builds a field list from the first up to four columns, always ending in
			// PK_UID. For example, columns A, B and C give "A,B,C,PK_UID". A table with no columns
			// leaves fields empty.
			String field1 = "";
			String field2 = "";
			String field3 = "";
			String field4 = "";

			String fields = "";
			if (columns.size() > 0) {
				field1 = columns.get(0).fieldName;
			}
			if (columns.size() > 1) {

				field2 = columns.get(1).fieldName;
			}
			if (columns.size() > 2) {

				field3 = columns.get(2).fieldName;
			}
			if (columns.size() > 3) {

				field4 = columns.get(3).fieldName;
			}
			if (!TextUtils.isEmpty(field4)) {
				fields = field1 + "," + field2 + "," + field3 + "," + field4
						+ ",PK_UID";
			} else if (!TextUtils.isEmpty(field3)) {
				fields = field1 + "," + field2 + "," + field3
						+ ",PK_UID";
			} else if (!TextUtils.isEmpty(field2)) {
				fields = field1 + "," + field2
						+ ",PK_UID";
			} else if (!TextUtils.isEmpty(field1)) {
				fields = field1
						+ ",PK_UID";
			}

			dataSet = table.queryRows(fields, whereClause);
		}
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
		reloadColumns();
	}

	@Override
	public int getCount() {
		if (dataSet == null) {
			return 0;
		}

		return dataSet.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		// Assumes reloadColumns has already filled dataSet.
		return dataSet.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new view is inflated for every row, with no recycling. Visibilities therefore start
		// from the layout defaults, which is what lets spaceView appear only on the selected row.
		View view = View.inflate(activity, R.layout.attribute_record_lv_item,
				null);

		TextView fieldValueView1 = (TextView) view
				.findViewById(R.id.query_content_lv_tv1);
		TextView fieldValueView2 = (TextView) view
				.findViewById(R.id.query_content_lv_tv2);
		TextView fieldValueView3 = (TextView) view
				.findViewById(R.id.query_content_lv_tv3);
		TextView fieldValueView4 = (TextView) view
				.findViewById(R.id.query_content_lv_tv4);

		TextView actionBtn = (TextView) view.findViewById(R.id.query_content_lv_tv5);

		View spaceView = view.findViewById(R.id.query_content_lv_space);
		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.query_content_lv_ll);
		LinearLayout element_details = (LinearLayout) view
				.findViewById(R.id.query_content_details_ll);

		// 宽度设为屏幕宽度
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll
				.getLayoutParams();
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		layoutParams.width = outSize.x;
		ll.setLayoutParams(layoutParams);

		// 有显示字段配置
		if (displayFields != null && displayFields.length != 0) {
			// At most four values are shown. Extra configured fields are queried but not
			// displayed.
			if (displayFields.length > 4) {
				// 最多只显示四个字段
				displayCount = 4;
			} else {
				displayCount = displayFields.length;
			}
			for (int i = 0; i < displayCount; i++) {
				String key = displayFields[i];
				String value = dataSet.getRow(position).getFormattedValue(key);
				TextView tv = (TextView) view
						.findViewById(ViewIds.get(i));
				tv.setVisibility(View.VISIBLE);
				tv.setText(value);
			}
		} else {
			// This branch reads up to the first four columns, skipping those the table lacks.
			DataRow record = dataSet.getRow(position);
			// 显示前四个字段
			String firstValue;
			if (columns.size() > 0) {
				firstValue = record.getFormattedValue(columns.get(0).fieldName);
				fieldValueView1.setText(firstValue);
				fieldValueView1.setVisibility(View.VISIBLE);
			}

			if (columns.size() > 1) {
				firstValue = record.getFormattedValue(columns.get(1).fieldName);
				fieldValueView2.setText(firstValue);
				fieldValueView2.setVisibility(View.VISIBLE);
			}

			if (columns.size() > 2) {
				firstValue = record.getFormattedValue(columns.get(2).fieldName);
				fieldValueView3.setText(firstValue);
				fieldValueView3.setVisibility(View.VISIBLE);
			}

			if (columns.size() > 3) {
				firstValue = record.getFormattedValue(columns.get(3).fieldName);
				fieldValueView4.setText(firstValue);
				fieldValueView4.setVisibility(View.VISIBLE);
			}
		}

		// Both views carry the row position as their plain tag, and the shared listener reads it
		// on click.
		actionBtn.setTag(position);
		ll.setTag(position);
		actionBtn.setOnClickListener(new ActionHolder().getClickListener());
		ll.setOnClickListener(new ActionHolder().getClickListener());

		if (selectedPosition == position) {
			spaceView.setVisibility(View.VISIBLE);
		}

		// Even rows and odd rows get different backgrounds for both the row and its details area.
		if (position % 2 == 0) {
			ll.setBackgroundResource(R.drawable.query_result_selector1);
			element_details.setBackgroundColor(activity.getResources().getColor(cn.dradavo.mapzone.R.color.white));

		} else {
			ll.setBackgroundResource(R.drawable.query_result_selector2);
			element_details.setBackgroundColor(activity.getResources().getColor(cn.dradavo.mapzone.R.color.item_backgraound));

		}
		return view;
	}

	private class ActionHolder {

		/**
		 * One listener serves both views and branches on the clicked view's id.
		 */
		SafeViewClickListener clickListener = new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				int id = v.getId();
				if (id == R.id.query_content_lv_tv5) {

					TableQuery specific = DataManager.getInstance()
							.getOrFindTable(
									tableName);
					TableConfig layerDef = specific.getLayerDef();

					// The action is refused when the table's lock status is exactly "1".
					if (!TextUtils.isEmpty(layerDef.getLockStatus())
							&& layerDef.getLockStatus().equals("1")) {
						Dialogs.showMessage(activity, "删除失败：属性表被锁定，若需要修改请到设置中修改锁定状态。");
					} else {

						Dialogs.getInstance();
						Dialogs.showConfirmWithDefaults(activity, AppConstants.appName,
								"是否删除选择的记录?", new Dialogs.SafeClickListener() {

									@Override
									public void onClickListener_try(View event,
															  Dialog choiceMessageDialog) throws Exception {

										choiceMessageDialog.dismiss();
										if (event.getId() == R.id.dialog_cancel) {
											return;
										}

										// 获取当前要操作的记录
										int position = (int) v.getTag();

										DataRow record = dataSet
												.getRow(position);

										// 删除指定表上的要素对象
										record.revert();

										// reloadColumns runs in the task's doingOperate and fills
										// dataSet again; resultOperate then refreshes the list.
										new ProgressTask(activity, "请稍等……",
												new TaskCallback() {
													@Override
													public boolean resultOperate(
															Context context,
															Object params) {

														// 已经修改完毕数据，刷新界面
														notifyDataSetChanged();
														return false;
													}

													@Override
													public void resultCancel(
															Context context) {

													}

													@Override
													public Object doingOperate() {

														reloadColumns();
														return null;
													}
												}).execute();
									}
								});
					}
				} else if (id == R.id.query_content_lv_ll) {

					int position = (int) v.getTag();

					// 当前的选中对象
					AttributeRecordAdapter.this.selectedPosition = position;
					AttributeRecordAdapter.this.notifyDataSetChanged();

					DataRow record = dataSet
							.getRow(position);

					// The activity class is chosen for this table by
					// APPConfiguration.DetailSettings. The record is identified by the extras
					// tableName and PRIMARY_KEY.
					Intent intent = new Intent(activity,
							APPConfiguration.DetailSettings.getActivityClass(tableName));

					Bundle bundle = new Bundle();
					bundle.putString("tableName", tableName);
					bundle.putString("PRIMARY_KEY",
							record.getPrimaryKeyValue());
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
		};

		public SafeViewClickListener getClickListener() {
			return clickListener;
		}
	}
}
