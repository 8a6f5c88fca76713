/*
 * Manages the cross-layer section: the user picks a source layer, one of its fields and an overlay
 * rule. buildValue packs these into an AttributeRuleValue inside a FieldValueConfig. The
 * constructor lists every feature layer except the one being edited, and choosing a layer reloads
 * its field list and clears any chosen field. layerId, fieldName and ruleType hold the stored
 * values while the text views show names, and load refills both from the saved rule.
 */
package ralrotor;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.ranking.AttributeRuleValue;
import app.ranking.FieldValueConfig;
import app.ranking.JsonEntity;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LDTAddDataDefaultActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.databinding.ActivityLdtAddDataDefaultBinding;
import com.calvira.dradavo.listen.SafeDialogClickListener;
import constants.AppConstants;
import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.util.ArrayList;
import java.util.List;

public class OverlayLayerPanel {

	private ActivityLdtAddDataDefaultBinding mBinding;
	private LDTAddDataDefaultActivity mActivity;

	/**
	 * Table name of the chosen source layer, not its display name.
	 */
	private String layerId;
	private String fieldName;
	/**
	 * Position in the rule list: 0 means contained only, 1 means intersect taking the larger
	 * value, and -1 means none chosen.
	 */
	private int ruleType;

	/**
	 * Parallel arrays: layerName[i] goes with layerId_array[i] (a table name), and
	 * fieldAliasName[i] goes with fieldName_array[i].
	 */
	private String[] layerName, layerId_array, fieldAliasName, fieldName_array;

