/*
 * Builds a new layer from an Excel template and lets the user edit it before saving. The template
 * is parsed in the background. Its table name, fields and coded value lists fill the form and the
 * static field lists. The user can then rename the layer, pick a geometry type and coordinate
 * system, add fields, and reorder fields in a bulk mode that keeps a backup for cancelling. On
 * confirm, the input is checked against existing tables and layers. A background task then saves
 * the layer and writes the template's code lists into FL_SYS_BACKUPDICTS, one hierarchy level at a
 * time.
 */
package cn.dradavo.mapzone.xlsimport;

import app.adapter.FieldListAdapter2;
import app.data.DataProvider;
import app.data.SQLiteDataProvider;
import app.dialog.Dialogs;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.project.MapDocumentManager;
import app.util.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.StructFieldActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.wiget.DragDropListView;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import excel.ExcelTemplateParser;

import layer.Projection;

import maptemplate.LayerInfo;
import maptemplate.TemplateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import task.ProgressTask;
import task.TaskCallback;

import constants.AppConstants;

import dictionary.CodeEntry;

/**
 * 导入Excel模板方式创建图层。
 */
public class CreateLayerByExcelActivity extends MzTitleBarActivity {

	private EditText layerNameEdit;
	private EditText layerAliasEdit;
	/**
	 * Becomes true the first time the alias box gains focus; until then every change to the layer
	 * name is copied into the alias box by layerNameWatcher.
	 */
	private boolean aliasEdited;
	private RadioGroup layerTypeGroup;

	public static ArrayList<FieldDef> fieldList = new ArrayList<>(); // 左侧字段展示列表
	public static ArrayList<FieldDef> originalFieldList = new ArrayList<>();// 臨時存儲列表
	public static ArrayList<FieldDef> backupFieldList = new ArrayList<>(); // 进入批量工具前备份的字段列表，取消时显示此列表

	private String zdbPath;
	private String xlsPath;
	private GeometryType geometryType = GeometryType.GeometryTypePolygon;
	private FieldListAdapter2 fieldAdapter;
	/**
	 * Read by initData for the label text and by saveLayer through Projection.fromCode;
	 * showCoordinateSystem replaces it when the user confirms a choice.
	 */
	private int coordinateSystemCode;
	private TextView coordinateSystemValue;
	// 图层列表移动和批量工具所需要添加的按钮、空间、布局等元素
	private DragDropListView fieldListView;
	private View bulkUpButton;
	private View bulkDownButton;
	// 是否添加到主地图
	private boolean addToMainMap;
	// 图层是否保存成功
	private boolean layerSaved;
	// Excel文件解析类
	private ExcelTemplateParser excelParser;

