/*
 * Shows the records of one table in a list fragment and keeps a filter fragment in an overlay
 * layout. The "过滤" menu button shows the overlay, and back hides it. applyFilter hides the overlay
 * and passes the filter string to the list fragment. "设置" opens the settings screen for the same
 * table.
 */
package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.fragment.QueryFilterFragment;
import app.fragment.RecordListFragment;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.TableQuery;

public class AttributeRecordActivity extends MzTitleBarActivity {
	private RecordListFragment recordFragment;
	private TableQuery table;
	private View filterLayout;
	private QueryFilterFragment filterFragment;

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_attribute_record);

		Intent intent = getIntent();
		// The table is found from the "tableName" extra. Later code dereferences it without a
		// check, so a matching table must exist.
		table = DataManager.getInstance().getOrFindTable(intent.getStringExtra("tableName"));
		filterLayout = findViewById(R.id.attribute_record_filter_layout);
		

		addMenuButton("设置", new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				// 跳转到属性表信息设置页面
				Intent intent = new Intent(AttributeRecordActivity.this, AttributeSettingActivity.class);
				intent.putExtra("tableName", table.getTableName());
				startActivity(intent);
			}
		});
		
		addMenuButton("过滤", new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				filterLayout.setVisibility(View.VISIBLE);
			}
		});

		// Concatenating with "" turns a null display name into the text "null" rather than
		// throwing an exception.
		setTitle(table.getDisplayName() + "");

		recordFragment = new RecordListFragment(AttributeRecordActivity.this, table.getTableName());
		filterFragment = new QueryFilterFragment(table.getTableName());
		// Each container gets its own transaction, so the list and the filter are committed
		// separately.
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.attribute_record_show_layout, recordFragment).commit();
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.attribute_record_filter_layout, filterFragment).commit();
	}

	@Override
	protected boolean keycodeBack() {
		// While the overlay is showing, back only hides it and returns true; once it is hidden,
		// back returns false.
		if (filterLayout.getVisibility() == View.VISIBLE) {
			filterLayout.setVisibility(View.INVISIBLE);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hides the overlay before applying the filter, so the filtered list is in view.
	 */
	public void applyFilter(String filter) {
		filterLayout.setVisibility(View.INVISIBLE);
		recordFragment.refreshList(filter);
	}
}
