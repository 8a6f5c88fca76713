/*
 * Lets the user create or edit one field definition (name, alias, type, length, decimal digits and
 * an optional dictionary binding), with openStatus from the intent choosing where the field lives:
 * the live database table (1 create, 2 edit), CreateLayerActivity.layerFields (3, 4) or
 * CreateLayerByExcelActivity.fieldList (5, 6). Each onResume reloads state through initData,
 * installs the menu buttons and rebinds the views, and fillForm then copies the field into the
 * form. On save, validateForm copies the form into the working copy `field` and partly into
 * `originalField`, and saveField writes according to the mode. The dictionary dialog writes a
 * where-condition back into the field and into fields shared with validateForm, such as
 * dictionaryCondition, dictLevelName and dictLevelIndex.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;
import app.dialog.Dialogs;
import app.backup2.FieldTypeDialog;
import app.backup2.FileUtils2;
import utils.ViewUtils;
import app.fragment.SelectDictionaryDialog;
import app.layer.FeatureLayer;
import app.data.DataProvider;
import app.ranking.SystemTables;
import constants.AppConstants;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bussiness.Databasetojson.DatabaseToJson;
import cn.dradavo.mapzone.view.DownPopup;
import cn.dradavo.mapzone.xlsimport.CreateLayerByExcelActivity;

import com.draderio.mapzone.mzform.panel.TreeDicListAdapter;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataRow;
import data.DbFieldType;
import data.FieldDef;
import data.FieldType;
import data.RowSet;
import data.RowStore;
import data.TableInfo;
import data.TableQuery;

import app.data.DataLayer;
import schema.FieldBuilder;
import schema.FieldSetBuilder;
import dictionary.Dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The form state lives in instance fields that onResume refills, so anything changed in memory is
 * rebuilt from the intent and the data source each time the activity resumes.
 */
public class StructFieldActivity extends MzTitleBarActivity {

	/**
	 * Layer definition of the edited table, set by loadEditingField and updateSelectedFields;
	 * initData reads its multi-select list to decide isReferenced, and it stays null in create
	 * modes and when a listed field has no table name.
	 */
	private TableInfo tableFields;
	private EditText fieldNameEdit;
	private EditText fieldAliasEdit;
	private TextView fieldTypeView;
	private EditText fieldLengthEdit;
	private TextView digitsView;
	private TextView dictionaryView; // 用来查看的 字典的来源
	private ListView dictListView;
	/**
	 * 1, 3 and 5 create a field; 2, 4 and 6 edit one; the value also picks the save branch and the
	 * data source in loadEditingField.
	 */
	private int openStatus;
	/**
	 * Once set, this flag stays true (see focusListener) until the continue button clears it, and
	 * while it is true typing a name no longer overwrites the alias.
	 */
	private boolean aliasFocused;
	private String tableName;
	private String fieldName;
	private TextView dictionaryTitleView; // 用来查看的 字典的来源的名称
	/**
	 * Working copy, usually a clone of originalField; validateForm writes every form value into
	 * it, and it may be null in create modes until the first save.
	 */
	public FieldDef field;//编辑的字段
	/**
	 * Object held by the source table or list; validateForm copies only the name, alias and
	 * dictionary settings into it, never the type, length or digits.
	 */
	public FieldDef originalField; // 编辑 的原始字段
	private Dictionary2 dictionary;
	private TreeDicListAdapter formPanel;
	/**
	 * 字典过滤的条件
	 */
	private String dictionaryCondition;
	/**
	 * Set from an existing codeTableWhere in showDictionaryDialog or from the dialog's operator in
	 * onConfirm, and handed to the dialog through setLevel.
	 */
	public int dictMode = 0; // 0：大于等于 1：等于
	public String dictionaryDisplay = "";
	/**
	 * One-based position of the chosen level within dictLevels, kept as text; it stays empty for
	 * the "greater or equal" mode, and validateForm then uses relation index 0.
	 */
	public String dictLevelIndex;
	public String dictLevelName;
	/**
	 * Operator text returned by the dictionary dialog; only the exact value "等于" selects the
	 * single-level branch in saveField and onConfirm.
	 */
	private String dictOperator = "";
	private String dictValue = "";
	private String dictionaryName = "";
	public String levelCondition;
	/**
	 * Distinct I_JB values of the current dictionary in ascending order, refilled each time a
	 * dictionary is loaded or confirmed.
	 */
	private ArrayList<String> dictLevels;

	/**
	 * True when the field name appears in the table's multi-select list; passed to the dictionary
	 * dialog through setMultiSelect.
	 */
	private boolean isReferenced = false;
	/**
	 * Marks unsaved edits; confirmExit leaves without asking only when an existing field is still
	 * clean.
	 */
	private boolean dirty;
	/**
	 * Inclusive flag from the last confirmed dictionary choice; saveField passes it to
	 * updateSelectedFields unless the operator was "等于".
	 */
	private boolean dictInclusive = false;
	private DbFieldType fieldType; // 暂时记住当前用户选择的字段类型
	private TextView serialView;
	/**
	 * Non-null while the rule dialog is open, so repeated rejected keystrokes do not stack several
	 * dialogs; the dialog's click handler resets it.
	 */
	AlertDialog nameRuleDialog = null;
	AlertDialog aliasRuleDialog = null;

