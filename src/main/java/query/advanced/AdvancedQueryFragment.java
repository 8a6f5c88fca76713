/*
 * Lets the user pick a visible table from a spinner, build a filter in QueryPagerView and open
 * QueryResultActivity with that table name and filter. Each run is recorded in HistoryManager's
 * advanced history, which is shown in a list. Spinner position 0 is a placeholder, so a table's
 * spinner position is always its index in tables plus one. onCreateView_try must get the history
 * manager before initView and initData, and initData uses the list view that initView found. The
 * newest history entry then preselects its table.
 */
package query.advanced;

import app.adapter.HistoryAdapter;
import app.dialog.Dialogs;
import app.model3.BaseDataModel;
import app.util.Logger;
import geo.coordinate.CoordinatePair;
import data.DataManager;
import data.TableQuery;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.QueryResultActivity;
import cn.dradavo.mapzone.query.QueryPagerView;

import com.draderio.mapzone.widget.query.QueryTask.QueryParams;
import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;

import java.util.ArrayList;

/**
 * 高级
 */
public class AdvancedQueryFragment extends
		BaseDataModel<QueryParams> {

	/**
	 * Carries the table name and filter that openResult puts into the result intent.
	 */
	public static class QueryArgs {

		public String tableName;
		public String filter;

		public QueryArgs(String tableName, String filter) {
			this.tableName = tableName;
			this.filter = filter;
		}
	}

	private QueryPagerView pagerView;
	private String tableName;
	private HistoryManager historyManager;
	private ArrayList<TableQuery> tables;
	private ListView historyList;
	private ArrayList<CoordinatePair> historyItems;
	private HistoryAdapter historyAdapter;
	private Spinner tableSpinner;
	private SafeItemSelectedListener spinnerListener = new SafeItemSelectedListener() {

		@Override
		public void onItemSelected_try(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the placeholder label and clears the table; any other position maps to
			// tables index position - 1, checked against the list size.
			if (position == 0) {
				setTableName("");
			} else {
				int i = position - 1;
				if (tables != null && tables.size() > i) {
					TableQuery query = tables.get(i);
					setTableName(query.getTableName());
				}
			}
		}

		@Override
		public void onNothingSelected_try(AdapterView<?> parent) {
		}
	};

	/*
	 * 清除历史
	 */
	public void clearHistory() {
		// With nothing to clear, only a toast is shown and no dialog opens.
		if (historyItems.size() <= 0) {
			Toast.makeText(getContext(), "当前历史项为空,不需要清除", Toast.LENGTH_LONG)
					.show();
			return;
		}
		Dialogs.getInstance().showChoiceMessage(getContext(), AppConstants.appName,
				"确定清除当前的所有的历史记录", false, new Dialogs.SafeClickListener() {

					@Override
					public void onClickListener_try(View v, Dialog dialog) {
						dialog.dismiss();
						// Either button closes the dialog, but only the non-cancel button clears
						// storage. The list is then reloaded, and success is reported once it is
						// empty.
						if (v.getId() == R.id.dialog_cancel) {
							return;
						}
						historyManager.clearAdvancedHistory();
						refreshHistory();
						if (historyItems.size() <= 0) {
							Toast.makeText(getContext(), "历史记录清除成功",
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * 删除历史纪录
	 * 
	 * @param position
	 */
	public void removeHistoryItem(int position) {
		// Removes the entry from the in-memory newest-first list, writes that list back to storage
		// and reloads, so the adapter holds the stored copy.
		historyItems.remove(position);
		historyManager.saveHistory(historyItems);
		refreshHistory();
	}

	private void refreshHistory() {
		// Replaces historyItems with a freshly loaded list and hands it to the adapter, so both
		// share the same list afterwards.
		historyItems = historyManager.loadAdvancedHistory();
		historyAdapter.setItems(historyItems);
		historyAdapter.notifyDataSetChanged();

	}

	/**
	 * 	记录历史纪录
	 * @param tableName  表名称
	 * @param where      表字段过滤
	 */
	private void recordHistory(String tableName, String title, String where) {
		// An empty title is stored as the all label and a null filter as an empty string, so every
		// entry has all of its parts. The stored text joins display name, title, table name and
		// filter with fixed separators, in that order.
		if (TextUtils.isEmpty(title)) {
			title = "全部";
		}
		if (where == null) {//查询条件
			where = "";
		}
		historyManager.addHistory(tableDisplayName(tableName) + "～" + title + "！" + tableName + "～" + where);
        refreshHistory();
	}

	/**
	 * Matches the display name of the entry's fromB table against the spinner display names; a
	 * match selects the table through the spinner listener.
	 */
	private void selectTableOf(CoordinatePair item) {
		selectSpinnerItem(tableDisplayName(item.fromB));
	}

	/**
	 * 打开历史纪录
	 * @param item
	 */
	public void openHistoryItem(CoordinatePair item) {
		// Reopens results with fromB as the table name and toB as the filter.
		openResult(item.fromB, item.toB);
	}

	private void runQuery() {
		// A query needs a table. When its input is incomplete, the pager view returns a fixed
		// marker string instead of a filter, and then nothing is opened or recorded.
		if (TextUtils.isEmpty(tableName)) {
			Toast.makeText(getContext(), "请选择表名", Toast.LENGTH_SHORT).show();
			return;
		}

		String filter = pagerView.getWhereFilter();
		if ("填写不完整".equals(filter)) {
			Toast.makeText(getContext(), "数据填写不完整", Toast.LENGTH_LONG).show();
		} else {
			// Results open first, then the run is saved with the pager view's text as its title.
			openResult(tableName, filter);
			//保存查询条件
			recordHistory(tableName, pagerView.toString(), filter);
		}
	}

	private void openResult(String tableName, String filter) {

		QueryArgs queryArgs = new QueryArgs(tableName, filter);

		Intent intent = new Intent(getContext(),
				QueryResultActivity.class);
		intent.putExtra("tableName", queryArgs.tableName);
		intent.putExtra("filter", queryArgs.filter);
		startActivity(intent);

	}

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myFragment = inflater.inflate(R.layout.fragment_advanced_query,
				container, false);
		historyManager = HistoryManager.getInstance(getActivity());
		// 初始view
		initView(myFragment);
		// 初始data
		initData();

		return myFragment;
	}

	private void setTableName(String name) {
		tableName = name;
		// Keeps the pager view's fields in step with the chosen table.
		pagerView.setTableName(tableName);
	}

	private void selectSpinnerItem(String tableDisplayName) {
		if (TextUtils.isEmpty(tableDisplayName)) {
			return;
		}
		// Selects position i + 1 to skip the placeholder; when nothing matches, the spinner is
		// left unchanged.
		int size = tables.size();
		for (int i = 0; i < size; i++) {
			String name = tables.get(i).toString();
			if (name.equals(tableDisplayName)) {
				tableSpinner.setSelection(i + 1);
				break;
			}
		}
	}

	/**
	 * 获取当前选中表的中文描述
	 * 
	 * @param name      当前选择的表
	 */
	private String tableDisplayName(String name) {
		int size = tables.size();
		for (int i = 0; i < size; i++) {
		   if(tables.get(i).getTableName().equals(name)) {
			   return  tables.get(i).toString();  //中文
		   }
		}
		// Falls back to the raw table name when no visible table matches.
		return name;
	}

	private ArrayList<String> buildTableNames(ArrayList<TableQuery> tables) {
		ArrayList<String> tableNames = new ArrayList<String>();
		// 添加默认title
		tableNames.add("请选择表名");
		// Null tables still yield the placeholder, so the spinner always has a position 0.
		if (tables == null) {
			return tableNames;
		}

		int size = tables.size();
		for (int i = 0; i < size; i++) {
			tableNames.add(tables.get(i).toString());
		}
		return tableNames;
	}


	/*
	 * 查询所有表
	 */
	public void refreshTableSpinner() {
		Logger.log("");
		// Reloads the visible tables and replaces the spinner adapter, so spinner positions match
		// the new tables list.
		tables = DataManager.getInstance().getVisibleTables();
		ArrayList<String> tableNames = buildTableNames(tables);

		ArrayAdapter<String> titleAdapter = new ArrayAdapter<String>(
				getContext(), R.layout.item_spinner_query, tableNames);
		titleAdapter.setDropDownViewResource(R.layout.item_spinner_query);
		// 加载适配器
		tableSpinner.setAdapter(titleAdapter);
	}

	private void initView(View myFragment) {
		View btnQuery = myFragment.findViewById(R.id.btn_query_item_advanced_select);
		btnQuery.setOnClickListener(new SafeViewClickListener() {

			@Override
			public void onClick_try(View v)throws Exception {
				runQuery();
			}
		});

		pagerView = (QueryPagerView) myFragment
				.findViewById(R.id.sv_advanced_select_fragment);
		// titlespinner
		tableSpinner = (Spinner) myFragment
				.findViewById(R.id.sp_table_advanced_fragment);

		// tables must be set here before the listener can map spinner positions to tables.
		tables = DataManager.getInstance().getVisibleTables();
		ArrayList<String> tableNames = buildTableNames(tables);

		ArrayAdapter<String> titleAdapter = new ArrayAdapter<String>(
				getContext(), R.layout.item_spinner_query, tableNames);
		titleAdapter.setDropDownViewResource(R.layout.item_spinner_query);
		// 加载适配器
		tableSpinner.setAdapter(titleAdapter);
		tableSpinner.setOnItemSelectedListener(spinnerListener);
		historyList = (ListView) myFragment
				.findViewById(R.id.lv_history_fragment_advanced);
		// 添加空项
		pagerView.addEmptyItem();

	}

	private void initData() {
		Logger.log("");
		historyItems = historyManager.loadAdvancedHistory();

		historyAdapter = new HistoryAdapter(getContext(), historyItems, this);

		historyList.setAdapter(historyAdapter);

		// History is newest first, so index 0 is the latest query.
		if (historyItems.size() > 0) {
			CoordinatePair item = historyItems.get(0);// 第一条历史记录作为默认，展示在界面上
			selectTableOf(item);
		}
	}

	@Override
	public void setData(QueryParams data) {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}



}