	/**
	 * Filled from the parser after a successful load; each key holds a domain name and a hierarchy
	 * level joined by "&&&", mapped to that level's code entries.
	 */
	private Map<String, List<CodeEntry>> domainCodeMap = new HashMap<>();

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		// The calls below run in a fixed order: views are bound before initData wires listeners to
		// them, and initData creates fieldAdapter before the asynchronous Excel load writes into
		// it.
		setContentView(R.layout.activity_templatelayeredit_main);
		setActionInfo("导入excel模板方式创建新图层");
		setTitle("创建图层");
		// 初始化传入参数
		initIntentParams();
		// 绑定界面控件
		bindViews();
		// 初始化标题栏按钮
		initTitleBarButtons();
		// 初始化界面上的字段列表
		initData();
		// 加载Excel模板
		loadExcelTemplate();
	}

	@Override
	protected void onDestroy_try() throws Exception {
		super.onDestroy_try();
		// fieldList用的是静态变量，这里重置一下
		fieldList.clear();
		backupFieldList.clear();
	}

	@Override
	protected void onResume_try() throws Exception {
		// fieldList is public and static, so other screens can change it while this one is in the
		// background; the adapter is rebound here so the list shows those changes.
		super.onResume_try();
		// 页面恢复时更新字段列表数据
		fieldAdapter.setFields(fieldList);
		fieldAdapter.notifyDataSetChanged();
	}

	/**
	 * 确认退出 当前页面。如果用户输入数据了，则弹出提示
	 *
	 * @return 是否弹出了确认提示。
	 */
	private boolean confirmExit() {
		Logger.log("");
		String layerName = layerNameEdit.getText().toString().trim();
		String aliasName = layerAliasEdit.getText().toString().trim();
		// Exits at once only when both names are blank and no field is listed; otherwise the user
		// must confirm, and the return value tells keycodeBack whether a prompt was shown.
		if (TextUtils.isEmpty(layerName) && TextUtils.isEmpty(aliasName) && fieldList.size() <= 0) {
			finish();
			return false;
		} else {
			Dialogs.getInstance().showChoiceMessage(this, AppConstants.appName, "图层编辑中，确认要返回吗？", false, new Dialogs.SafeClickListener() {

				@Override
				public void onClickListener_try(View v, Dialog dialog) {
					dialog.dismiss();
					int id = v.getId();
					// The cancel button only dismisses the dialog; any other button in it closes
					// the screen.
					if (id == R.id.dialog_cancel)
						return;
					finish();
				}
			});
			return true;
		}
	}

	/**
	 * 保存图层的必要信息。
	 *
	 * @param layerName
	 *            图层名
	 * @param aliasName
	 *            图层别名
	 * @return 保存图层是否成功。
	 */
	private boolean saveLayer(String layerName, String aliasName) {
		Logger.log("");
		// The layer is assembled from the current coordinate code, geometry type and names, and
		// each field is stamped with the table name before being attached.
		Projection projection = Projection.fromCode(coordinateSystemCode);
		LayerInfo layerInfo = new LayerInfo(layerName, aliasName, projection, geometryType);
		// 给字段填上所属表名
		setFieldsOwner(fieldList, layerName);
		layerInfo.setFields(fieldList);
		// After the list is handed to layerInfo, the static field is pointed at a fresh empty
		// list, so later edits on this screen cannot reach the saved layer's fields.
		fieldList = new ArrayList<>();

		MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
		MapDocumentManager.getInstance(this).saveMapAsync(mapControl);
		// addToMainMap is set true in initIntentParams and nowhere else here, so addLayer is the
		// branch taken; both branches use zdbPath from the intent.
		if (addToMainMap) {
			return TemplateUtils.addLayer(this, layerInfo, zdbPath, mapControl);
		} else {
			return TemplateUtils.canCreateLayer(layerInfo, zdbPath);
		}
	}

	private boolean isLayerNameDuplicate(String name) {
		// Casts the default connection to SQLiteDataProvider and asks whether a table with this
		// exact name already exists there.
		return ((SQLiteDataProvider) DataManager.getInstance().getDefaultConnection()).hasTable(name);
	}

	private void saveNewLayer(String layerName, String aliasName) {
		// 保存图层信息
		layerSaved = saveLayer(layerName, aliasName);
		if (!layerSaved) {
			return;
		}

		// Starting at level 0 lets the recursion insert parent codes before their children, which
		// look up the parents' I_ID.
		insertBackupDicts(0);

		// Refreshed last so that the registry sees the new table.
		DataManager.getInstance().getDataFileRegistry().refresh();
	}

	// 更新图层类型单选按钮组的勾选
	private void updateLayerTypeRadio() {
		// Single and multi variants share one radio button; any other type, such as unknown,
		// leaves the group as it is.
		switch (geometryType) {
		case GeometryTypePoint:
		case GeometryTypeMultiPoint:
			layerTypeGroup.check(R.id.templayeredit_layertype_point);
			break;
		case GeometryTypePolyline:
		case GeometryTypeMultiPolyline:
			layerTypeGroup.check(R.id.templayeredit_layertype_line);
			break;
		case GeometryTypePolygon:
		case GeometryTypeMultiPolygon:
			layerTypeGroup.check(R.id.templayeredit_layertype_polygon);
			break;
		default:
			break;
		}
	}

	// 加载Excel字段模板
	private void loadExcelTemplate() {
		excelParser = new ExcelTemplateParser();
		// Parsing runs off the UI thread; resultOperate receives the Boolean that parse returned.
		new ProgressTask(context, "加载中", new TaskCallback() {
			@Override
			public Object doingOperate() throws Exception {
				return excelParser.parse(xlsPath);
			}

			@Override
			public boolean resultOperate(Context context, Object result) throws Exception {
				if ((boolean) result) {
					domainCodeMap = excelParser.domainCodeMap;

					layerNameEdit.setText(excelParser.tableName);
					// addAll appends rather than replaces, so this relies on the static lists
					// being empty when the screen starts.
					fieldList.addAll(excelParser.fields);
					originalFieldList.addAll(excelParser.fields);
					fieldAdapter.setFields(fieldList);
					fieldAdapter.notifyDataSetChanged();
				} else {
					// Any button in this dialog closes the screen, since there is no template data
					// to edit.
					Dialogs.getInstance().showChoiceMessage(CreateLayerByExcelActivity.this, AppConstants.appName, excelParser.errorMessage, true, new Dialogs.SafeClickListener() {
						@Override
						public void onClickListener_try(View v, Dialog dialog) throws Exception {
							CreateLayerByExcelActivity.this.finish();
						}
					});
				}
				return false;
			}

			@Override
			public void resultCancel(Context context) throws Exception {

			}
		}).execute();

	}

	// 从intent传参里面获取参数值
	private void initIntentParams() {
		Logger.log("");
		geometryType = GeometryType.GeometryTypePolygon;
		coordinateSystemCode = 4490;
		zdbPath = getIntent().getStringExtra("zdbpath");
		xlsPath = getIntent().getStringExtra("xlspath");

		// Always true here, so saveLayer always takes the addLayer path.
		addToMainMap = true;
	}

	// 往标题栏界面上添加按钮，并输出返回等事件。
	private void initTitleBarButtons() {
		addMenuButton("确定", new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				submitLayer();
			}
		});

		setCloseListen(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				confirmExit();
			}
		});
	}

	// 找到界面上的按钮控件
	private void bindViews() {
		Logger.log("");
		layerNameEdit = findViewById(R.id.templayeredit_layername);
		layerAliasEdit = findViewById(R.id.templayeredit_layeralias);
		coordinateSystemValue = findViewById(R.id.createlayer_coordinatesystem_value);
		layerTypeGroup = findViewById(R.id.templayeredit_layertype);

		// Shows the alias row, which the shared layout may otherwise hide.
		findViewById(R.id.templayeredit_aliascontainer).setVisibility(View.VISIBLE);

		// The sort icon enters bulk order mode; both add controls open the field editor.
		findViewById(R.id.iv_layer_sort).setOnClickListener(buttonClickListener);
		findViewById(R.id.fl_layer_add).setOnClickListener(buttonClickListener);
		findViewById(R.id.iv_layer_add).setOnClickListener(buttonClickListener);

		// 左侧字段列表初始化
		fieldListView = findViewById(R.id.lv_layer_field);
		// 右侧移动排序功能菜单
		View bulkorder_zhiding = findViewById(R.id.bulkorder_zhiding);
		View bulkorder_zhidi = findViewById(R.id.bulkorder_zhidi);

		View bulkorder_cancel = findViewById(R.id.bulkorder_cancel);
		View bulkorder_save = findViewById(R.id.bulkorder_save);

		// Kept as fields because updateBulkOrderButtons toggles their visibility when the
		// selection changes.
		bulkUpButton = findViewById(R.id.bulkorder_up);
		bulkDownButton = findViewById(R.id.bulkorder_down);
		bulkorder_zhiding.setOnClickListener(buttonClickListener);
		bulkorder_zhidi.setOnClickListener(buttonClickListener);
		bulkorder_cancel.setOnClickListener(buttonClickListener);
		bulkorder_save.setOnClickListener(buttonClickListener);
		bulkUpButton.setOnClickListener(buttonClickListener);
		bulkDownButton.setOnClickListener(buttonClickListener);
	}

	// 初始化界面上的字段列表
	private void initData() {
		// Syncs the radio group to the default polygon type before the listener is attached, so
		// the initial check does not pass through layerTypeListener.
		updateLayerTypeRadio();
		coordinateSystemValue.setText(Projection.describeCode(coordinateSystemCode));
		layerTypeGroup.setOnCheckedChangeListener(layerTypeListener);
		layerNameEdit.addTextChangedListener(layerNameWatcher);
		// 光标在别名框时关闭自动同步功能
		layerAliasEdit.setOnFocusChangeListener(aliasFocusListener);
		// 初始化左侧列表
		// 同时把fieldAdapter赋值
		this.fieldAdapter = new FieldListAdapter2(this, fieldList, 2);

		fieldListView.setDragDropAdapter(fieldAdapter);
		// Choosing a field in the list removes it from fieldList and drops the adapter out of edit
		// mode.
		fieldAdapter.setFieldActionListener(new FieldListAdapter2.FieldActionListener() {

			@Override
			public boolean onFieldChosen(FieldDef field, int index) {
				FieldDef data = fieldList.get(index);
				if (data != null) {
					fieldList.remove(index);
				}
				fieldAdapter.setFields(fieldList);
				fieldAdapter.setEditable(false);
				fieldAdapter.notifyDataSetChanged();
				return false;
			}

			@Override
			public boolean onSelectionChanged(String key) {
				updateBulkOrderButtons();
				return false;
			}

		});
		// The screen starts in normal mode, with the bulk toolbar hidden and the adapter not
		// editable.
		setBulkOrderMode(false);
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(Object value) {
		// Doubles every single quote, for example a'b becomes a''b; a null value becomes the text
		// null through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

	private void insertBackupDicts(int hierarchy) {
		// Rows go into the active connection, while isLayerNameDuplicate checks the default
		// connection.
		DataProvider store = DataManager.getInstance().getActiveConnection();

		Iterator<String> iterator = domainCodeMap.keySet().iterator();

		while (iterator.hasNext()) {

			String key = iterator.next();

			// For a key such as X&&&1, split[0] is the domain name and split[1] is the level
			// compared with hierarchy.
			String[] split = key.split("&&&");

			if (Integer.parseInt(split[1]) != hierarchy)
				continue;

			String domainName = split[0];

			List<CodeEntry> codeEntryList = domainCodeMap.get(key);
			String sql = "";
			int index = 0;
			// 记录每个父级编码在FL_SYS_BACKUPDICTS中对应的I_ID

			Map<Long, Long> idPatentLStdValueMap = new HashMap<>();

			// First pass: resolve each distinct parentId once to the I_ID of the parent's code in
			// this domain, caching it so that repeated parents cost one query.
			for (CodeEntry codeEntry : codeEntryList) {

				long lStdValue = 0;

				if (idPatentLStdValueMap.containsKey(codeEntry.parentId)) {

				} else {
					if (codeEntry.parentId != 0) {

						// The parent's code text comes from excelParser.codeMap keyed by parentId
						// as a string, and the match is limited to the same domain.
						sql = "SELECT I_ID FROM FL_SYS_BACKUPDICTS WHERE C_CODE='" + escapeSql(excelParser.codeMap.get(codeEntry.parentId + "")) + "'" + " AND C_DOMAINNAME='" + escapeSql(domainName) + "'";

						RowSet rowset = store.queryAll(sql);

						// A parent code that is not found in the table is cached as 0, the same
						// value used for top-level entries.
						if (rowset != null && rowset.getRowCount() > 0) {
							lStdValue = Long.parseLong(rowset.getRow(0).getValueAt(0));

							idPatentLStdValueMap.put(codeEntry.parentId, lStdValue);
						} else {
							idPatentLStdValueMap.put(codeEntry.parentId, lStdValue);
						}

					} else {
						idPatentLStdValueMap.put(((long) 0), lStdValue);
					}
				}

			}

			// Second pass: build a multi-row INSERT, each tuple holding NULL, the parent I_ID,
			// code, name, level, 1, 1, order and domain name.
			sql = "";
			for (CodeEntry codeEntry : codeEntryList) {

				if (index == 0) {
					sql = sql + "(NULL" + "," + idPatentLStdValueMap.get(codeEntry.parentId) + ",'" + escapeSql(codeEntry.code) + "','" + escapeSql(codeEntry.name) + "'," + codeEntry.level + "," + 1 + "," + 1 + "," + codeEntry.sortIndex + ",'" + escapeSql(domainName) + "')";
				} else {
					sql = sql + ",(NULL" + "," + idPatentLStdValueMap.get(codeEntry.parentId) + ",'" + escapeSql(codeEntry.code) + "','" + escapeSql(codeEntry.name) + "'," + codeEntry.level + "," + 1 + "," + 1 + "," + codeEntry.sortIndex + ",'" + escapeSql(domainName) + "')";
				}

				index++;

				// index is checked after incrementing, so a batch is flushed once it holds 201
				// tuples; with 450 entries this gives inserts of 201, 201 and 48 rows.
				if (index > 200) {
					store.executeSql("INSERT INTO FL_SYS_BACKUPDICTS " + "VALUES" + sql + ";");

					index = 0;
					sql = "";
				}
			}

			// Writes the remaining partial batch; an empty list leaves sql empty and inserts
			// nothing.
			if (!TextUtils.isEmpty(sql)) {
				store.executeSql("INSERT INTO FL_SYS_BACKUPDICTS " + "VALUES" + sql + ";");

			}

		}

		// Recurses one level at a time up to excelParser.maxHierarchy; with a maximum of 2, the
		// levels run 0, 1, 2.
		if (hierarchy + 1 <= excelParser.maxHierarchy) {
			insertBackupDicts(++hierarchy);
		}

	}

	/**
	 * 输入的数据校验，提交创建新图层请求。
	 */
	private void submitLayer() {
		// The checks run cheapest first, and each failure shows a toast and returns without
		// saving.
		String layerName = layerNameEdit.getText().toString().trim();
		String aliasName = layerAliasEdit.getText().toString().trim();
		String coordinateName = coordinateSystemValue.getText().toString().trim();
		// 先判断输入是否合法
		if (TextUtils.isEmpty(layerName)) {
			Dialogs.getInstance().showShortToast(this, "表名不能为空");
			return;
		}
		// 由于别名与图层名之间存在同步，故别名可能也为空
		if (TextUtils.isEmpty(aliasName)) {
			Dialogs.getInstance().showShortToast(this, "图层名不可以为空");
			return;
		}
		if (TextUtils.isEmpty(coordinateName)) {
			Dialogs.getInstance().showShortToast(this, "请选择坐标系");
			return;
		}
		// The radio listener only assigns point, line or polygon, so this is met only if
		// geometryType was left unknown elsewhere.
		if ((geometryType == GeometryType.GeometryTypeUnknown)) {
			Dialogs.getInstance().showShortToast(this, "请选择图层类型");
			return;
		}
		// 再检查重名
		// 先检查表名：
		for (TableQuery tableMetadata : DataManager.getInstance().getAllTables()) {
			// Compares the table name with the display names of tables known to DataManager.
			if (layerName.equals(tableMetadata.getDisplayName())) {
				Dialogs.getInstance().showShortToast(this, "表名重复，请修改后再提交");
				return;
			}
		}
		// 再检查图层名：
		for (Layer layer : MapzoneApplication.getInstance().getGeoMap().getMainLayers()) {
			// The alias becomes the layer name, so it is checked against the names of feature
			// layers on the current map.
			if (layer instanceof FeatureLayer) {
				if (aliasName.equals(((FeatureLayer) layer).getName())) {
					Dialogs.getInstance().showShortToast(this, "图层名重复，请修改后再提交");
					return;
				}
			}
		}

		// A final check for a physical table with the same name in the default connection.
		if (isLayerNameDuplicate(layerName)) {
			Dialogs.getInstance().showShortToast(this, "图层名重复，请修改后再提交");
			return;
		}

		// Saving and the dictionary inserts run off the UI thread; layerName and aliasName are
		// effectively final locals captured by the callback.
		new ProgressTask(context, "正在保存", new TaskCallback() {

			@Override
			public Object doingOperate() throws Exception {
				saveNewLayer(layerName, aliasName);
				return null;
			}

			@Override
			public boolean resultOperate(Context context, Object result) throws Exception {
				// Finishes with RESULT_OK once the background work returns and the layer was
				// saved; otherwise a toast is shown and the screen closes without RESULT_OK.
				if (!layerSaved) {
					Dialogs.getInstance().showShortToast(CreateLayerByExcelActivity.this, "保存图层失败");
					CreateLayerByExcelActivity.this.finish();
					return false;
				}
				CreateLayerByExcelActivity.this.setResult(Activity.RESULT_OK);
				CreateLayerByExcelActivity.this.finish();
				return false;
			}

			@Override
			public void resultCancel(Context context) throws Exception {

			}
		}).execute();

	}

	// 把字段列表中各字段的所属表名设为当前图层名。
	private void setFieldsOwner(List<FieldDef> fieldDef, String layerName) {
		// Mutates the FieldDef objects in place; the same objects then go into LayerInfo.
		for (FieldDef field : fieldDef) {
			field.tableName = layerName;
		}
	}

	/**
	 * Fills the backup with objects returned by clone(), so that reordering fieldList during bulk
	 * mode leaves the backup in its entry order.
	 */
	private void copyFieldsToBackup() {
		backupFieldList.clear();
		for (FieldDef fieldDef : fieldList) {
			try {
				backupFieldList.add((FieldDef) fieldDef.clone());
			} catch (CloneNotSupportedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * 进入/结束批量工具模式。
	 *
	 * @param bulk
	 *            进入，还是结束。
	 */
	private void setBulkOrderMode(boolean bulk) {
		TextView txt_name = findViewById(R.id.layer_title_type_or_aliasname);
		TextView txt_length = findViewById(R.id.layer_title_type_or_length);
		// Bulk mode relabels the header columns as type and length, shows the order toolbar and
		// hides the right spacer; normal mode reverses all three.
		if (bulk) {
			txt_name.setText("类型");
			txt_length.setText("长度");
			findViewById(R.id.space_view).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_bulkorder).setVisibility(View.VISIBLE);
			findViewById(R.id.space_view_right).setVisibility(View.GONE);

		} else {
			txt_name.setText("字段别名");
			txt_length.setText("类型");
			findViewById(R.id.space_view).setVisibility(View.GONE);
			findViewById(R.id.ll_bulkorder).setVisibility(View.GONE);
			findViewById(R.id.space_view_right).setVisibility(View.VISIBLE);
		}

		fieldAdapter.setEditable(bulk);
		fieldAdapter.notifyDataSetChanged();
	}

	/**
	 * 开启新建自定义字段界面
	 */
	public void openStructField() {
		Intent intent = new Intent();
		intent.setClass(this, StructFieldActivity.class);
		// Opens the field editor with openStatus 5; onResume later rebinds the adapter to the
		// static fieldList.
		intent.putExtra("openStatus", 5);
		startActivity(intent);
	}

	/**
	 * 判断上下移动按钮是否可见
	 */
	public void updateBulkOrderButtons() {
		// 仅单项时显示，多项时不显示
		ArrayList<String> selectedIndices = fieldAdapter.getSelectedKeys();
		// Up and down act on one field only, so they are hidden once more than one field is
		// selected and shown for zero or one.
		if (selectedIndices.size() > 1) {
			bulkUpButton.setVisibility(View.GONE);
			bulkDownButton.setVisibility(View.GONE);
		} else {
			bulkUpButton.setVisibility(View.VISIBLE);
			bulkDownButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 选择坐标系对话框，点击时显示。
	 *
	 * @param v
	 *            固定参数，不用管。
	 */
	public void showCoordinateSystem(View v) {
		// A new dialog is created on each call; confirming updates both the label and the code
		// used at save time.
		cn.dradavo.mapzone.wiget.CoordinateSystemDialog dlg = new cn.dradavo.mapzone.wiget.CoordinateSystemDialog(CreateLayerByExcelActivity.this);
		dlg.show();
		dlg.setListener(new cn.dradavo.mapzone.wiget.CoordinateSystemDialog.OnCoordinateConfirmListener() {
			@Override
			public void onConfirm(Projection projection) {
				coordinateSystemValue.setText(projection.getName());
				coordinateSystemCode = projection.getCode();
			}
		});
	}

	@Override
	protected boolean keycodeBack() {
		// Returns whether a confirmation prompt was shown.
		return confirmExit();
	}

	private SafeViewClickListener buttonClickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View view) throws Exception {
			int id = view.getId();
			// The backup is taken before entering bulk mode, so cancel can show the order as it
			// was on entry.
			if (id == R.id.iv_layer_sort) {// 批量工具
				copyFieldsToBackup();
				setBulkOrderMode(true);
			} else if (id == R.id.iv_layer_add || id == R.id.fl_layer_add) {
				openStructField();
			} else if (id == R.id.bulkorder_zhiding) {// 置顶
				// Top keeps the selection order: for [A,B,C,D] with keys "2","0", operationList is
				// [C,A], removal leaves [B,D], and the inserts give [C,A,B,D].
				ArrayList<String> indexList = fieldAdapter.getSelectedKeys();
				ArrayList<FieldDef> operationList = new ArrayList<>();
				int size = indexList.size();
				for (int i = 0; i < size; i++) {
					String index = indexList.get(i);

					operationList.add(fieldList.get(Integer.parseInt(index)));
				}
				size = operationList.size();
				// Fields are gathered by index before any removal, because removing first would
				// shift the indices of the remaining selected fields.
				for (int i = 0; i < size; i++) {
					FieldDef data = operationList.get(i);
					fieldList.remove(data);
				}
				for (int i = 0; i < size; i++) {
					FieldDef data = operationList.get(i);
					fieldList.add(i, data);
				}
				fieldAdapter.setFields(fieldList);
				fieldAdapter.clearSelectedKeys();
				fieldAdapter.notifyDataSetChanged();
			} else if (id == R.id.bulkorder_zhidi) {// 置底
				ArrayList<String> indexList = fieldAdapter.getSelectedKeys();
				ArrayList<FieldDef> operationList = new ArrayList<FieldDef>();
				int size = indexList.size();
				for (int i = 0; i < size; i++) {
					String index = indexList.get(i);
					operationList.add(fieldList.get(Integer.parseInt(index)));
				}
				size = operationList.size();
				for (int i = 0; i < size; i++) {
					FieldDef data = operationList.get(i);
					fieldList.remove(data);
				}
				// Bottom appends in selection order; the same example gives [B,D,C,A].
				for (int i = 0; i < size; i++) {
					FieldDef data = operationList.get(i);
					fieldList.add(data);
				}
				fieldAdapter.setFields(fieldList);
				fieldAdapter.clearSelectedKeys();
				fieldAdapter.notifyDataSetChanged();
			} else if (id == R.id.bulkorder_up) {// 上移
				ArrayList<String> selectedIndices = fieldAdapter.getSelectedKeys();

				// Moving needs at least one selection; with several, only the first key is used.
				if (selectedIndices.size() == 0) {
					Dialogs.showShortToast(context, "请选择需要移动的字段");
					return;
				}

				ArrayList<FieldDef> addList = new ArrayList<>();

				// Selection keys are list indices stored as strings.
				int index = Integer.parseInt(selectedIndices.get(0));

				// 已经是首项，不能上移
				if (index == 0) {
					return;
				}

				// Moving D up in [A,B,C,D] removes it at index 3 and inserts it at index 2, giving
				// [A,B,D,C].
				FieldDef data = fieldList.get(index);

				fieldList.remove(data);
				fieldList.add(index - 1, data);

				fieldAdapter.setFields(fieldList);
				// The returned key list is rewritten to the new index so that it points at the
				// moved field.
				selectedIndices.clear();
				selectedIndices.add(index - 1 + "");
				fieldAdapter.notifyDataSetChanged();
			} else if (id == R.id.bulkorder_down) {// 下移
				ArrayList<String> selectedIndices = fieldAdapter.getSelectedKeys();

				if (selectedIndices.size() == 0) {
					Dialogs.showShortToast(context, "请选择需要移动的字段");
					return;
				}
				ArrayList<FieldDef> addList = new ArrayList<>();

				// Index 0 is handled by the same path, so moving A down gives [B,A,C,D].
				int index = Integer.parseInt(selectedIndices.get(0));

				// 已经是末项，不能下移
				if (index == fieldList.size() - 1) {
					return;
				}

				FieldDef data = fieldList.get(index);
				fieldList.remove(data);
				fieldList.add(index + 1, data);

				fieldAdapter.setFields(fieldList);
				selectedIndices.clear();
				selectedIndices.add(index + 1 + "");
				fieldAdapter.notifyDataSetChanged();

			} else if (id == R.id.bulkorder_cancel) {// 取消
				// 显示备份的字段列表
				setBulkOrderMode(false);
				// fieldList is refilled from the clones taken by copyFieldsToBackup and the
				// selection is cleared.
				fieldList.clear();
				fieldList.addAll(backupFieldList);
				fieldAdapter.setFields(fieldList);
				fieldAdapter.clearSelectedKeys();
				fieldAdapter.setEditable(false);
				fieldAdapter.notifyDataSetChanged();
			} else if (id == R.id.bulkorder_save) {// 保存
				// Keeps the reordered fieldList as shown and leaves bulk mode, which also turns
				// adapter editing off.
				fieldAdapter.setFields(fieldList);
				fieldAdapter.clearSelectedKeys();
				setBulkOrderMode(false);
			}
		}
	};

	/**
	 * 图层名与别名实时同步。
	 */
	private TextWatcher layerNameWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Mirrors each change in the layer name, including the one from a loaded template,
			// until the alias box has been focused once.
			if (!aliasEdited) {
				layerAliasEdit.setText(s);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	private android.view.View.OnFocusChangeListener aliasFocusListener = new android.view.View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				// Only a gain of focus counts; the listener then removes itself, so syncing stays
				// off for the rest of the screen's life.
				aliasEdited = hasFocus;
				layerAliasEdit.setOnFocusChangeListener(null);
			}
		}
	};
	private RadioGroup.OnCheckedChangeListener layerTypeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int id = checkedId;
			// Each radio button maps to the single-part type; the multi types are only used for
			// display in updateLayerTypeRadio.
			if (id == R.id.templayeredit_layertype_point) {
				geometryType = GeometryType.GeometryTypePoint;
			} else if (id == R.id.templayeredit_layertype_line) {
				geometryType = GeometryType.GeometryTypePolyline;
			} else if (id == R.id.templayeredit_layertype_polygon) {
				geometryType = GeometryType.GeometryTypePolygon;
			}
		}
	};
}
