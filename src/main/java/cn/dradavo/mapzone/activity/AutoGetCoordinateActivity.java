/*
 * Lets the user pick which numeric fields of a table receive automatically captured X, Y and
 * elevation values, and which projection mode applies, then sends the choice out as a FormItem in
 * a local broadcast. initTitle reads the layer and table names from the intent and loads the saved
 * coordinate config. initView wires the views, and initData fills the three slot views, the
 * projection spinner and the field list. The user taps a slot row to make it the target
 * (selectedTarget), then taps a list row to assign a field to it. Each slot TextView shows the
 * field alias as its text and keeps the real field name as its tag. The tags are compared with the
 * names loaded at start to detect unsaved changes.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.TableNameAdapter;
import app.cell.ValueFormat;
import constants.AppConstants;
import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.util.Logger;
import app.ranking.FieldRule;
import app.ranking.FormItem;
import app.backup2.FileUtils2;
import app.backup2.MapToolUtils;
import app.backup2.ProjectionHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.TableNameBean;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;
import data.TableConfig;

import layer.CoordinateSystemManager;
import layer.Projection;

import java.util.ArrayList;

/**
 * 自动获取坐标界面
 */
public class AutoGetCoordinateActivity extends MzTitleBarActivity {

	/**
	 * Refers to the activity itself and is passed to the Dialogs helpers.
	 */
	private Context context = this;
	/**
	 * 当前图层名称
	 */
	private String layerName;
	/**
	 * 当前图层对象
	 */
	private FeatureLayer featureLayer;
	/**
	 * Comes from the "TableName" intent extra and is the key for every DataManager table lookup in
	 * this activity.
	 */
	private String tableName;
	/**
	 * 图层设置
	 */
	private FormItem layerSettings;
	/**
	 * X坐标
	 */
	private TextView fieldXView;
	/**
	 * Y坐标
	 */
	private TextView fieldYView;
	/**
	 * 海拔坐标
	 */
	private TextView fieldHaibaView;
	/**
	 * 坐标系名称
	 */
	private TextView coordinateButton;
	/**
	 * 投影坐标类型
	 */
	private Spinner projectionSpinner;
	/**
	 * 字段列表
	 */
	private ListView fieldListView;
	/**
	 * 表字段名名字适配器
	 */

	private TableNameAdapter fieldAdapter;
	/**
	 * X坐标属性
	 */
	String xFieldName = "";
	/**
	 * Y坐标属性
	 */
	String yFieldName = "";
	/**
	 * 海拔属性
	 */
	String haibaFieldName = "";
	/**
	 * X索引
	 */
	int xFieldIndex = -1;
	/**
	 * Y索引
	 */
	int yFieldIndex = -1;
	/**
	 * 海拔索引
	 */
	int haibaFieldIndex = -1;

	/**
	 * 字段默认值
	 */
	private String selectFieldHint = "请选择字段";
	/**
	 * 选中项
	 */
	private int selectedTarget = 0;
	/**
	 * Set by the coordinate system dialog or restored from the saved description, and cleared when
	 * spinner position 2 is chosen; at position 2, saveSettings refuses to save while it is null.
	 */
	private Projection projection;
	/**
	 * Ordered to match selectedTarget, where 0 is X, 1 is Y and 2 is elevation; highlightTab
	 * indexes into this array.
	 */
	private int[] targetLayoutIds = {R.id.field_x_ll,
			R.id.field_y_ll, R.id.field_haiba_ll};

	/**
	 * Index 0 colors the highlighted slot row and index 1 colors the other rows.
	 */
	private int[] targetColors = {R.color.item_pressed_color,
			R.color.white};
	/**
	 * Lets updateProjection restore a saved custom projection on the first selection callback
	 * only, so later spinner changes are not overridden.
	 */
	private boolean firstLaunch = true;

	/**
	 * initTitle must run before initData, because initData needs tableName and the saved field
	 * names; initView must also run first, because bindFieldView writes into the slot views.
	 */
	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setActionInfo("自动获取坐标界面初始化");
		setContentView(R.layout.activity_auto_get_coordinate);

