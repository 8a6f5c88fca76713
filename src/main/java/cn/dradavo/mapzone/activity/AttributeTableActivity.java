/*
 * Lists the tables the user can browse. Tables are left out when their name starts with FL_ or
 * FS_, when they hold geometry, or when findTablesByAlias on their table code returns a non-empty
 * list. onRestart redraws the list but does not rebuild it.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.widget.ListView;

import app.adapter.TableListAdapter2;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;

import data.DataManager;
import data.TableQuery;

import java.util.ArrayList;

/**
 * 属性表浏览界面
 *
 */
public class AttributeTableActivity extends MzTitleBarActivity {

	private ListView tableListView;
	private TableListAdapter2 tableAdapter;

	@Override
	protected boolean keycodeBack() {
		return false;
	}

	private void initData() {
		ArrayList<TableQuery> tables = new ArrayList<>();
		for (TableQuery table : DataManager.getInstance().getAllTables()) {
			if (table.getTableName().startsWith("FL_")) {
				continue;
			}
			if (table.getTableName().startsWith("FS_")) {
				continue;
			}
			if (table.isGeometry()) {
				continue;
			}
			// Any table whose code yields alias matches is skipped; only a null or empty result
			// keeps it.
			ArrayList<TableQuery> tableList = DataManager.getInstance().findTablesByAlias(table.getTableCode());
			if (tableList != null && tableList.size() != 0) {
				continue;
			}
			tables.add(table);
		}
		tableAdapter = new TableListAdapter2(this);
		tableAdapter.setItems(tables);
		tableListView.setAdapter(tableAdapter);
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_attribute_table);
		setTitle("属性表浏览");
		// initView must run before initData, because initData sets the adapter on the list view.
		initView();
		initData();
	}

	private void initView() {
		tableListView = (ListView) findViewById(R.id.shuxing_tables_listview);
	}
	
	@Override
	protected void onRestart_try() throws Exception {
		super.onRestart_try();
		// Only redraws the existing rows; tables added or removed in the meantime are not picked
		// up until the activity is created again.
		tableAdapter.notifyDataSetChanged();
	}

	
}