	//控件的点击事件监听集合
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// One listener serves the layer, field and rule rows and dispatches on the view id.
			int id = view.getId();
			if (id == R.id.kuatuceng_layer_layout) {
				showLayerDialog();
			} else if (id == R.id.kuatuceng_layer_field_layout) {
				showFieldDialog();
			} else if (id == R.id.kuatuceng_layer_rule_layout) {
				showRuleDialog();
			}
		}
	};

	public OverlayLayerPanel(ActivityLdtAddDataDefaultBinding binding, LDTAddDataDefaultActivity activity) {
		this.mBinding = binding;
		this.mActivity = activity;
		bindListeners();
		// The layer list is captured once here; layers added to the map later do not appear in
		// this panel.
		List<FeatureLayer> featureLayers = MapzoneApplication.getInstance().getGeoMap().getFeatureLayers();
		List<String> layerNames = new ArrayList<>();
		List<String> tableNames = new ArrayList<>();
		for (int i = 0; i < featureLayers.size(); i++) {
			FeatureLayer featureLayer = featureLayers.get(i);
			String tableName = featureLayer.getDataTable().getTableName();
			//只有不包含当前表名的图层才显示
			if (!tableName.equals(mActivity.getTableName())) {
				layerNames.add(featureLayer.getName());
				tableNames.add(tableName);
			}
		}
		//将表名数组赋值给layerId_array，图层名赋值给layerName
		layerName = layerNames.toArray(new String[0]);
		layerId_array = tableNames.toArray(new String[0]);
	}

	//初始化按钮和文本框监听
	private void bindListeners() {
		mBinding.kuatucengLayerLayout.setOnClickListener(clickListener);
		mBinding.kuatucengLayerFieldLayout.setOnClickListener(clickListener);
		mBinding.kuatucengLayerRuleLayout.setOnClickListener(clickListener);
	}

	// 获取字段名称、字段别名
	private void loadFields(String tableName) {
		List<String> filedNameList = new ArrayList<>();
		List<String> filedAliasNameList = new ArrayList<>();
		//过滤如下字段
		TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
		for (FieldDef fieldDef : table.getFieldDefs()) {
			// Skips MZAREA, MZLENGTH, PK_UID, MZGUID and EXTBLOB, ignoring case, so these columns
			// are never offered as source fields.
			if (!fieldDef.fieldName.equalsIgnoreCase("MZAREA") && !fieldDef.fieldName.equalsIgnoreCase("MZLENGTH") && !fieldDef.fieldName.equalsIgnoreCase("PK_UID") && !fieldDef.fieldName.equalsIgnoreCase("MZGUID") && !fieldDef.fieldName.equalsIgnoreCase("EXTBLOB")) {
				filedNameList.add(fieldDef.fieldName);
				filedAliasNameList.add(fieldDef.aliasName);
			}
		}
		// 保存字段名称和字段别名
		fieldName_array = filedNameList.toArray(new String[0]);
		fieldAliasName = filedAliasNameList.toArray(new String[0]);
	}

	//未选择图层时提示先选择图层，否则弹出可选择的字段集合
	private void showFieldDialog() {
		// fieldAliasName stays null until a layer is picked or load restores one, so a missing or
		// empty list prompts for a layer first.
		if (fieldAliasName == null || fieldAliasName.length == 0) {
			Dialogs.showLongToast(mActivity, "请先选择图层");
			return;
		}
		Dialogs.showItemsDialog(mActivity, AppConstants.appName, fieldAliasName, new SafeDialogClickListener(mActivity) {


			@Override
			public void onClick_try(DialogInterface dialog, int which) throws Exception {

				// Stores the real field name while showing its alias.
				fieldName = fieldName_array[which];
				mBinding.kuatucengLayerFieldText.setText(fieldAliasName[which]);
			}
		});
	}

	// 选择相交规则
	private void showRuleDialog() {
		// The dialog position becomes ruleType, so this order must match the cases in load.
		String[] rules = new String[]{"仅包含（包括内相切）", "相交取大值"};
		Dialogs.showItemsDialog(mActivity, AppConstants.appName, rules, new SafeDialogClickListener(mActivity) {
			@Override
			public void onClick_try(DialogInterface dialog, int which) throws Exception {
				ruleType = which;
				mBinding.kuatucengLayerRuleText.setText(rules[which]);
			}
		});
	}

	// ---- 加载叠加图层控件初始值 ----
	public void load() {
		// Resets to empty strings and -1, so a missing saved rule leaves every text blank.
		layerId = "";
		fieldName = "";
		ruleType = -1;
		JsonEntity jsonBase = mActivity.getDefaultBean().getAutoFillFieldValueBean().getValueSource();
		if (jsonBase != null) {

			// Casts the saved value source to AttributeRuleValue.
			AttributeRuleValue attributeRuleValue = (AttributeRuleValue) jsonBase;
			layerId = attributeRuleValue.getTableName();
			fieldName = attributeRuleValue.getFieldName();
			ruleType = attributeRuleValue.getRule();

		}
		//设置图层名称/层ID
		if (!TextUtils.isEmpty(layerId)) {
			// Restores the layer's display name and its field list, so the field dialog works
			// without picking the layer again.
			FeatureLayer temp = MapzoneApplication.getInstance().getGeoMap().findFeatureLayer(layerId);
			if (temp != null) {
				mBinding.kuatucengLayerText.setText(temp.getName());
				loadFields(layerId);
			} else {
				// The saved layer is no longer on the map, so the layer and field start unselected.
				layerId = "";
				fieldName = "";
				mBinding.kuatucengLayerText.setText("");
			}
		} else {
			mBinding.kuatucengLayerText.setText("");
		}
		if (!TextUtils.isEmpty(fieldName)) {
			// Shows the alias of the saved field, looked up in the saved layer's table.
			TableQuery table = DataManager.getInstance().getOrFindTable(layerId);
			//显示所选字段的别名
			mBinding.kuatucengLayerFieldText.setText(table.getField(fieldName).aliasName);
		} else {
			mBinding.kuatucengLayerFieldText.setText("");
		}
		//设置规则
		if (ruleType != -1) {
			// Values other than 0 and 1 leave the rule text as it was.
			switch (ruleType) {
				case 0:
					mBinding.kuatucengLayerRuleText.setText("仅包含（包括内相切）");
					break;
				case 1:
					mBinding.kuatucengLayerRuleText.setText("相交取大值");
					break;
			}
		} else {
			mBinding.kuatucengLayerRuleText.setText("");
		}

	}

	// ---- 校验叠加图层面板 ----
	public boolean validate() {
		// Checks the displayed texts in rule, field, layer order, so only the first missing item
		// is reported.
		if (TextUtils.isEmpty(mBinding.kuatucengLayerRuleText.getText().toString())) {
			Toast.makeText(mActivity, "请选择相交规则", Toast.LENGTH_LONG).show();
			return false;
		}

		if (TextUtils.isEmpty(mBinding.kuatucengLayerFieldText.getText().toString())) {
			Toast.makeText(mActivity, "请选择字段", Toast.LENGTH_LONG).show();
			return false;
		}

		if (TextUtils.isEmpty(mBinding.kuatucengLayerText.getText().toString())) {
			Toast.makeText(mActivity, "请选择图层", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	// ---- 从当前叠加图层面板构建 FieldValueConfig ----
	public FieldValueConfig buildValue() {
		// Built from the stored table name, field name and rule index, not from the displayed
		// texts; kind 1 marks the cross-layer source.
		AttributeRuleValue temp = new AttributeRuleValue(ruleType, layerId, fieldName);
		FieldValueConfig result = new FieldValueConfig(mActivity.getDefaultBean().getFieldName(), 1, temp);
		result.setValueSource(temp);
		return result;
	}

	//选择图层名称
	private void showLayerDialog() {


		Dialogs.showItemsDialog(mActivity, AppConstants.appName, layerName, new SafeDialogClickListener(mActivity) {
			@Override
			public void onClick_try(DialogInterface dialog, int which) throws Exception {
				// Changing the layer clears the field choice, since the old field name may not
				// exist in the new table.
				layerId = layerId_array[which];
				mBinding.kuatucengLayerText.setText(layerName[which]);
				fieldName = "";
				mBinding.kuatucengLayerFieldText.setText("");
				//清空字段，并根据当前选中图层刷新字段含义
				loadFields(layerId);
			}
		});
	}
}
