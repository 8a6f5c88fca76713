/*
 * Lists one table's auto-fill field configurations and opens an editor activity to add or change
 * an entry; deletions happen after a confirmation dialog. The intent's layer name is resolved to a
 * table name once in onCreate. The list is rebuilt from that table's layer definition on every
 * onResume, so changes made in the editor appear on return. dataChanged is set by any open, add or
 * delete, and on back it triggers a local broadcast so that listeners can refresh.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.AttributeAutoFillAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import constants.AppConstants;
import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.ranking.FieldValueConfig;
import app.util.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.TableInfo;
import data.TableQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: AttributeAutoFillActivity 
* @Description: 属性自动填写的主界面
*
 */
public class AttributeAutoFillActivity extends MzTitleBarActivity {

	private AttributeAutoFillAdapter adapter;
	private Intent intent;
	// 图层名称
	private String layerName;
	// 是否改变过数据
	private boolean dataChanged = false;
	private String tableName;

	@Override
	protected boolean keycodeBack() {
		// Receivers must match the action string "属性自动填写". The broadcast is sent only when
		// dataChanged is set.
		if (dataChanged) {
			Intent intent = new Intent("属性自动填写");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		return false;
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setActionInfo("属性自动填写界面初始化");
		setContentView(R.layout.activity_attribute_auto_fill);
		init();
	}

	private void init() {
		readLayerName();
		setTitle("属性自动填写（" + layerName + ")");
		Logger.log("");
		initView();
	}

	private String readLayerName() {
		Logger.log("");
		intent = getIntent();
		layerName = intent.getStringExtra("layerName");
		// A null or empty extra becomes "", and resolveTableName then returns "" without looking
		// anything up.
		if (TextUtils.isEmpty(layerName)) {
			layerName = "";
		}
		tableName = resolveTableName(layerName);
		return layerName;
	}

	/**
	 * Looks up a map layer by name. If one is found, its data layer's name selects the table; if
	 * not, the "TableName" extra is used. The result is that table's name, or "" when no table
	 * matches. The intent field must already be set, which readLayerName does before calling this.
	 */
	private String resolveTableName(String layerName2) {
		Logger.log("");
		if (TextUtils.isEmpty(layerName2)) {
			return "";
		}

		FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName2);
		TableQuery table = null;
		if(layer == null){
			String tableName = intent.getStringExtra("TableName");
			table = DataManager.getInstance().getTableByName(tableName);
		}else{
			table = DataManager.getInstance().getTableByName(layer.getDataLayer().getName());
		}
		if (table != null) {
			return table.getTableName();
		}

		return "";
	}

	private void initView() {
		ListView lvAutoFillItems = findViewById(R.id.lv_attribute_auto_fill_activity);
		// The adapter starts without items; onResume, which runs after onCreate, fills it.
		adapter = new AttributeAutoFillAdapter(this, tableName);
		lvAutoFillItems.setAdapter(adapter);
		lvAutoFillItems.setOnItemClickListener(new SafeItemClickListener() {

			@Override
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
				setActionInfo("点击属性自动填写项");
				FieldValueConfig fillBean = (FieldValueConfig) parent.getAdapter().getItem(position);
				dataChanged = true;
				openEditor(position, fillBean);
			}
		});
		findViewById(R.id.fl_btn_add_attribute_auto_fill).setOnClickListener(new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				setActionInfo("新增属性自动填写项");
				addNewItem();
			}
		});
	}

	/**
	 * 打开属性自动填写项编辑窗口
	 * 
	 * @param position 列表项索引
	 * @param fillBean 自动填写项
	 */
	private void openEditor(int position, FieldValueConfig fillBean) {
		Intent intent = new Intent(getBaseContext(), AutoFillFieldValueActivity.class);
		// The editor receives the resolved table name under the "layerName" key.
		intent.putExtra("layerName", tableName);
		// position为空格列表项说明是新增属性自动填写项
		intent.putExtra("position", position);
		intent.putExtra("fillBean", fillBean);
		startActivity(intent);
	}

	public void addNewItem() {
		Logger.log("");
		if (getLayerInfo() != null) {
			dataChanged = true;
			// Opens the editor with a null bean and the adapter's last index, for example 2 when
			// the adapter holds 3 rows. If no layer definition is found, nothing opens and
			// dataChanged stays unchanged.
			openEditor(adapter.getCount() - 1, null);
		}
	}

	/**
	 * Returns an empty list when the table or its definition is missing; otherwise returns the
	 * list from getAutoFillFields as given.
	 */
	private List<FieldValueConfig> loadFillItems() {
		Logger.log("");
		List<FieldValueConfig> autoFillItems = new ArrayList<FieldValueConfig>();
		TableInfo layer = getLayerInfo();
		if (layer != null) {
			autoFillItems = layer.getAutoFillFields();
		}
		return autoFillItems;
	}

	private TableInfo getLayerInfo() {
		Logger.log("");
		TableInfo layerInfo = null;
		// Uses getOrFindTable, so the lookup goes through DataManager's find path rather than the
		// plain name lookup.
		TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
		if (table != null) {
			layerInfo = table.getLayerDef();
		}
		return layerInfo;
	}

	public void confirmDelete(final int position) {
		FieldValueConfig fillBean = adapter.getItem(position);
		// The field's alias, not its raw name, is shown in the confirmation message.
		String fieldName = AttributeAutoFillAdapter.getFieldAlias(getLayerInfo(), fillBean.getName());
		String message = "确定删除【" + fieldName + "】字段的自动填写信息？";
		// 提示框点击事件监听
		Dialogs.SafeClickListener clickListener = new Dialogs.SafeClickListener() {
			
			@Override
			public void onClickListener_try(View view, Dialog dialog) {
				switch (view.getId()) {
				case R.id.dialog_sure:
					setActionInfo("确定删除自动填写信息");
					dataChanged = true;				
					// Removes the entry at the tapped position from the list that
					// getAutoFillFields returns, then hands that same list back to the adapter.
					// The position must still be in range for that list.
					List<FieldValueConfig> fillItems = getLayerInfo().getAutoFillFields();
					fillItems.remove(position);
					adapter.setItems(fillItems);
					adapter.notifyDataSetChanged();
				}
				// The dialog closes whichever button was pressed; only dialog_sure deletes.
				dialog.dismiss();
			}
		};
		
		Dialogs.getInstance().showChoiceMessage(
			AttributeAutoFillActivity.this, AppConstants.appName,
			message, false, clickListener);		
	}

	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		// Reloading here is how entries added or edited in the editor activity show up after
		// returning to this screen.
		List<FieldValueConfig> fillItems = loadFillItems();
		adapter.setItems(fillItems);
		adapter.notifyDataSetChanged();
	}
}
