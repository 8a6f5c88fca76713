/*
 * Resolves a table from the "tableName" extra and hosts AttributeSettingFragment, which can read
 * the table's definition, title and name through this activity's getters. initData must run before
 * setTitle and before the fragment is added, because both rely on layer.
 */
package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.fragment.AttributeSettingFragment;

import com.calvira.dradavo.base.MzTitleBarActivity;

import app.util.Logger;

import data.DataManager;
import data.TableInfo;
import data.TableQuery;

/**
 * 
* @Description: 属性表字段设置界面
*
 */
public class AttributeSettingActivity extends MzTitleBarActivity {

	private TableInfo fieldInfo;
	private String layerTitle;
	private TableQuery layer;
	
	@Override
	protected boolean keycodeBack() {
		return false;
	}

	private void initData() {
		Logger.log("");
		Intent intent = getIntent();
		String tableName = intent.getStringExtra("tableName");
		// The table must exist: layer is dereferenced on the next line without a check.
		layer = DataManager.getInstance().getTableByName(tableName);
		fieldInfo = layer.getLayerDef();
		layerTitle = layer.getDisplayName();
	}
	
	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_feature_layer_advanced_setting);
		initData();
		setTitle("设置 (" +layer.getDisplayName()+")");

		// Uses the platform getFragmentManager, not the support manager, so
		// AttributeSettingFragment must be a platform Fragment.
		getFragmentManager().beginTransaction()
				.replace(R.id.activity_advanced_setting, new AttributeSettingFragment()).commit();
	}

	public String getLayerTitle() {
		return layerTitle;
	}
	
	public TableInfo getFieldInfo() {
		return fieldInfo;
	}
	
	public String getTableName(){
		return layer.getTableName();
	}
}