		initTitle();
		initView();
		initData();
		setupMenu();

	}

	/**
	 * Compares each slot tag with the name loaded at start, and asks whether to discard only if at
	 * least one differs; it returns false in both cases.
	 */
	@Override
	protected boolean keycodeBack() {
		String xFeild = (String) fieldXView.getTag();
		String yFeild = (String) fieldYView.getTag();
		String haibaFeild = (String) fieldHaibaView.getTag();
		if (xFeild.equals(xFieldName) && yFeild.equals(yFieldName)
				&& haibaFeild.equals(haibaFieldName)) {

		} else {
			confirmDiscard();
		}
		return false;

	}

	/**
	 * If nothing changed, the activity finishes at once; otherwise the discard dialog finishes it
	 * only when the user confirms. It always returns false.
	 */
	@Override
	public boolean beforeActivityFinish() {

		String xFeild = (String) fieldXView.getTag();
		String yFeild = (String) fieldYView.getTag();
		String haibaFeild = (String) fieldHaibaView.getTag();
		if (xFeild.equals(xFieldName) && yFeild.equals(yFieldName)
				&& haibaFeild.equals(haibaFieldName)) {
			finish();
		} else {
			confirmDiscard();
		}
		return false;
	}

	/**
	 * 显示投影坐标系
	 */
	public void showCoordinateSystem(View v) {
		// A non-null projection from the dialog is shown and stored for getProjectionType; a null
		// one only shows a message and keeps the previous projection.
		final CoordinateSystemDialog cd = new CoordinateSystemDialog(this);
		cd.show();
		cd.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {
			@Override
			public void onConfirm(Projection pj) {
				if (pj != null) {

					coordinateButton.setText(pj.getName());
					projection = pj;

				} else {
					Dialogs.getInstance();
					Dialogs.showTitledText(
							AutoGetCoordinateActivity.this,
							context.getResources().getString(R.string.app_name),
							"没有选择坐标系");
				}
			}

		});
	}

	/**
	 * Skips the listed system fields by case-insensitive name and keeps only Double or Int
	 * formatted fields. For example, PK_UID, a text NAME and a double X produce a one-item list
	 * holding X. Positions in this list are what the list view and the stored slot indexes refer
	 * to.
	 */
	private ArrayList<TableNameBean> buildTableNameList(ArrayList<FieldDef> themeAttributes) {
		Logger.trace("");
		ArrayList<TableNameBean> list = new ArrayList<TableNameBean>();

		for (int i = 0; i < themeAttributes.size(); i++) {
			FieldDef tModel = themeAttributes.get(i);
			String fieldName = tModel.fieldName;
			if (fieldName.equalsIgnoreCase("MZAREA") || fieldName.equalsIgnoreCase("MZLENGTH") || fieldName.equalsIgnoreCase("PK_UID")
					|| fieldName.equalsIgnoreCase("MZGUID") || fieldName.equalsIgnoreCase("EXTBLOB")) {
				continue;
			}
			ValueFormat type = tModel.getUniFormat();
			if (ValueFormat.UniValueFormatDouble == type || ValueFormat.UniValueFormatInt == type) {
				TableNameBean bean = new TableNameBean();
				bean.setTableName(tModel.fieldName);
				bean.setTableAliasName(tModel.aliasName);
				list.add(bean);
			}
		}
		return list;
	}

	private ArrayList<FieldDef> loadFieldList() {
		return DataManager.getInstance().getTableByName(tableName).getFieldDefs();
	}

	/**
	 * Matches the saved names exactly (case-sensitive) against the filtered list. A saved name
	 * missing from the list leaves its index at -1.
	 */
	private void findFieldIndexes(ArrayList<TableNameBean> tablename) {
		Logger.trace("");
		for (int i = 0; i < tablename.size(); i++) {
			String tn = tablename.get(i).getTableName();
			if (tn.equals(xFieldName)) {
				xFieldIndex = i;
			}

			if (tn.equals(yFieldName)) {
				yFieldIndex = i;
			}

			if (tn.equals(haibaFieldName)) {
				haibaFieldIndex = i;
			}
		}
	}

	/**
	 * The adapter starts by highlighting xFieldIndex, because initData has already made X the
	 * current target.
	 */
	private void setupFieldList(ArrayList<FieldDef> fields) {
		Logger.trace("");
		ArrayList<TableNameBean> tablename = buildTableNameList(fields);
		// 查找XY坐标位置
		findFieldIndexes(tablename);
		fieldAdapter = new TableNameAdapter(AutoGetCoordinateActivity.this, tablename, xFieldIndex);
		fieldListView.setAdapter(fieldAdapter);
		fieldListView.setOnItemClickListener(new SafeItemClickListener() {

			@Override
			public void onItemClick_try(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				setActionInfo("设置字段值和选中位置");
				// 判断是否冲突
				if (selectMatchingField(arg2, tablename))
					return;

				// Reached only when neither of the other two slots shows the tapped row's alias;
				// the assignment is made first, then the row is highlighted.
				applyFieldSelection(arg2, tablename);
				refreshFieldList(arg2);
			}

		});

	}

	/**
	 * 项目投影
	 */
	private void setupProjectionSpinner() {
		// The starting position comes from the saved kind through ProjectionHelper, and every
		// selection change goes to updateProjection.
		Logger.trace("");
		int projectIndex = ProjectionHelper.getProjectionIndex(layerSettings.getKind());
		String[] list = ProjectionHelper.getProjectionOptions();

		// 投影方式
		ArrayAdapter<String> projectAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_show2_layout, list);
		projectAdapter.setDropDownViewResource(R.layout.spinner_drop_item_layout);
		projectionSpinner.setAdapter(projectAdapter);
		projectionSpinner.setSelection(projectIndex);
		projectionSpinner.setOnItemSelectedListener(new SafeItemSelectedListener() {

			@Override
			public void onNothingSelected_try(AdapterView<?> parent) {
			}

			@Override
			public void onItemSelected_try(AdapterView<?> parent, View view, int i, long id) {
				setActionInfo("更新坐标系");
				updateProjection(i);

			}
		});

	}

	/**
	 * Compares the tapped row's alias with the text shown in the other two slots, not their tags,
	 * so two different fields that share an alias also count as a conflict. For example, with Y as
	 * the target and X showing "东坐标", tapping a row whose alias is "东坐标" shows the X message (code
	 * 0) and returns true. Case 2 falls through into default, which only breaks.
	 */
	private boolean selectMatchingField(int fieldIdx, ArrayList<TableNameBean> tablename) {
		Logger.trace("");
		final String aliasName = tablename.get(fieldIdx).getTableAliasName();
		final String fieldName = TextUtils.isEmpty(aliasName) ? tablename.get(fieldIdx).getTableName() : aliasName;
		final String xFeild = fieldXView.getText().toString();
		final String yFeild = fieldYView.getText().toString();
		final String haibaFeild = fieldHaibaView.getText().toString();

		switch (selectedTarget) {
			case 0:
				if (yFeild.equals(fieldName)) {
					showConflictMessage(fieldName, 1);
					return true;
				}

				if (haibaFeild.equals(fieldName)) {
					showConflictMessage(fieldName, 2);
					return true;
				}

				break;
			case 1:
				if (xFeild.equals(fieldName)) {
					showConflictMessage(fieldName, 0);
					return true;
				}

				if (haibaFeild.equals(fieldName)) {
					showConflictMessage(fieldName, 2);
					return true;
				}

				break;
			case 2:
				if (xFeild.equals(fieldName)) {
					showConflictMessage(fieldName, 0);
					return true;
				}

				if (yFeild.equals(fieldName)) {
					showConflictMessage(fieldName, 1);
					return true;
				}
			default:
				break;

		}

		return false;
	}

	/**
	 * 保存高级配置设置
	 */
	private void saveSettings() {

		// Validates the slots, then the projection, then warns about fields used by auto area or
		// length, before handing the result to prepareResult.
		Logger.trace("");

		String xTag = (String) fieldXView.getTag();
		String yTag = (String) fieldYView.getTag();
		// The pair check runs only when at least one of X or Y is set. If X is chosen and Y was
		// cleared, Y shows the hint text and saving stops. If both are empty, the check is
		// skipped.
		if (!TextUtils.isEmpty(xTag) || !TextUtils.isEmpty(yTag)) {
			String xField = fieldXView.getText().toString();
			String yField = fieldYView.getText().toString();
			if (xField.equals(selectFieldHint) || yField.equals(selectFieldHint)) {
				Dialogs.getInstance();
				Dialogs.showAppMessage(this.context, "X坐标字段和Y坐标字段必须选择！");
				return;
			}
		}

		// Saving is blocked while the coordinate text is still the placeholder.
		if ((coordinateButton.getText().toString().equals("请选择投影坐标系"))) {
			Dialogs.getInstance();
			Dialogs.showAppMessage(this.context, "请选择投影坐标系！");
			return;
		}

		final int projectionIndex = projectionSpinner.getSelectedItemPosition();
		// Position 2 needs a projection picked in the coordinate system dialog, and
		// updateProjection clears it whenever that position is selected.
		if (projectionIndex == 2 && projection == null) {
			Dialogs.getInstance();
			Dialogs.showAppMessage(this.context, "请选择投影坐标系！");
			return;
		}

		// Turns a hint value left in a tag into an empty name, so that only real field names are
		// returned.
		if (xTag.equals(selectFieldHint)) {
			xTag = "";
		}

		if (yTag.equals(selectFieldHint)) {
			yTag = "";
		}

		String haibaTag = (String) fieldHaibaView.getTag();

		if (haibaTag.equals(selectFieldHint)) {
			haibaTag = "";
		}

		// These are final copies so the anonymous dialog listener can capture them.
		final String xValue = xTag;
		final String yValue = yTag;
		final String haibaValue = haibaTag;
		// A non-empty warning means a chosen field is already used by auto area or length. The
		// result is then sent only if the user presses 确定, and the dialog is dismissed either way.
		String warningMessage = checkAllAutoFilled(xValue, yValue, haibaValue);
		if (!TextUtils.isEmpty(warningMessage)) {

			Dialogs.getInstance();
			Dialogs.showTwoButtons(AutoGetCoordinateActivity.this, AppConstants.appName, warningMessage, "取消", "确定",
					new Dialogs.SafeClickListener() {
						@Override
						public void onClickListener_try(View view, Dialog dialog) {

							if (view.getId() == R.id.dialog_sure) {
								prepareResult(xValue, yValue, haibaValue, projectionIndex);
								finish();
							}
							dialog.dismiss();
						}

					});

		} else {
			// Without a warning, the result is sent at once; sendResultBroadcast then finishes the
			// activity.
			prepareResult(xValue, yValue, haibaValue, projectionIndex);

		}

	}

	/**
	 * Checks X, then Y, then elevation, and returns the first non-empty warning; an empty string
	 * means no conflict.
	 */
	private String checkAllAutoFilled(String xValue, String yValue, String haibaValue) {
		Logger.trace("");
		String tip = "";
		tip = checkAutoFilledWarning(xValue);

		if (!TextUtils.isEmpty(tip)) {
			return tip;
		}

		tip = checkAutoFilledWarning(yValue);
		if (!TextUtils.isEmpty(tip)) {
			return tip;
		}

		tip = checkAutoFilledWarning(haibaValue);
		if (!TextUtils.isEmpty(tip)) {
			return tip;
		}

		return "";
	}

	/**
	 * An empty name never warns. The table config comes from the layer on the map if it is found,
	 * or else from the table. The name is compared case-insensitively with the area rule's field
	 * name and then the length rule's field name.
	 */
	private String checkAutoFilledWarning(String fieldName) {
		Logger.trace("");

		if (TextUtils.isEmpty(fieldName)) {
			return "";
		}

		FeatureLayer ft = MapzoneApplication.getInstance().getGeoMap().findFeatureLayer(layerName);
		TableConfig tm;
		if (ft != null) {
			tm = ft.getDataTable().getLayerDef();
		} else {
			tm = DataManager.getInstance().getTableByName(tableName).getLayerDef();
		}

		FieldRule areaFM = tm.getAreaConfig();
		if (areaFM != null) {
			String areaName = areaFM.getTableName();
			if (!TextUtils.isEmpty(areaName) && fieldName.equalsIgnoreCase(areaName)) {
				return fieldName + "已被自动填写面积使用，是否继续使用这个字段。";
			}
		}

		FieldRule lengthFM = tm.getLengthConfig();
		if (lengthFM != null) {
			String lengthName = lengthFM.getTableName();
			if (!TextUtils.isEmpty(lengthName) && fieldName.equalsIgnoreCase(lengthName)) {
				return fieldName + "已被自动填写长度使用，是否继续使用这个字段。";
			}
		}

		return "";
	}

	/**
	 * 清空字段名
	 * 
	 * @param name 字段名
	 */
	private void clearFieldView(TextView name) {
		// Resetting the tag to "" makes the back and finish checks see a change when a field was
		// saved before.
		if (name != null) {
			name.setText(selectFieldHint);
			name.setTag("");
		}

	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		// The saved coordinate config maps code to X, label to Y and category to elevation;
		// prepareResult writes back using the same mapping.
		Logger.trace("");
		Intent intent = getIntent();
		layerName = intent.getStringExtra("FeatureLayerName");
		tableName = intent.getStringExtra("TableName");
		featureLayer = MapToolUtils.findMapLayer(tableName);

		TableConfig tm = DataManager.getInstance().getTableByName(tableName).getLayerDef();
		layerSettings = tm.getCoordinateConfig();
		xFieldName = layerSettings.getCode();
		yFieldName = layerSettings.getLabel();
		haibaFieldName = layerSettings.getCategory();
		setTitle("自动获取坐标 (" + layerName + ")");
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The three slot rows, the three clear buttons and the coordinate system row all share
		// clickListener, which tells them apart by view id.
		Logger.trace("");
		fieldXView = (TextView) findViewById(R.id.augo_get_coordinate_field_x);
		fieldYView = (TextView) findViewById(R.id.augo_get_coordinate_field_y);
		fieldHaibaView = (TextView) findViewById(R.id.augo_get_coordinate_field_haiba);
		coordinateButton = (TextView) findViewById(R.id.get_coordinate_btn);
		projectionSpinner = (Spinner) findViewById(R.id.get_projection_method_spinner);
		fieldListView = (ListView) findViewById(R.id.field_lv);
		findViewById(R.id.field_x_ll).setOnClickListener(
				clickListener);
		findViewById(R.id.field_y_ll).setOnClickListener(
				clickListener);
		findViewById(R.id.field_haiba_ll).setOnClickListener(
				clickListener);
		findViewById(R.id.field_x_cleanvalue).setOnClickListener(
				clickListener);
		findViewById(R.id.field_y_cleanvalue).setOnClickListener(
				clickListener);
		findViewById(R.id.field_haiba_cleanvalue).setOnClickListener(
				clickListener);
		findViewById(R.id.layer_projection_coor_system).setOnClickListener(
				clickListener);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The slot views are filled and X is highlighted before the list is built, so the list
		// starts on X's saved row.
		Logger.trace("");
		ArrayList<FieldDef> fields = loadFieldList();
		bindFieldView(fieldXView, xFieldName, fields);
		bindFieldView(fieldYView, yFieldName, fields);
		bindFieldView(fieldHaibaView, haibaFieldName, fields);
		highlightTab(0);
		// 投影方式
		setupProjectionSpinner();
		// 自动获取坐标值
		setupFieldList(fields);
	}

	/**
	 * 获取投影方式
	 */
	private int getProjectionType() {
		// Position 2 with a chosen projection returns that projection's code. Otherwise
		// ProjectionHelper resolves the code from the position and the layer's projection code.
		// With no map layer, the WGS84 code is returned.
		Logger.trace("");
		int projectionIndex = projectionSpinner.getSelectedItemPosition();
		if (projectionIndex == 2 && projection != null) {
			return projection.getCode();
		}
		if (featureLayer != null) {
			return ProjectionHelper.resolveProjectionType(projectionIndex,
					featureLayer.getProjection().getCode());
		}

		Projection wgs = Projection.newWgs84();
		return wgs.getCode();
	}

	/**
	 * 准备返回数据
	 * 
	 * @param xValue 比较好理解默认是x坐标代表经度，y坐标代表纬度，业务上没有这么严格。
	 * @param yValue 比较好理解默认是x坐标代表经度，y坐标代表纬度，业务上没有这么严格。
	 */
	private void prepareResult(String xValue, String yValue,
			String haibaValue, int projectionIndex) {
		// The && binds tighter than ||, so kind and description are set only when both X and Y are
		// present, or when elevation is present. Kind, the projection mode, is the spinner
		// position plus one, so position 2 is stored as "3".
		Logger.trace("");
		FormItem formItem = new FormItem();
		formItem.setCode(xValue);
		formItem.setLabel(yValue);
		formItem.setCategory(haibaValue);
		if (!TextUtils.isEmpty(xValue) && !TextUtils.isEmpty(yValue)
				|| !TextUtils.isEmpty(haibaValue)) {
			formItem.setKind("" + (projectionIndex + 1));
			formItem.setDescription("" + getProjectionType());
		}

		sendResultBroadcast(formItem);
	}

	/**
	 * 发送广播
	 */
	private void sendResultBroadcast(FormItem formItem) {
		// Receivers must register for this exact action string and read the
		// AUTOGETCOORDINATEOBJECT extra. The activity finishes right after sending.
		Intent autoGetIntent = new Intent("自动获取坐标");
		autoGetIntent.putExtra("AUTOGETCOORDINATEOBJECT", formItem);
		LocalBroadcastManager.getInstance(this).sendBroadcast(autoGetIntent);
		finish();
	}

	/**
	 * 初始化字段列表
	 * 
	 * @param textView
	 * @param selectedFieldName
	 */
	private void bindFieldView(TextView textView, String selectedFieldName, ArrayList<FieldDef> fields) {
		// Leaves the view untouched when the field list is empty or the view is null. An empty
		// name shows the hint with an empty tag. Otherwise the field is looked up by its trimmed
		// name: the alias is shown, falling back to the field name when the alias is empty, and
		// the real field name goes into the tag.
		Logger.trace("");
		if (fields == null || fields.isEmpty() || textView == null) {
			return;
		}
		if (selectedFieldName == null || selectedFieldName.length() == 0) {
			textView.setText(selectFieldHint);
			textView.setTag("");
		} else {
			FieldDef itf = DataManager.getInstance().getTableByName(tableName).getField(selectedFieldName.trim());
			textView.setText(TextUtils.isEmpty(itf.aliasName) ? itf.fieldName : itf.aliasName);
			textView.setTag(itf.fieldName);
		}
	}

	/**
	 * 设置指示
	 */
	private void highlightTab(int targetIndex) {
		// selectedTarget is updated here, and the list click, the conflict check and the clear
		// dialog all read it.
		selectedTarget = targetIndex;
		for (int i = 0; i < targetLayoutIds.length; i++) {
			if (i == targetIndex) {
				findViewById(targetLayoutIds[i]).setBackgroundColor(
						getResources().getColor(targetColors[0]));
			} else {
				findViewById(targetLayoutIds[i]).setBackgroundColor(
						getResources().getColor(targetColors[1]));
			}
		}
	}

	/**
	 * 给选中控件赋值
	 */
	private void applyFieldSelection(int indexPosition, ArrayList<TableNameBean> tablename) {
		// Writes the index, alias (or field name when the alias is empty) and real field name into
		// whichever slot selectedTarget names;
		// this must stay in step with the case numbering in selectMatchingField.
		Logger.trace("");
		TableNameBean tnb = tablename.get(indexPosition);
		String shownName = TextUtils.isEmpty(tnb.getTableAliasName()) ? tnb.getTableName() : tnb.getTableAliasName();
		switch (selectedTarget) {
			case 0:
				xFieldIndex = indexPosition;
				fieldXView.setText(shownName);
				fieldXView.setTag(tnb.getTableName());
				break;
			case 1:
				yFieldIndex = indexPosition;
				fieldYView.setText(shownName);
				fieldYView.setTag(tnb.getTableName());
				break;

			case 2:
				haibaFieldIndex = indexPosition;
				fieldHaibaView.setText(shownName);
				fieldHaibaView.setTag(tnb.getTableName());
				break;

		}

	}

	/**
	 * 显示提示语
	 */
	private void showConflictMessage(String fieldName, int conflictCode) {
		// conflictCode names the slot that already uses the field: 0 for X, 1 for Y and 2 for
		// elevation.
		String message = "";
		if (conflictCode == 0) {
			message = fieldName + "已被X坐标使用，请选择其它字段！";
		} else if (conflictCode == 1) {
			message = fieldName + "已被Y坐标使用，请选择其它字段！";
		} else if (conflictCode == 2) {
			message = fieldName + "已被高程字段使用，请选择其它字段！";
		}
		Dialogs.getInstance();
		Dialogs.showAppMessage(context, message);

	}

	/**
	 * 刷新界面
	 * 
	 * @param indexPosition
	 */
	private void refreshFieldList(int indexPosition) {
		// Callers pass -1 for a slot that has no field.
		fieldAdapter.setSelectedIndex(indexPosition);
		fieldAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新投影
	 * 
	 * @param settingPosition 投影
	 */
	private void updateProjection(int settingPosition) {
		// On the first call only, when the saved kind is "3" and a description exists, the
		// projection is rebuilt from the stored code and its name is shown. That call skips the
		// position-based text and the clickability settings.
		Logger.trace("");
		if (firstLaunch && layerSettings.getKind().equals("3") &&
				!TextUtils.isEmpty(layerSettings.getDescription())) {

			int projType = FileUtils2.parseIntSafe(layerSettings
					.getDescription());
			projection = Projection.fromCode(projType);
			coordinateButton.setText(CoordinateSystemManager.getInstance().getName(projType));
			firstLaunch = false;
			return;
		}
		// Later calls describe the projection for the selected position from the layer's
		// projection, or from WGS84 when there is no map layer.
		String coorName = "";
		if (featureLayer != null) {
			coorName = ProjectionHelper.describeProjection(
					featureLayer.getProjection(),
					settingPosition);
		} else {
			Projection wgs = Projection.newWgs84();
			coorName = ProjectionHelper.describeProjection(wgs, settingPosition);
		}

		coordinateButton.setText(coorName);

		// Position 2 clears the projection so the user must pick one in the dialog, and it enables
		// the coordinate row and shows its icon; other positions disable the row and hide the
		// icon.
		if (settingPosition == 2) {
			projection = null;
			findViewById(R.id.layer_projection_coor_system).setClickable(true);
			findViewById(R.id.get_coordinate_imgbtn).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layer_projection_coor_system).setClickable(false);
			findViewById(R.id.get_coordinate_imgbtn).setVisibility(View.GONE);
		}
	}

	/**
	 * The 确定 menu button runs saveSettings, which is the only path that sends a result.
	 */
	private void setupMenu() {
		addMenuButton("确定", new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) {
				setActionInfo("自动获取坐标设置项保存");
				saveSettings();
			}

		});
	}

	/**
	 * Cancel leaves the slot unchanged. On confirm, the slot and its index are reset. The list
	 * highlight is refreshed only when the cleared slot is the current target, which it usually
	 * is, because the callers highlight that slot first.
	 */
	private void confirmClearField(String messageText, final int fieldTarget) {
		Dialogs.getInstance();
		Dialogs.showChoiceMessage(context, AppConstants.appName, messageText, false,
				new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View v, Dialog d) {
						d.dismiss();

						if (v.getId() == R.id.dialog_cancel) {
							return;
						}
						if (fieldTarget == 0) {
							clearFieldView(fieldXView);
							xFieldIndex = -1;
						} else if (fieldTarget == 1) {
							clearFieldView(fieldYView);
							yFieldIndex = -1;
						} else if (fieldTarget == 2) {
							clearFieldView(fieldHaibaView);
							haibaFieldIndex = -1;
						}

						if (fieldTarget == selectedTarget) {
							refreshFieldList(-1);
						}

					}
				});
	}

	/**
	 * Confirming finishes the activity without sending a broadcast, so the selections are dropped.
	 */
	private void confirmDiscard() {
		Dialogs.getInstance();
		Dialogs.showChoiceMessage(context, AppConstants.appName, "是否放弃修改", false,
				new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View v, Dialog d) {
						d.dismiss();
						if (v.getId() == R.id.dialog_cancel)
							return;
						finish();
					}
				});
	}

	/**
	 * Tapping a slot row makes it the target and highlights its saved row in the list. A clear
	 * button also switches the target before asking. The coordinate row opens the dialog, and
	 * updateProjection makes it clickable only at position 2.
	 */
	SafeViewClickListener clickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) throws Exception {
			int id = v.getId();
			if (id == R.id.field_x_ll) {
				highlightTab(0);
				refreshFieldList(xFieldIndex);
			} else if (id == R.id.field_y_ll) {
				highlightTab(1);
				refreshFieldList(yFieldIndex);
			} else if (id == R.id.field_haiba_ll) {
				highlightTab(2);
				refreshFieldList(haibaFieldIndex);
			} else if (id == R.id.field_x_cleanvalue) {
				highlightTab(0);
				confirmClearField("是否清空X坐标字段?", 0);
			} else if (id == R.id.field_y_cleanvalue) {
				highlightTab(1);
				confirmClearField("是否清空Y坐标字段?", 1);
			} else if (id == R.id.field_haiba_cleanvalue) {
				highlightTab(2);
				confirmClearField("是否清空海拔字段?", 2);
			} else if (id == R.id.layer_projection_coor_system) {
				setActionInfo("选择坐标系");
				showCoordinateSystem(v);
			}
		}
	};

}
