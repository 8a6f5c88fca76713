/*
 * Displays a read-only summary of one check rule taken from the "checkRule_info" intent extra. It
 * shows the rule's table, item name, fields, where condition and exclude condition in five text
 * views.
 */
package com.draderio.mapzone.checkrule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.draderio.R;
import com.calvira.dradavo.base.MzTitleBarActivity;

import app.geo.CheckRule;

public class CheckRuleInfoActivity extends MzTitleBarActivity {
	@Override
	protected boolean keycodeBack() {
		return false;
	}
	/**
	 * Looks up the view by id and sets its text. The cast assumes every id passed in is a
	 * TextView.
	 */
	private void setTextById(int id,String text){
		TextView tableName = (TextView) findViewById(id);
		tableName.setText(text);
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setTitle("数据检查规则");
		setContentView(R.layout.activity_check_rule_info);
		Intent intent=getIntent();
		CheckRule checkRule=(CheckRule)intent.getSerializableExtra("checkRule_info");
		setTextById(R.id.tv_tablename_check_rule_info, checkRule.getTableName());
		setTextById(R.id.tv_check_content_check_rule_info, checkRule.getItemName());
		setTextById(R.id.tv_field_check_rule_info, checkRule.getFields());
		setTextById(R.id.tv_sql_condition_check_rule_info, checkRule.getWhereCondition());
		setTextById(R.id.tv_sql_result_check_rule_info, checkRule.getExcludeCondition());
	}
}