	/**
	 * Combines the new state with OR, so losing focus never clears the flag; a single visit to the
	 * alias box stops the name-to-alias copy for the rest of this form.
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View view, boolean isFocused) {
			aliasFocused = isFocused || aliasFocused;
		}
	};

	/**
	 * Only sets the layout and logging; the data load happens in onResume so it runs again after
	 * returning from other screens.
	 */
	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_structfield_content);
		setActionInfo("执行字段属性");
		// Starts clean so that closing an untouched existing field skips the confirmation.
		dirty = false;
		Logger.log("StructFieldActivity，执行字段属性");
	}

	/**
	 * Order matters: initData sets openStatus, tableName and field, which setupMenuButtons reads,
	 * and bindViews then finds the views that fillForm fills.
	 */
	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		initData();
		setupMenuButtons();
		bindViews();
	}

	/**
	 * Passes on confirmExit's result: true while a confirmation dialog is open, false after
	 * finish() has been called.
	 */
	@Override
	protected boolean keycodeBack() {
		return confirmExit();
	}

	@Override
	protected void onDestroy_try() throws Exception {
		super.onDestroy_try();
	}

	/**
	 * 判断当前是否为“创建字段”模式
	 *
	 * openStatus 为 1、3、5 时为创建模式，主要用于控制“保存后继续添加”等菜单显示。
	 */
	private boolean isCreateMode() {
		// Create and edit modes are disjoint; any other value counts as neither, so neither the
		// continue button nor an edit load happens.
		return openStatus == 1 
				|| openStatus == 3 
				|| openStatus == 5;
	}

	/**
	 * 判断当前是否为“编辑字段”模式
	 *
	 * openStatus 为 2、4、6 时为编辑模式，此时会加载编辑字段对象。
	 */
	private boolean isEditMode() {
		return openStatus == 2 
				|| openStatus == 4 
				|| openStatus == 6;
	}

	/**
	 * 把字典项注入到树形字典列表控件（formPanel）
	 */
	private void applyDictionary(Dictionary2 dict) {
		// Replaces the list items; the second argument is passed as true for every dictionary
		// shown here.
		formPanel.setItemsOptionalExpand(dict.getEntries(true), true);
	}

	/**
	 * 把 DbFieldType 映射为可显示的中文类型名
	 */
	private String getTypeDisplayName(DbFieldType dbType) {
		return FieldDef.getTypeLabel(dbType);
	}

	/**
	 * 把 DbFieldType 转换为 SQL 类型定义（例如 VARCHAR(50)）
	 */
	private String sqlTypeOf(FieldDef field) {
		// Both date types are stored as VARCHAR(50), while string and any unlisted type use the
		// field length, so a string field with maxLength 150 becomes VARCHAR(150).
		switch (field.dbFieldType) {
		case DB_FIELDTYPE_INTEGER:
			return "INTEGER";
		case DB_FIELDTYPE_DOUBLE:
			return "DOUBLE";
		case DB_FIELDTYPE_DATETIME:
		case DB_FIELDTYPE_DATE:
			return "VARCHAR(50)";
		case DB_FIELDTYPE_STRING:
			return "VARCHAR(" + field.maxLength + ")";
		default:
			return "VARCHAR(" + field.maxLength + ")";
		}
	}

	/**
	 * 根据 DbFieldType 枚举返回对应的类型码（用于向图层添加字段）
	 */
	private static int getTypeCode(DbFieldType dbType) {
		// The codes go to FieldBuilder.setType in saveField; string and both date types share 10,
		// and a type not listed here, such as TIME, gives 0.
		switch (dbType) {
		case DB_FIELDTYPE_INTEGER:
			return 4;
		case DB_FIELDTYPE_DOUBLE:
			return 7;
		case DB_FIELDTYPE_DATETIME:
		case DB_FIELDTYPE_DATE:
			return 10;
		case DB_FIELDTYPE_STRING:
			return 10;
		case DB_FIELDTYPE_BLOB:
			return 9;
		default:
			return 0;
		}
	}

	/**
	 * 向 UI 层提供支持的字段类型列表
	 */
	private ArrayList<DbFieldType> getFieldTypes() {
		// The order of this list sets the positions shown in FieldTypeDialog, and chooseFieldType
		// indexes this same list by the clicked position, so both lists must stay aligned.
		ArrayList<DbFieldType> fieldTypes = new ArrayList<DbFieldType>();
		fieldTypes.add(DbFieldType.DB_FIELDTYPE_STRING);
		fieldTypes.add(DbFieldType.DB_FIELDTYPE_INTEGER);
		fieldTypes.add(DbFieldType.DB_FIELDTYPE_DOUBLE);
		fieldTypes.add(DbFieldType.DB_FIELDTYPE_DATE);
		fieldTypes.add(DbFieldType.DB_FIELDTYPE_DATETIME);
		return fieldTypes;
	}

	/**
	 * 把给定的 DbFieldType 列表转换为显示用的字符串列表
	 */
	private ArrayList<String> toTypeNameList(ArrayList<DbFieldType> fieldTypes) {
		ArrayList<String> typeNames = new ArrayList<String>();
		// Keeps the input order, so position n of the name list is the label of type n.
		for (DbFieldType dbType : fieldTypes) {
			typeNames.add(getTypeDisplayName(dbType));
		}
		return typeNames;
	}

	/**
	 * 根据字段定义加载并应用对应的字典（如果存在）
	 *
	 * 主要职责：解析 codeTableWhere / dictionaryName、查找 Dictionary2 对象、加载字典项到 formPanel 并读取字典级别列表。
	 */
	private void loadDictionaryInfo() {
		// 更新字典信息
		if (field.hasCodeTable()) {
			// parseDictionaryName also sets dictionaryName as a side effect, which is why it has
			// to run before the two setText calls that display that name.
			FieldDef tmpField = field;
			dictionaryCondition = tmpField.codeTableWhere;
			dictionaryDisplay = parseDictionaryName(tmpField);
			dictionaryView.setText(dictionaryName);
			dictionaryTitleView.setText("字典内容(" + dictionaryName + ")");

			// Looks the dictionary up by exact name; when nothing matches, the current dictionary,
			// list items and levels stay as they were.
			Dictionary2 d = findDictionary(dictionaryName);
			if (d != null) {
				dictionary = d;
				applyDictionary(d);
				DataProvider EditableStorage = DataManager.getInstance().getDefaultConnection();
				String whereClause = dictionary.getWhereClause();
				// Fetches the distinct levels of this dictionary in ascending order; the
				// dictionary's own where clause limits the backup table to its rows.
				String sql = "SELECT DISTINCT I_JB FROM FL_SYS_BACKUPDICTS WHERE " + whereClause + " ORDER BY I_JB";
				Logger.log("SelectDictionaryDialog，执行查询语句" + sql);
				RowSet rows = EditableStorage.queryAll(sql);
				this.dictLevels = new ArrayList<String>();
				// No rows leaves an empty level list rather than null.
				if (rows != null && rows.getRowCount() > 0) {
					for (DataRow row : rows.getRows()) {
						dictLevels.add(row.getValueAt(0));
					}
				}
			}
		} else {
			this.dictionaryView.setText("");
		}
	}

	/**
	 * 在创建模式下添加“保存后继续添加”的菜单按钮，并在成功后重置表单
	 */
	private void addContinueButton() {
		// Only the create modes get this button, since only they can add several fields in one
		// visit.
		if (isCreateMode()) {
			// onResume calls this method each time, so the lookup by title prevents a duplicate
			// button.
			if (getMenuView("保存后继续添加") == null) {
				addMenuButton("保存后继续添加", new SafeViewClickListener() {
					public void onClick_try(View v) throws Exception {
						if (saveField()) {
							Toast.makeText(context, "增加字段成功", Toast.LENGTH_SHORT).show();
							// Dropping the saved object makes the next validateForm build a new
							// FieldDef; otherwise the next save would overwrite the definition
							// just added to the list or table.
							field = null;
							dictionary = null;
							dictionaryName = "";
							dictionaryDisplay = "";
							levelCondition = "";
							dictLevelIndex = "";
							dictLevelName = "";
							dictionaryCondition = "";
							aliasFocused = false;
							// The length box is not cleared here, and setFieldType fills a default
							// only into an empty box, so the previous length stays for the next
							// field.
							setFieldType(DbFieldType.DB_FIELDTYPE_STRING);
							fieldNameEdit.setText("");
							fieldAliasEdit.setText("");
							dictionaryView.setText("");
							fieldNameEdit.requestFocus();
							// Empties the dictionary preview so it no longer shows the dictionary
							// of the field just saved.
							formPanel.setItems(new ArrayList<>());
							// 刷新表单
							DatabaseToJson.updateForms(StructFieldActivity.this);
						}
					}
				});
			}
		}
	}

	/**
	 * 初始化菜单按钮的行为（关闭、确定/保存）
	 *
	 * 根据 openStatus 和字段是否为 Excel 原始字段决定是否显示“确定”按钮。
	 */
	private void setupMenuButtons() {
		// The close button follows the same path as the back key, including the unsaved-changes
		// prompt.
		setCloseListen(new SafeViewClickListener() {
			public void onClick_try(View v) throws Exception {
				confirmExit();
			}
		});
		
		// Fields that came from the original Excel columns are shown read-only, so they get no
		// confirm button.
		if (openStatus == 6
				&& containsFieldName(CreateLayerByExcelActivity.originalFieldList, field.fieldName)) {
			// 不显示“确定”按钮
		} else {
			// Avoids adding a second button when onResume runs again.
			if (getMenuView("确定") == null) {
				addMenuButton("确定", new SafeViewClickListener() {
					public void onClick_try(View v) throws Exception {
						// finish() runs only after a successful save; on failure a toast has
						// already told the user why and the form stays open.
						if (saveField()) {
							// 刷新表单
							DatabaseToJson.updateForms(StructFieldActivity.this);
							finish();
						}
					}
				});
			}
		}
		
	}

	/**
	 * 绑定界面控件事件并设置不同模式下的 UI 行为
	 *
	 * 该方法负责 findViewById、监听器注册、编辑模式下的禁用策略以及 TreeDicListAdapter 初始化。
	 */
	private void bindViews() {
		// 名称
		fieldNameEdit = (EditText) findViewById(R.id.templayer_feildname);
		// 别名
		fieldAliasEdit = (EditText) findViewById(R.id.templayer_feildalias);
		// 类型
		fieldTypeView = (TextView) findViewById(R.id.templayer_feildtype);
		// 长度
		fieldLengthEdit = (EditText) findViewById(R.id.templayer_feildlength);
		// 小数点位
		digitsView = (TextView) findViewById(R.id.templayer_feildnumberdigits);
		// 字典来源
		dictionaryView = (TextView) findViewById(R.id.templayer_feilddictionary);
		// 字典标题
		dictionaryTitleView = (TextView) findViewById(R.id.tv_dictionary_name);
		// 字典内容
		dictListView = (ListView) findViewById(R.id.templayer_feild_showdiclist);

		// 在编辑状态下，名称，类型，长度，小数点位均为禁止点击
		if (openStatus == 2) {
			// Only mode 2 locks these inputs, because that field already exists as a database
			// column; Excel original fields in mode 6 are locked later in fillForm.
			disableView(fieldNameEdit);
			disableView(fieldTypeView);
			disableView(fieldLengthEdit);
			disableView(digitsView);
			findViewById(R.id.ll_layer_field_type).setClickable(false);
		}

		// The name box has no dirty watcher of its own, but copying its text into the alias fires
		// dirtyWatcher, so typing a name still marks the form dirty while the alias is unfocused.
		fieldNameEdit.addTextChangedListener(aliasSyncWatcher);
		fieldAliasEdit.addTextChangedListener(dirtyWatcher);
		fieldLengthEdit.addTextChangedListener(dirtyWatcher);
		fieldAliasEdit.setOnFocusChangeListener(focusListener);
		// setFilters replaces the whole filter array of the box, so these filters are the only
		// ones left on it.
		restrictNameInput(fieldNameEdit);
		restrictAliasInput(fieldAliasEdit);

		ImageView reduceArrowIV = (ImageView) findViewById(R.id.reduce_arrow_iv);
		ImageView addArrowIV = (ImageView) findViewById(R.id.add_arrow_iv);
		serialView = (TextView) findViewById(R.id.xuhao_tv);
		// Reordering exists only for fields already in a database table, and the serial shown is
		// the field's zero-based position in getFields(), which holds originalField, not the clone.
		if (openStatus == 2) {
			reduceArrowIV.setOnClickListener(arrowClickListener);
			addArrowIV.setOnClickListener(arrowClickListener);
			TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
			TableInfo tableInfo = tableQuery.getLayerDef();
			if (tableInfo != null) {
				int index = tableInfo.getFields().indexOf(originalField);
				serialView.setText(index + "");
			}
		}

		// 字典内容展示,只可查看,不可修改
		this.formPanel = new TreeDicListAdapter(this.getBaseContext(), null,
				48, false,
				24);
		// A new adapter is created on every bindViews call, so the preview starts empty until
		// fillForm loads the dictionary.
		dictListView.setAdapter(formPanel);

		// Must come before fillForm so the menu is complete even if loading the dictionary fails.
		addContinueButton();
		// Runs last because it needs every view bound and formPanel set for loadDictionaryInfo.
		fillForm();
	}

	/**
	 * 判断字段名是否已存在于当前表
	 */
	private boolean fieldNameExists(String fieldName) {
		// Returns false when the table cannot be found; otherwise the layer definition's getField
		// lookup decides.
		TableQuery tableQuery = DataManager.getInstance().getOrFindTable(tableName);
		return tableQuery != null && tableQuery.getLayerDef().getField(fieldName) != null;
	}

	/**
	 * 检查给定的字段定义列表中是否包含指定字段名（忽略大小写比较）
	 */
	private boolean containsFieldName(List<FieldDef> fields, String fieldName) {
		// Compares case-insensitively, so "Area" and "AREA" count as the same name.
		for (FieldDef field : fields) {
			if (field.fieldName.equalsIgnoreCase(fieldName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查当前表中是否存在相同的字段别名
	 */
	private boolean aliasExistsInTable(String aliasName) {
		// Unlike containsAlias, this comparison is case-sensitive and covers every field
		// definition of the table.
		TableQuery tableQuery = DataManager.getInstance().getOrFindTable(tableName);
		for (FieldDef existing : tableQuery.getFieldDefs()) {
			if (existing.aliasName.equals(aliasName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查给定字段定义列表中是否包含指定别名
	 */
	private boolean containsAlias(List<FieldDef> fields, String aliasName) {
		for (FieldDef field : fields) {
			if (field.aliasName.equalsIgnoreCase(aliasName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化表单 UI。
	 *
	 * 根据当前字段信息填充名称、别名、类型、长度、小数点位和字典信息，
	 * 并在 Excel 导入原始字段时禁用对应输入框以避免误改。
	 */
	private void fillForm() {
		// setFieldType runs first and may write default values; the lines below then overwrite
		// them, so a DOUBLE field with 4 digits ends up showing 4, not the default 2.
		setFieldType(fieldType);
		if (field != null) {
			fieldNameEdit.setText(field.fieldName);
			fieldAliasEdit.setText(field.aliasName);
			fieldLengthEdit.setText(Integer.toString(field.maxLength));
			digitsView.setText(Integer.toString(field.decimalDigits));
			// 更新字典信息
			loadDictionaryInfo();

			// Excel original fields lock every input and both clickable rows, and chooseDictionary
			// and chooseFieldType return early for them as well.
			if (openStatus == 6
					&& containsFieldName(CreateLayerByExcelActivity.originalFieldList, field.fieldName)) {
				disableView(fieldNameEdit);
				disableView(fieldAliasEdit);
				disableView(fieldLengthEdit);
				disableView(digitsView);
				disableView(fieldTypeView);
				disableView(dictionaryView);
				findViewById(R.id.ll_layer_field_type).setClickable(false);
				findViewById(R.id.ll_dictionary).setClickable(false);
			}
		}
		// Filling the form from the stored field is not a user edit.
		dirty = false;
	}

	/**
	 * 校验并把界面数据保存到内存/数据库的通用入口方法
	 *
	 * 会在不同 openStatus 下分支处理：添加字段到表或内存列表。
	 */
	private boolean saveField() {
		setActionInfo("设置字段属性保存");
		// Besides checking the form, validateForm creates or updates `field`, so it is non-null
		// from here on.
		if (!validateForm()) {
			return false;
		}

		// Modes 4 and 6 have no branch; their list entries change only through the originalField
		// assignments in validateForm.
		switch (this.openStatus) {
		case 1:
			// Name and alias clashes are checked before any SQL runs, so a rejected save leaves
			// the database untouched.
			if (fieldNameExists(field.fieldName)) {
				Toast.makeText(this, "字段名(" + field.fieldName + ")已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}

			if (aliasExistsInTable(field.aliasName)) {
				Toast.makeText(this, "字段别名(" + field.aliasName + ")已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Adds the column, writes the metadata row and appends the field to the in-memory
			// layer definition.
			addColumnToTable(field);

			// 将新增的字段添加至FeatureLayer中
			TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
			// Geometry tables also need the field in their feature layer's field set; the map's
			// loaded layer is used first, and otherwise the table's own DataLayer.
			if (tableQuery.isGeometry()) {
				FeatureLayer featureLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayer(tableName);
				FieldSetBuilder builder = null;
				if (featureLayer == null) {
					TableQuery table = DataManager.getInstance().getTableByName(tableName);
					if (table != null) {
						RowStore layer = table.getLayer();
						if (layer != null && layer instanceof DataLayer) {
							DataLayer dataLayer = (DataLayer) layer;
							builder = (FieldSetBuilder) dataLayer.getFieldSetBuilder();
						} 
					}
				} else {
					builder = (FieldSetBuilder) featureLayer.getDataLayer().getFieldSetBuilder();
				}

				// Copies the saved definition into a FieldBuilder, converting the type through
				// getTypeCode.
				if (builder != null) {
					FieldBuilder localFieldBuilder = new FieldBuilder();
					String fieldName = field.fieldName;
					String aliasName = field.aliasName;
					int typeCode = getTypeCode(field.dbFieldType);
					int maxLength = field.maxLength;
					int decimalDigits = field.decimalDigits;
					localFieldBuilder.setName(fieldName);
		            localFieldBuilder.setAlias(aliasName);
		            localFieldBuilder.setType(typeCode);
		            localFieldBuilder.setLength(maxLength);
		            localFieldBuilder.setDigits(decimalDigits);
		            builder.addField(localFieldBuilder);
				}
				// Without a builder the column and metadata row are already written, so the save
				// goes on and succeeds.
				// An exact-level dictionary always removes the field from the multi-select list;
				// otherwise the inclusive flag from the dialog decides whether it is added or
				// removed.
				if(dictOperator.equals("等于")) {
					updateSelectedFields(false);
				}else {
					updateSelectedFields(dictInclusive);
				}
			}
			break;
		case 2:
			// The multi-select list is updated before the definition itself is written.
			if(dictOperator.equals("等于")) {
				updateSelectedFields(false);
			}else {
				updateSelectedFields(dictInclusive);
			}
			// originalField is the object held by the table definition, so saving it also updates
			// what the rest of the app sees; it carries only the name, alias and dictionary
			// changes.
			if (originalField != null) {
				originalField.saveToDatabase(DataManager.getInstance().getDefaultConnection());
			} else {
				field.saveToDatabase(DataManager.getInstance().getDefaultConnection());
			}
			break;
		case 3:
			// Checks against the pending layer field list, with names and aliases both compared
			// case-insensitively.
			if (containsFieldName(CreateLayerActivity.layerFields, field.fieldName)) {
				Toast.makeText(this, "字段名(" + field.fieldName + ")已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (containsAlias(CreateLayerActivity.layerFields, field.aliasName)) {
				Toast.makeText(this, "字段别名(" + field.aliasName + ")已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Adds the object itself, not a copy, which is why the continue button drops its
			// reference afterwards.
			CreateLayerActivity.layerFields.add(field);
			break;
		case 5:
			// Same rules as mode 3, applied to the Excel import field list.
			if (containsFieldName(CreateLayerByExcelActivity.fieldList, field.fieldName)) {
				Toast.makeText(this, "字段名(" + field.fieldName + ")已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (containsAlias(CreateLayerByExcelActivity.fieldList, field.aliasName)) {
				Toast.makeText(this, "字段别名(" + field.aliasName + ")已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}
			CreateLayerByExcelActivity.fieldList.add(field);
			break;
		}
		return true;
	}

	/**
	 * 将 TextView 类型的控件设置为禁用（不可点击/聚焦）
	 */
	private void disableView(TextView v) {
		// Greys the text and removes click and focus; nothing in this class turns these back on
		// except ViewUtils.setInputEnabled in chooseFieldType.
		v.setClickable(false);
		v.setFocusable(false);
		v.setTextColor(getResources().getColor(R.color.text_color_9));
	}

	/**
	 * 更新界面上的字段类型缓存并同步显示/输入框可见性
	 */
	private void setFieldType(DbFieldType type) {
		this.fieldType = type;
		this.fieldTypeView.setText(getTypeDisplayName(fieldType));
		// Defaults are written only into an empty box: 150 for strings, 50 for other types; an
		// existing value is kept across type changes.
		if (TextUtils.isEmpty(this.fieldLengthEdit.getText().toString())) {
			if (type == DbFieldType.DB_FIELDTYPE_STRING) {
				this.fieldLengthEdit.setText(String.valueOf(150));
			} else {
				this.fieldLengthEdit.setText(String.valueOf(50));
			}
		}

		// Choosing DOUBLE always resets the digits to 2, even when another value was picked
		// earlier.
		if (type == DbFieldType.DB_FIELDTYPE_DOUBLE) {
			findViewById(R.id.templayer_numberdigits_ll).setVisibility(View.VISIBLE);
			this.digitsView.setText("2");
		} else {
			findViewById(R.id.templayer_numberdigits_ll).setVisibility(View.GONE);
		}

		// The length row is hidden for numbers, but validateForm still requires a digits-only
		// length, which the default from above supplies.
		switch (type) {
		case DB_FIELDTYPE_DOUBLE:
		case DB_FIELDTYPE_INTEGER:
			findViewById(R.id.templayer_field_length_rl).setVisibility(View.GONE);
			break;
		default:
			findViewById(R.id.templayer_field_length_rl).setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Moves the edited field one position up or down by swapping it with its neighbour, both in
	 * the in-memory field list and in the I_FIELDID column of the metadata table.
	 */
	SafeViewClickListener arrowClickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			int id = v.getId();
			if (id == R.id.reduce_arrow_iv) {
				TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
				TableInfo layerDef = tableQuery.getLayerDef();
				int index = layerDef.getFields().indexOf(originalField);
				// Does nothing at position 0 or when the field is not found (-1), so the first
				// field cannot move further up.
				if (index > 0) {
					// The neighbour's name is read before the list changes, because removing the
					// field shifts the positions.
					String toUppercase = tableQuery.getLayerDef().getFields().get(index - 1).fieldName.toUpperCase();
					tableQuery.getLayerDef().getFields().remove(originalField);
					tableQuery.getLayerDef().getFields().add(index - 1, originalField);
					serialView.setText((index - 1) + "");
					// Example: with the field at index 3, the neighbour gets I_FIELDID 3 and the
					// field gets 2; the ELSE branch keeps every other row of this table as it is.
					String sql = "UPDATE " + SystemTables.TABLE_METADATA_NAME + "  SET  I_FIELDID  =  CASE  ";
					sql += " WHEN S_FIELDNAME = '" + quoteText(toUppercase) + "' THEN  '" + (index) + "'";
					sql += " WHEN S_FIELDNAME = '" + quoteText(field.fieldName.toUpperCase()) + "' THEN  '" + (index - 1) + "'";
					sql += "  ELSE  I_FIELDID END WHERE S_TABLEID =  '" + quoteText(tableQuery.getTableCode()) + "'";
					tableQuery.getDataLayer().executeSql(sql);
				}
			} else if (id == R.id.add_arrow_iv) {
				TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
				TableInfo layerDef = tableQuery.getLayerDef();
				int index = layerDef.getFields().indexOf(originalField);
				// At the last position it only shows a toast and leaves the list and the database
				// unchanged.
				if (index == tableQuery.getLayerDef().getFields().size() - 1) {
					Toast.makeText(StructFieldActivity.this, "已经是最后一个序号", Toast.LENGTH_LONG).show();
					return;
				} else {
					String toUppercase = tableQuery.getLayerDef().getFields().get(index + 1).fieldName.toUpperCase();
					tableQuery.getLayerDef().getFields().remove(originalField);
					tableQuery.getLayerDef().getFields().add(index + 1, originalField);
					serialView.setText((index + 1) + "");
					String sql = "UPDATE " + SystemTables.TABLE_METADATA_NAME + "  SET  I_FIELDID  =  CASE  ";
					sql += " WHEN S_FIELDNAME = '" + quoteText(toUppercase) + "' THEN  '" + (index) + "'";
					sql += " WHEN S_FIELDNAME = '" + quoteText(field.fieldName.toUpperCase()) + "' THEN  '" + (index + 1) + "'";
					sql += "  ELSE  I_FIELDID END WHERE S_TABLEID =  '" + quoteText(tableQuery.getTableCode()) + "'";
					tableQuery.getDataLayer().executeSql(sql);
				}
			}
		}
	};

	/**
	 * 根据当前字典选择（operator）更新 / 清理表的多选字段集合并保存到表文件
	 */
	private void updateSelectedFields(boolean isReference) {
		// Maintains a comma-separated list of names: adding C to "A,B" gives "A,B,C", and removing
		// C from "A,C,B" gives "A,B".
		tableFields = DataManager.getInstance().getTableByName(tableName).getLayerDef();
		if (tableFields != null) {
			String selectedFields = tableFields.getMultiSelectFields();
			if (isReference) {
				// An empty list simply becomes the current name.
				if (TextUtils.isEmpty(selectedFields)) {
					tableFields.setMultiSelectString(field.fieldName);
				} else if (selectedFields.contains(",")) {
					String[] fieldArray = selectedFields.split(",");
					List<String> fields = Arrays.asList(fieldArray);
					boolean hasCurrentField = false;
					for (int i = 0; i < fields.size(); i++) {
						String existingField = fields.get(i);
						if (existingField.equals(field.fieldName)) {
							hasCurrentField = true;
						}
					}

					if (!hasCurrentField) {
						tableFields.setMultiSelectString(selectedFields + "," + field.fieldName);
					}
				} else if (!selectedFields.equals(field.fieldName)) {
					tableFields.setMultiSelectString(selectedFields + "," + field.fieldName);
				}
			} else {
				// On removal the list is rebuilt from the remaining entries in their order,
				// without a leading comma.
				if (selectedFields.contains(",")) {
					String[] fieldArray = selectedFields.split(",");
					List<String> fields = Arrays.asList(fieldArray);
					String newSelectedFields = "";
					for (int i = 0; i < fields.size(); i++) {
						String existingField = fields.get(i);
						if (!existingField.equals(field.fieldName)) {
							newSelectedFields = TextUtils.isEmpty(newSelectedFields) ? existingField : newSelectedFields + "," + existingField;
						}
					}

					tableFields.setMultiSelectString(newSelectedFields);
				} else if (selectedFields.equals(field.fieldName)) {
					tableFields.setMultiSelectString("");
				}
			}

			// Writes the table settings file on every call, whether or not the list changed.
			tableFields.saveTableFile(FileUtils2.getAdvancedSettingsPath());
		}
	}

	/**
	 * 提示字段名命名规则（用于 EditText 的错误提示）
	 */
	private void showNameRuleDialog(EditText nameEditText) {
		// While a rule dialog is showing, later rejected keystrokes only drop the characters and
		// open nothing new.
		if (nameRuleDialog != null) {
			return;
		}
		nameRuleDialog = Dialogs.showChoiceMessage(nameEditText.getContext(), "字段名称命名规则提示",
				"命名时需要遵循以下规则：\n1、不能以数字、特殊字符或空格开始。\n2、字段名称可以包含字母、数字、中文、下划线，但不能使用特殊字符或空格。\n", true, new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View v, Dialog dialog) throws Exception {
						dialog.dismiss();
						// Clearing the reference lets the next rejected input show the dialog
						// again.
						nameRuleDialog = null;
					}
				});
	}

	/**
	 * Copies the whole name into the alias on every change until the alias box has had focus, so
	 * typing "area" also fills the alias with "area".
	 */
	private TextWatcher aliasSyncWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// setText replaces the alias completely, so any alias typed before it had focus is
			// overwritten.
			if (!aliasFocused) {
				fieldAliasEdit.setText(s);
			}
		}

		public void afterTextChanged(Editable s) {}
	};

	private TextWatcher dirtyWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			dirty = true;
		}

		public void afterTextChanged(Editable s) {}
	};

	private SafeCheckedChangeListener choiceSwitchListener = new SafeCheckedChangeListener() {
		@Override
		public void onCheckedChanged_try(CompoundButton buttonView, boolean isChecked) {
			dirty = true;
			View dictTitleView = findViewById(R.id.templayer_feild_choesedic);
			 
			if (isChecked == true) {
				if (TextUtils.isEmpty(dictionaryDisplay)) {
					dictionaryView.setText("字典项目列表");
				} else {
					dictionaryView.setText(dictionaryDisplay);	
				}
				
				dictListView.setVisibility(View.VISIBLE);
				dictTitleView.setVisibility(View.VISIBLE);
				dictionaryView.setVisibility(View.VISIBLE);
			} else {
				dictionaryDisplay = dictionaryView.getText().toString();
				dictionaryView.setText("");
				dictTitleView.setVisibility(View.INVISIBLE);
				dictionaryView.setVisibility(View.INVISIBLE);
				dictListView.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * 限制字段名输入，拦截特殊字符和空格，只允许字母、汉字、数字、下划线，且不能以数字开头。
	 */
	public void restrictNameInput(final EditText editText) {
		// Returning "" discards the whole insertion and null accepts it, so one bad character
		// rejects an entire paste.
		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// When the box is empty, the whole source from index 0 is checked: its first
				// character must be a valid start character and every later one a valid name
				// character.
				if (dest.length() == 0 && source.length() > 0) {
					for (int i = 0; i < end; i++) {
						String ele = String.valueOf(source.charAt(i));
						if (i == 0) {
							if (!isNameStartChar(ele)) {
								showNameRuleDialog(editText);
								return "";
							}
						} else {
							if (!isNameChar(ele)) {
								showNameRuleDialog(editText);
								return "";
							}
						}
					}
					return null;
				}
				// For a non-empty box each inserted character only has to be a valid name
				// character; the start rule applies only while dest is empty.
				for (int i = start; i < end; i++) {
					String checkChar = String.valueOf(source.charAt(i));
					boolean isIllegalInput = dest.length() == 0 ? !isNameStartChar(checkChar) : !isNameChar(checkChar);
					if (isIllegalInput) {
						showNameRuleDialog(editText);
						return "";
					}
				}
				return null;
			}

			private boolean isNameChar(String ele) {
				// Accepts CJK ideographs in U+4E00 to U+9FA5, ASCII letters, digits and
				// underscore; with "*" the pattern also matches an empty string.
				return Pattern.matches("^[\\u4E00-\\u9FA5A-Za-z0-9_]*$", ele);
			}

			private boolean isNameStartChar(String ele) {
				// Same set as isNameChar but without digits, so "1abc" is rejected at its first
				// character.
				return Pattern.matches("^[\\u4E00-\\u9FA5A-Za-z_]*$", ele);
			}
		};
		editText.setFilters(new InputFilter[] { filter });
	}

	/**
	 * 限制别名输入，只允许字母、数字及 _、()（）㎡³ 等字符，不允许空格和其他特殊字符
	 */
	public void restrictAliasInput(final EditText editText) {
		// Checks each inserted character on its own; unlike the name rule there is no rule for the
		// first character.
		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					char checkChar = source.charAt(i);
					if (!isAliasChar(checkChar)) {
						showAliasRuleDialog(editText);
						return "";
					}
				}

				return null;
			}

			private boolean isAliasChar(char checkChar) {
				// The characters 'm' and '³' are accepted before the general check.
				if (checkChar == 'm' || checkChar == '³') {
					return true;
				}
				// isLetterOrDigit accepts any Unicode letter or digit, including Chinese
				// characters, and the pattern adds underscore, 、, both kinds of brackets and the
				// unit signs.
				return Character.isLetterOrDigit(checkChar) || Pattern.matches("^[_、()（）㎡m³]*$", String.valueOf(checkChar));
			}
		};
		editText.setFilters(new InputFilter[] { filter });
	}

	private void showAliasRuleDialog(EditText aliasEditText) {
		// Same single-dialog guard as showNameRuleDialog, using its own field.
		if (aliasRuleDialog != null) {
			return;
		}

		aliasRuleDialog = Dialogs.showChoiceMessage(aliasEditText.getContext(), "字段别名命名规则提示", "字段别名不能使用特殊字符或空格。", true, new Dialogs.SafeClickListener() {
			@Override
			public void onClickListener_try(View v, Dialog dialog) throws Exception {
				dialog.dismiss();
				aliasRuleDialog = null;
			}
		});
	}

	/**
	 * 弹出字典选择对话框并设置对话框参数，接收对话框确认后的回调以加载字典项并更新表单
	 */
	private void showDictionaryDialog() {
        // 隐藏虚拟键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so it does not cover the dialog; nothing happens when no view
        // has focus.
        if (imm.isActive()) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        final SelectDictionaryDialog dialog = new SelectDictionaryDialog();
        if (field != null) {
			dialog.setFieldInfo(field);
			if (!TextUtils.isEmpty(field.codeTableWhere)) {
				// ">=" is tested first because it also contains "=", so "…AND I_JB>=2" gives mode
				// 0 and "…AND I_JB=2" gives mode 1.
				if(field.codeTableWhere.contains(">=")) {
					dictMode = 0;
				}else if(field.codeTableWhere.contains("=")){
					dictMode = 1;
				}
				if(field.codeTableWhere.contains("AND")) {
					// Example: from "[C_DOMAINNAME]=''TREE'' AND I_JB=3" the part after AND is "
					// I_JB=3", from which the value "3" is taken and trimmed.
					String dictLevel = substringAfter(field.codeTableWhere, "AND");
					if(dictLevel.contains(">=")) {
						dictValue = substringAfter(dictLevel, ">=");
					}else if(dictLevel.contains("=")) {
						dictValue = substringAfter(dictLevel, "=");
					}
					dictValue = dictValue.trim();
					// Quotes are removed so a value stored as '3' reaches the dialog as 3.
					dictValue = dictValue.replace("'", "").trim();
				}else {
					// A condition without AND has no level part, so mode 0 is used and dictValue
					// keeps its earlier value.
					dictMode = 0;
				}
			}
		}
        // Preloads the dialog with the current level value, mode, table name, multi-select state
        // and, when known, the dictionary name.
        dialog.setDomainFilter(dictValue);
        dialog.setLevel(dictMode);
        dialog.setSelectedValue(tableName);
        dialog.setMultiSelect(isReferenced);
        if (!TextUtils.isEmpty(dictionaryName)) {
            dialog.setInitialDictionary(dictionaryName);
        }

        dialog.show(getSupportFragmentManager(), "SelectDictionaryFragment");
        dialog.setDismissListener(new SelectDictionaryDialog.DismissListener() {
			
			@Override
			public void onDismiss() {
				// Replaces the working field with the table's current definition of the same name,
				// rebuilds the form through initData and bindViews, then clears isReferenced,
				// dictionaryName and dictionaryCondition.
				TableQuery tableQuery = DataManager.getInstance().getTableByName(field.tableName);
		        field = tableQuery.getLayerDef().getField(field.fieldName);
		        initData();
		        bindViews();
				isReferenced = false;
				dictionaryName = "";
				dictionaryCondition = "";
			}
		});
        dialog.setConfirmListener(new SelectDictionaryDialog.ConfirmListener() {
            @Override
            public void onConfirm(DialogFragment f, final Dictionary2 dict, final String operator, final String value, final boolean inclusive) {
                new SafeRunnable(StructFieldActivity.this) {
                    @Override
                    public void run_try(Context context) throws Exception {
                        setActionInfo("选择字典级别");

                        dirty = true;
                        // Without a dictionary the confirmation only marks the form dirty and
                        // closes the dialog.
                        if (dict != null) {
                            dictOperator = operator;
                            dictInclusive = inclusive;
                            dictionary = dict;
                            dictionaryName = dict.getName();
                            String dictDisplay = dictionaryName;
                            levelCondition = "";
                            if (dictionary != null) {
                                // 先显示
                                applyDictionary(dictionary);
                                DataProvider EditableStorage = DataManager.getInstance().getDefaultConnection();
                                String whereClause = dictionary.getWhereClause();
                                String sql = "SELECT DISTINCT I_JB FROM FL_SYS_BACKUPDICTS WHERE " + whereClause + " ORDER BY I_JB";
                                Logger.log("SelectDictionaryDialog，执行查询语句" + sql);
                                RowSet rows = EditableStorage.queryAll(sql);
                                dictLevels = new ArrayList<String>();
                                int i = 0;
                                if (rows != null && rows.getRowCount() > 0) {
                                    for (DataRow row : rows.getRows()) {
                                        dictLevels.add(row.getValueAt(0));
                                    }
                                }
                                // Exact-level choice: for value 3 the condition becomes " AND
                                // I_JB=3", and with levels ["1","2","3"] dictLevelIndex becomes
                                // "3"; a value not in the list leaves dictLevelIndex unchanged.
                                if(operator.equals("等于")) {
                                	dictMode = 1;
                                	levelCondition = " AND I_JB="+value;
                                	dictLevelName = dictionaryName;
                                	for(i=0;i<dictLevels.size();i++) {
        	        					if(dictLevels.get(i).equals(value+"")) {
        	        						dictLevelIndex = (i+1)+"";
        	        						break;
        	        					}
        	        				}
                                	dictValue = value;
                                }else {
                                	// Range choice: the lower bound is the first and smallest
                                	// level, for example " AND I_JB>=1", and the relation group
                                	// and index are cleared.
                                	isReferenced = inclusive;
                                	dictMode = 0;
                                	dictLevelName = "";
                                	dictLevelIndex = "";
                                	levelCondition = dictLevels.isEmpty() ? "" : " AND I_JB>="+dictLevels.get(0);
                                }
                            }
                            // Example: dictionary TREE with the exact level 3 gives
                            // "[C_DOMAINNAME]=''TREE'' AND I_JB=3", with each quote doubled in the
                            // stored text.
                            dictionaryCondition = "[C_DOMAINNAME]=''" + dictionaryName + "''" 
                            + levelCondition;
                            dictionaryDisplay = dictDisplay;
                            dictionaryView.setText(dictionaryName);
                            dictionaryTitleView.setText("字典内容(" + dictionaryName + ")");
                            if (field != null) {
								// 保存字典条件
								field.codeTableWhere = dictionaryCondition;
                            }
                            applyDictionary(dictionary);
                        }
                        f.dismiss();
                    }
                };
            }
        });
    }

	/**
	 * split takes a regular expression and only the piece after the first match is returned, so
	 * "a=1=2" split on "=" gives "1"; a missing separator gives "".
	 */
	private String substringAfter(String codeTableWhere, String string) {
		if (codeTableWhere.contains(string)) {
			String[] splitArray = codeTableWhere.split(string);
			if (splitArray.length > 1) {
				return splitArray[1];
			}
		}
		return "";
	}

	/**
	 * 选择字典，Excel 导入的原始字段不可修改
	 */
	public void chooseDictionary(View v) {
		// Excel original fields keep their dictionary; the click is ignored.
		if (openStatus == 6
				&& containsFieldName(CreateLayerByExcelActivity.originalFieldList, field.fieldName)) {
			return;
		}
		showDictionaryDialog();
	}

	/**
	 * 展示字段小数点位选择下拉框并处理用户选择
	 */
	public void chooseFieldNumberdigits(View v) {
		// 小数点，范围1-8位
		final ArrayList<String> digits = new ArrayList<>();
		// Offers the values 1 to 8; DOUBLE defaults to 2 in setFieldType.
		for (int i = 1; i < 9; i++) {
			digits.add(i + "");
		}
		// Picking an entry marks the form dirty and writes the number into digitsView, which
		// parseDigits reads at save time.
		new DownPopup(this, 5, digitsView, digits, null, new SafeItemClickListener() {
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
				dirty = true;
				digitsView.setText(digits.get(position));
			}
		}).showAtTopRight();
	}

	/**
	 * 修改字段类型并更新相关显示
	 */
	public void chooseFieldType(View v) {
		// Runs before the mode checks, so the name and alias inputs are re-enabled even when the
		// type itself cannot be changed.
		ViewUtils.setInputEnabled(fieldNameEdit, true);
		ViewUtils.setInputEnabled(fieldAliasEdit, true);
		// An existing database column keeps its type, so mode 2 never opens the type dialog.
		if (openStatus == 2) {
			return;
		}
		if (openStatus == 6
				&& containsFieldName(CreateLayerByExcelActivity.originalFieldList, field.fieldName)) {
			return;
		}

		final ArrayList<DbFieldType> types = getFieldTypes();
		ArrayList<String> typeNames = toTypeNameList(types);

		FieldTypeDialog dialog = new FieldTypeDialog();
		dialog.setData("请选择字段类型", true,
				typeNames, new FieldTypeDialog.OnSelectListener() {
					@Override
					public void onSelect(final int position, String text) {
						dirty = true;
						// The clicked position indexes the same list that built the labels.
						setFieldType(types.get(position));
					}
				});
		dialog.show(getSupportFragmentManager(), "BottomPopDialog");

	}

	/**
	 * Checks run in order and the first failure shows a toast and returns false before `field` is
	 * touched; for example a length of "15a" fails the digits-only check.
	 */
	private boolean validateForm() {
		String name = fieldNameEdit.getText().toString().trim();
		String alias = fieldAliasEdit.getText().toString().trim();
		String lengthStr = fieldLengthEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Dialogs.getInstance();
			Dialogs.showShortToast(this, "字段名不可以为空");
			return false;
		}
		if (TextUtils.isEmpty(alias)) {
			Dialogs.getInstance();
			Dialogs.showShortToast(this, "字段别名不可以为空");
			return false;
		}
		if (TextUtils.isEmpty(lengthStr)) {
			Dialogs.getInstance();
			Dialogs.showShortToast(this, "字段长度不可以为空");
			return false;
		}
		if (!TextUtils.isDigitsOnly(lengthStr)) {
			Dialogs.getInstance();
			Dialogs.showShortToast(this, "字段长度只可为数字");
			return false;
		}
		// Create modes start without a field, and so does the form after "保存后继续添加"; a new
		// definition is then made for the current table.
		if (this.field == null) {
			this.field = new FieldDef();
			this.field.tableName = tableName;
			// Modes 1 and 2 use the table's tableCode as the id; other modes use the table name.
			this.field.tableId = resolveTableKey(this.field.tableName);
		}
		this.field.fieldName = name;
		this.field.aliasName = alias;
		this.field.dbFieldType = fieldType;
		this.field.fieldType = toDataType(field.dbFieldType);
		// The check above allows only digits, but a digits-only string beyond int range still
		// makes parseInt throw NumberFormatException.
		this.field.maxLength = Integer.parseInt(lengthStr);
		// Digits are parsed even when their row is hidden, so a non-DOUBLE field gets whatever
		// digitsView last showed, or 0 if that text is not a number.
		this.field.decimalDigits = parseDigits();
		// Every field saved here allows null values and is writable; the form offers no control
		// for either.
		this.field.allowNull = true;
		this.field.readOnly = false;
		// A dictionary condition stores the primary key and condition; a group and index are set
		// only when both level values are present, otherwise the index is 0.
		if (!TextUtils.isEmpty(dictionaryCondition)) {
			field.forceDictionary = false;
			field.codeTablePk = dictionary != null ? dictionary.getPrimaryKey() : field.codeTablePk;
			field.codeTableWhere = dictionaryCondition;
			if(!TextUtils.isEmpty(dictLevelIndex) && !TextUtils.isEmpty(dictLevelName)) {
				field.setRelationGroup(dictLevelName);
				field.setRelationIndex(Integer.valueOf(dictLevelIndex));
			}else {
				field.setRelationGroup(dictLevelName);
				field.setRelationIndex(0);
			}
		} else {
			// Without a dictionary all dictionary settings and the mask are cleared, which removes
			// a binding the field had before.
			field.mask = "";
			field.codeTablePk = "";
			field.codeTableWhere = "";
			field.setRelationGroup("");
			field.setRelationIndex(0);
		}

		// The source object receives only the name, alias and dictionary settings, so type, length
		// and digits stay on the working copy.
		if (originalField != null) {
			originalField.fieldName = name;
			originalField.aliasName = alias;
			if (!TextUtils.isEmpty(dictionaryCondition)) {
				originalField.forceDictionary = false;
				originalField.codeTablePk = dictionary != null ? dictionary.getPrimaryKey() : originalField.codeTablePk;
				originalField.codeTableWhere = dictionaryCondition;
				if(!TextUtils.isEmpty(dictLevelIndex) && !TextUtils.isEmpty(dictLevelName)) {
					originalField.setRelationGroup(dictLevelName);
					originalField.setRelationIndex(Integer.valueOf(dictLevelIndex));
	            }else {
	            	originalField.setRelationGroup(dictLevelName);
	            	originalField.setRelationIndex(0);
	            }
			} else {
				originalField.mask = "";
				originalField.codeTablePk = "";
				originalField.codeTableWhere = "";
				originalField.setRelationGroup("");
				originalField.setRelationIndex(0);
			}
		}
		return true;
	}

	/**
	 * Returns true only while the confirmation dialog is open, which keycodeBack passes on to the
	 * back handling.
	 */
	private boolean confirmExit() {
		if (openStatus == 6
				&& containsFieldName(CreateLayerByExcelActivity.originalFieldList, field.fieldName)) {
			finish();
			return false;
		}
		// An existing field without edits closes at once; a new field with null `field` goes on to
		// the text check below.
		if (field != null && !dirty) {
			finish();
			return false;
		}
		String name = fieldNameEdit.getText().toString().trim();
		String alias = fieldAliasEdit.getText().toString().trim();
		// Any text in the name or alias asks for confirmation; the cancel button only closes the
		// dialog and keeps the form open.
		if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(alias)) {
			Dialogs.getInstance();
			Dialogs.showChoiceMessage(this, AppConstants.appName, "字段编辑中，确认要返回吗？", false, new Dialogs.SafeClickListener() {
				@Override
				public void onClickListener_try(View v, Dialog dialog) {
					dialog.dismiss();
					if (v.getId() == R.id.dialog_cancel) {
						return;
					}

					finish();
				}
			});
			return true;
		}

		// An empty new form closes without asking.
		finish();
		return false;
	}

	/**
	 * 执行 ALTER TABLE ... ADD COLUMN 语句添加字段，并向字段元数据表插入对应记录
	 * 
	 * @param field 要添加的字段定义
	 */
	private boolean addColumnToTable(FieldDef field) {
	    // Takes the field's own table name, so validateForm must have filled tableName first.
	    String table = field.tableName;
	    String name = field.fieldName;
	    String dataType = sqlTypeOf(field);

	    TableQuery tableQuery = DataManager.getInstance().getOrFindTable(table);
	    if (tableQuery == null) {
	        return false;
	    }
	    DataProvider dataLayer = tableQuery.getDataLayer();
	    // Example: table plots, name area and a 150-character string field give "ALTER TABLE
	    // 'plots' ADD COLUMN area VARCHAR(150)"; only the table name is quoted.
	    String addColumnSql = "ALTER TABLE '" + quoteText(table) + "' ADD COLUMN " + name + " " + dataType;
	    dataLayer.executeSql(addColumnSql);

	    // Resolves the registered table id, falling back to the plain table name when
	    // FL_SYS_DATAREG has no row for it.
	    String tableId = resolveTableId(dataLayer, table);
	    String dbType = field.getDbTypeName();
	    // Both ids are the current column maximum plus one: with a maximum OBJECTID of 41 the new
	    // row gets 42; the field id is counted over the whole metadata table.
	    String objectId = Integer.toString(getMaxValue(SystemTables.TABLE_METADATA_NAME, "OBJECTID") + 1, 10);
	    String fieldId = Integer.toString(getMaxValue(SystemTables.TABLE_METADATA_NAME, "I_FIELDID") + 1, 10);
	    // The fixed flag values are paired by position with S_ISAUTO, S_ISKEY, S_ALLOWNULL,
	    // S_READONLY and S_CANSHOW.
	    String insertMetaSql = "INSERT INTO " + SystemTables.TABLE_METADATA_NAME
	            + " (OBJECTID,I_VERSION,S_TABLEID,S_FIELDNAME,I_FIELDID,S_FIELDALIASNAME,S_DATATYPE,S_ISAUTO,S_ISKEY,S_ALLOWNULL,S_READONLY,S_CANSHOW)  VALUES (" + objectId + "," + 1 + ",'" + quoteText(tableId) + "'" + ",'" + quoteText(name) + "'" + "," + fieldId + ",'" + quoteText(field.aliasName) + "'" + ",'" + quoteText(dbType) + "'" + ",'否'" + ",'否'" + ",'是'" + ",'否'" + ",'是'" + ")";
	    dataLayer.executeSql(insertMetaSql);

	    field.saveToDatabase(dataLayer);

	    // Lower-casing happens after the SQL and metadata writes, so only the in-memory definition
	    // and everything using this object afterwards see the lower-case name.
	    field.fieldName = field.fieldName.toLowerCase();
	    tableQuery.getLayerDef().addField(field);
	    return true;
	}

	/**
	 * Returns the first S_TABLEID found for this table name, or the name itself when no row
	 * exists.
	 */
	private String resolveTableId(DataProvider dataLayer, String tableName) {
	    String sql = "SELECT S_TABLEID FROM FL_SYS_DATAREG WHERE S_TABLENAME='" + quoteText(tableName) + "'";
	    RowSet rows = dataLayer.queryAll(sql);
	    if (rows != null && rows.getRowCount() > 0) {
	        DataRow row = rows.getRow(0);
	        if (row != null) {
	            return row.getValueAt(0);
	        }
	    }
	    return tableName;
	}

	/**
	 * 转义 SQL 字符串字面量中的单引号
	 */
	private static String quoteText(String value) {
		// Doubles each single quote so the text can sit inside a SQL string literal, so O'Neil
		// becomes O''Neil; null is passed through.
		return value == null ? null : value.replace("'", "''");
	}

	private String resolveTableKey(String tableName) {
	    // Only the database modes look up the table's code; in modes 3 to 6 the table may exist
	    // only as a pending list.
	    if (openStatus == 1 || openStatus == 2) {
	        TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
	        return tableQuery.groupInfo.tableId;
	    }
	    return tableName;
	}

	/**
	 * 使用RowSet查询指定列的最大值
	 */
	private int getMaxValue(String tableName, String columnName) {
		// Queries through the table's own connection when DataManager knows the table, otherwise
		// through the default connection.
		TableQuery tableQuery = DataManager.getInstance().getOrFindTable(tableName);
		DataProvider conn = tableQuery != null ? tableQuery.getDataLayer()
				: DataManager.getInstance().getDefaultConnection();

		String query = "SELECT MAX(" + columnName + ") FROM [" + tableName + "]";
		RowSet rs = conn.queryAll(query);
		if (rs != null && rs.getRowCount() > 0) {
			DataRow dataRowItem = rs.getRow(0);
			// Reads the first column of the first row with getIntLength; a result with no rows
			// gives 0.
			return dataRowItem.getIntLength(0);
		}

		return 0;
	}

	private void initData() {
		Intent intent = getIntent();
		// A missing extra defaults to 1, so the screen opens in "create in table" mode.
		openStatus = intent.getIntExtra("openStatus", 1);
		switch (openStatus) {
		case 1:
		case 3:
		case 5:
			setTitle("创建字段");
			break;
		case 2:
		case 4:
		case 6:
			setTitle("修改字段属性");
			break;
		}
		tableName = intent.getStringExtra("tableName");
		fieldName = intent.getStringExtra("fieldName");
		// Besides returning the field, loadEditingField sets originalField and tableFields.
		field = loadEditingField();

		// New fields start as strings, matching the default length of 150 in setFieldType.
		if (field != null) {
			fieldType = field.dbFieldType;
		} else {
			fieldType = DbFieldType.DB_FIELDTYPE_STRING;
		}
		// Example: a multi-select list "A,B" and a field named B set isReferenced to true; a list
		// without a comma is treated as one entry.
		if(tableFields != null) {
			String s = tableFields.getMultiSelectFields();
			List<String> fields = new ArrayList<>();
			if (s.contains(",")) {
				String[] fieldArray = s.split(",");
				fields = Arrays.asList(fieldArray);
			} else {
				fields.add(s);
			}
			for (int i = 0; i < fields.size(); i++) {
				String sf = fields.get(i);
				if (sf.equals(field.fieldName)) {
					isReferenced = true;
					break;
				}
			}
		}
		// Excel original fields get their own title because they can only be viewed.
		if (openStatus == 6
				&& containsFieldName(CreateLayerByExcelActivity.originalFieldList, field.fieldName)) {
			setTitle("字段信息");
		}
	}

	/**
	 * 加载要编辑的字段定义，根据不同打开状态从相应的数据源查找并返回字段副本
	 *
	 * @return 要编辑的 FieldDef 副本或 null
	 */
	private FieldDef loadEditingField() {
		// Returns a clone of the source field so that edits stay off the source until save, and
		// keeps the source in originalField; non-edit modes return null.
		FieldDef loaded = null;
		if (isEditMode()) {
			if (openStatus == 2) {
				TableQuery tableQuery = DataManager.getInstance().getOrFindTable(tableName);
				if (tableQuery != null) {
					tableFields = tableQuery.getLayerDef();
					loaded = tableFields.getField(fieldName);
				}
			} else if (openStatus == 4) {
				// Mode 4 matches names in the pending layer list case-insensitively and takes the
				// first match.
				for (FieldDef field : CreateLayerActivity.layerFields) {
					if (field.fieldName.equalsIgnoreCase(fieldName)) {
						// 未指定表名时直接返回列表中的字段
						if (TextUtils.isEmpty(tableName)) {
							// Without a table name the list object itself is returned, not a
							// clone, and originalField is not set, so validateForm edits the list
							// entry directly.
							tableFields = null;
							return field;
						}
						tableFields = DataManager.getInstance().getTableByName(field.tableName).getLayerDef();
						loaded = field;
						break;
					}
				}
			} else if (openStatus == 6) {
				for (FieldDef field : CreateLayerByExcelActivity.fieldList) {
					if (field.fieldName.equalsIgnoreCase(fieldName)) {
						// 未指定表名时直接返回列表中的字段
						if (TextUtils.isEmpty(tableName)) {
							tableFields = null;
							return field;
						}
						// Mode 6 does the same lookup in the Excel import field list, loading the
						// table definition when the entry has a table name.
						tableFields = DataManager.getInstance().getTableByName(field.tableName).getLayerDef();
						loaded = field;
						break;
					}
				}
			}
		}

		// A failed clone falls back to the source object, which then serves as both working copy
		// and original.
		if (loaded != null) {
			originalField = loaded;
			try {
				// Also assigns the clone to the field member, so `field` is already set before
				// initData assigns the return value.
				return field = (FieldDef) loaded.clone();
			} catch (Exception e) {
				e.printStackTrace();
				return loaded;
			}
		}

		return loaded;
	}

	/**
	 * Example: "[C_DOMAINNAME]=''tree'' AND I_JB=3" is split on AND in any case; the first
	 * part gives the name tree, stored in dictionaryName, and the result is "tree级别=3".
	 */
	private String parseDictionaryName(FieldDef field) {
		String fieldName = "";

		if (!TextUtils.isEmpty(field.codeTableWhere)) {
			String[] dictionaries = field.codeTableWhere.split("(?i)\\bAND\\b");

			if (dictionaries.length > 0) {
				String[] dictinfo = dictionaries[0].trim().split("=");
				// Takes the text after the first "=" of the first part and strips every quote; a
				// first part without "=" (LIKE, IN) gives an empty name, as FieldDef.getFilterText.
				fieldName = dictinfo.length > 1 ? dictinfo[1].replace("'", "") : "";
				dictionaryName = fieldName;
			}
			// Only the second AND part is added to the display; further parts are ignored.
			if (dictionaries.length > 1) {
				fieldName += (dictionaries[1].trim().replaceAll("(?i)I_JB", "级别"));
			}
		}

		return fieldName;
	}

	/**
	 * Compares names exactly and case-sensitively, returning the first registered dictionary that
	 * matches, or null.
	 */
	private Dictionary2 findDictionary(String dictionaryName) {
		for (Dictionary2 dict : DataManager.getInstance().getDataFileRegistry().getDictionaries()) {
			if (dictionaryName.equals(dict.getName())) {
				return dict;
			}
		}

		return null;
	}

	/**
	 * Maps storage types to form data types; any unlisted type maps to FIELD_TYPE_STRING.
	 */
	public static FieldType toDataType(DbFieldType dbFieldType) {
		FieldType dataFieldType;
		switch (dbFieldType) {
		case DB_FIELDTYPE_INTEGER:
			dataFieldType = FieldType.FIELD_TYPE_INTEGER;
			break;
		case DB_FIELDTYPE_DOUBLE:
			dataFieldType = FieldType.FIELD_TYPE_DOUBLE;
			break;
		case DB_FIELDTYPE_DATETIME:
			dataFieldType = FieldType.FIELD_TYPE_DATE_AND_TIME;
			break;
		case DB_FIELDTYPE_DATE:
			dataFieldType = FieldType.FIELD_TYPE_DATE;
			break;
		case DB_FIELDTYPE_STRING:
			dataFieldType = FieldType.FIELD_TYPE_STRING;
			break;
		case DB_FIELDTYPE_TIME:
			dataFieldType = FieldType.FIELD_TYPE_TIME;
			break;
		case DB_FIELDTYPE_BLOB:
			dataFieldType = FieldType.FIELD_TYPE_BLOB;
			break;
		default:
			dataFieldType = FieldType.FIELD_TYPE_STRING;
			break;
		}
		return dataFieldType;
	}

	/**
	 * 从编辑框中解析小数点位到数值类型，解析失败返回 0
	 */
	private int parseDigits() {
		// Empty or non-numeric text gives 0, so a hidden digits row with no value saves 0 decimal
		// digits.
		String digit = digitsView.getText().toString().trim();
		if (!TextUtils.isEmpty(digit)) {
			try {
				return Integer.parseInt(digit);
			} catch (Exception ex) {
				ex.getStackTrace();
			}
		}

		return 0;
	}
}
