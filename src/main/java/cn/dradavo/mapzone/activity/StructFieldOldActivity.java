/*
 * Edits the properties of one table field (name, alias, type, length, decimal digits and an
 * optional dictionary with a level filter) in a mode read from the intent's openStatus. Mode 1
 * adds to an existing table, 2 edits an existing table field, 3 adds to the static
 * CreateLayerActivity.layerFields list and 4 edits an entry of it. onCreate_try runs initData,
 * which loads the field in modes 2 and 4, then the title bar, then initViews, which fills the
 * widgets from that field. On confirm or the add button, saveField calls validateInput to copy
 * widget values into field and then persists them by mode; mode 1 uses SQL ALTER TABLE plus a
 * metadata insert. Text watchers, popups and the dictionary dialog set the shared modified flag
 * and dictionary state that validateInput and confirmExit later read.
 */
package cn.dradavo.mapzone.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.DownPopup;

import com.draderio.mapzone.mzform.panel.TreeDicListAdapter;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import schema.FieldBuilder;
import schema.FieldSetBuilder;
import constants.AppConstants;
import data.DataManager;
import data.DataRow;
import data.DbFieldType;
import data.FieldDef;
import data.FieldType;
import data.RowSet;
import data.RowStore;
import data.TableQuery;
import app.data.DataProvider;
import app.dialog.Dialogs;
import app.dictionary.SelectDictionaryDialog;
import dictionary.Dictionary2;
import app.data.DataLayer;
import app.layer.FeatureLayer;
import app.util.Logger;
import app.ranking.SystemTables;

/**
 * @remark 功能：该页面为新增字段属性设定 页面
 *
 */
public class StructFieldOldActivity extends MzTitleBarActivity {

	/**
	 * 0:字段设置默认界面启动 1.字段新增启动 2.字段修改启动 3.图层新增启动 4.图层新增字段启动
	 */
	// 判断页面为图层新增 还是图层修改
	private int openStatus;
	// 从 Intent 获取的数据表名称
	private String tableName;

	// 从 Intent 获取的数据字段名称
	private String fieldName;

	// 当前编辑的数据字段
	public FieldDef field;

	// 增加按钮
	private TextView addButton;
	// 判断字段是否被修改过
	private boolean modified;
	private EditText nameEdit, aliasEdit;
	private TextView typeText;
	private EditText lengthEdit;
	private TextView digitsText;
	private CheckBox dictCheck;
	private TextView dictText;
	/**
	 * Type chosen in the type popup or taken from the loaded field; setFieldType keeps it in step
	 * with typeText, the default length and the decimal-digits row, and validateInput copies it
	 * into the field.
	 */
	private DbFieldType fieldType;
	// 判断别名输入是否存在光标
	private boolean aliasFocused;
	/**
	 * Text shown beside the dictionary checkbox, kept here so that unchecking and rechecking the
	 * box restores the last dictionary label instead of the placeholder.
	 */
	public String dictDisplay = "";
	/**
	 * 字典选中时的关联关系值，保存字段时写入字段定义
	 */
	// relationFilter 字典级别过滤条件
	public String relationFilter;
	/**
	 * Relation index and group are set only by the dictionary dialog; validateInput applies them
	 * to the field only when both are non-empty, and parses the index as an integer.
	 */
	public String relationIndex;
	public String relationGroup;
	/**
	 * 字典选中后，记录数据
	 */
	private String domainName = "";
	/**
	 * Dictionary picked in the dialog, or found by name when an existing field is loaded; its name
	 * becomes codeTablePk on save.
	 */
	private Dictionary2 dictionary;
	private TreeDicListAdapter fieldPanel;
	private String domainWhere;// 字典WHERE条件 ：需要判断是常规型，关联型、层级型
	private ListView dictList;
	/**
	 * Shows the field's position in the table's field list; it is only filled and updated in mode
	 * 2.
	 */
	private TextView serialText;

	/**
	 * Once the alias box has taken focus, the name box stops mirroring its text into the alias;
	 * the flag is reset only after a successful add.
	 */
	private View.OnFocusChangeListener aliasFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				aliasFocused = true;
			}
		}
	};
	private TextWatcher nameWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// While the alias has never been focused, each change to the name is copied into the
			// alias, so a new field gets an alias equal to its name by default.
			if (!aliasFocused) {
				aliasEdit.setText(s);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private TextWatcher aliasWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shared by the alias and length boxes, so editing either one marks the form as
			// changed and makes confirmExit ask before leaving.
			modified = true;
		}
	};
	private SafeCheckedChangeListener dictCheckListener = new SafeCheckedChangeListener() {
		@Override
		public void onCheckedChanged_try(CompoundButton buttonView, boolean isChecked) {
			// Any toggle counts as a change, including the automatic uncheck that setFieldType
			// does for non-string types.
			modified = true;
			View view = findViewById(R.id.templayer_feild_choesedic);
			if (isChecked) {
				if (TextUtils.isEmpty(dictDisplay)) {
					dictText.setText("字典项目列表");
				} else {
					dictText.setText(dictDisplay);
				}
				dictList.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
				dictText.setVisibility(View.VISIBLE);
			} else {
				// 获取dictText当前展示的数据，下次选中字典的时候，恢复原来展示的内容
				dictDisplay = dictText.getText().toString();
				dictText.setText("");
				view.setVisibility(View.INVISIBLE);
				dictText.setVisibility(View.INVISIBLE);
				dictList.setVisibility(View.INVISIBLE);
			}
		}
	};

	private void initTitleBar() {
		// Closing from the title bar goes through the same unsaved-changes check as the back key.
		setCloseListen(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				confirmExit();
			}
		});
		setTitle("字段属性");
		// 添加右侧菜单
		addMenuButton("确定", new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				// The screen closes only when saveField accepts the input; on a validation or
				// duplicate error it stays open with the message shown.
				if (saveField()) {
					finish();
				}
			}
		});
	}

	private void initViews() {
		addButton = findViewById(R.id.templayer_feild_add);
		nameEdit = (EditText) findViewById(R.id.templayer_feildname);
		aliasEdit = (EditText) findViewById(R.id.templayer_feildalias);
		typeText = (TextView) findViewById(R.id.templayer_feildtype);
		lengthEdit = (EditText) findViewById(R.id.templayer_feildlength);
		digitsText = (TextView) findViewById(R.id.templayer_feildnumberdigits);
		dictCheck = (CheckBox) findViewById(R.id.templayer_usedictionary);
		dictText = (TextView) findViewById(R.id.templayer_feilddictionary);
		dictCheck.setOnCheckedChangeListener(dictCheckListener);
		dictList = (ListView) findViewById(R.id.templayer_feild_showdiclist);

		// 光标处理
		nameEdit.addTextChangedListener(nameWatcher);
		aliasEdit.addTextChangedListener(aliasWatcher);
		lengthEdit.addTextChangedListener(aliasWatcher);
		aliasEdit.setOnFocusChangeListener(aliasFocusListener);

		// 调整字段序号
		ImageView iv = findViewById(R.id.reduce_arrow_iv);
		ImageView iv1 = findViewById(R.id.add_arrow_iv);
		serialText = findViewById(R.id.xuhao_tv);
		// Reordering arrows and the position number are only wired when editing an existing table
		// field; other modes leave them without listeners.
		if (openStatus == 2) {
			iv.setOnClickListener(clickListener);
			iv1.setOnClickListener(clickListener);

			TableQuery dmFile = DataManager.getInstance().getTableByName(tableName);
			// The position is the index of this very FieldDef object in the table's layer
			// definition list, so it relies on loadField having returned that same instance.
			int serialNumber = dmFile.getLayerDef().getFields().indexOf(field);
			serialText.setText(serialNumber + "");
		}

		// 字典项目列表
		fieldPanel = new TreeDicListAdapter(getBaseContext(), null, 48, false, 24);
		// The adapter starts with no items; applyDictionary fills it when a dictionary is chosen
		// or loaded.
		dictList.setAdapter(fieldPanel);
		// 字段名称 默认字段名称可编辑
		applyReadOnly();
		// 点击新增默认值赋值部分
		fillFields();

	}

	/**
	 * @return 验证输入是否重复
	 */
	private boolean hasFieldName(String fieldName) {
		/**
		 * 获取当前选中的表名
		 */
		TableQuery dataTable = DataManager.getInstance().getOrFindTable(tableName);
		// Checks the live layer definition, so a name counts as taken when getField finds it; a
		// table that cannot be found means no clash.
		if (dataTable == null) {
			return false;
		}
		if (dataTable.getLayerDef().getField(fieldName) == null) {
			return false;
		}
		return true;
	}

	private boolean containsName(List<FieldDef> con, String fieldName) {
		for (FieldDef curFieldDef : con) {
			// Comparison ignores case, so ABC and abc count as the same name for a layer still
			// being defined.
			if (curFieldDef.fieldName.equalsIgnoreCase(fieldName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike containsAlias, this uses exact, case-sensitive matching against the table's field
	 * definitions.
	 */
	private boolean hasAliasInTable(String aliasName) {
		/**
		 * 获取当前选中的表名
		 */
		TableQuery dataTable = DataManager.getInstance().getOrFindTable(tableName);
		/**
		 * 获取表中字段对象
		 */
		ArrayList<FieldDef> curFieldDefs = dataTable.getFieldDefs();
		for (FieldDef temFieldDef : curFieldDefs) {
			if (temFieldDef.aliasName.equals(aliasName)) {
				return true;
			}
		}
		return false;
	}

	private boolean containsAlias(List<FieldDef> con, String aliasName) {
		for (FieldDef curFieldDef : con) {
			if (curFieldDef.aliasName.equalsIgnoreCase(aliasName)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 赋默认值
	 * 1.字段新增启动[无默认值] 2.字段修改启动
	 */
	private void fillFields() {

		// 字段的编辑类型
		setFieldType(fieldType);
		// Only edit modes load a field, so a new field keeps empty boxes plus the defaults from
		// setFieldType. setFieldType runs first so the stored length and digits written below
		// replace its defaults; setting the name also mirrors into the alias, which the following
		// alias setText then overwrites.
		if (field != null) {
			// 字段名称
			nameEdit.setText(field.fieldName);
			// 设置光标移动
			nameEdit.setSelection(Math.max(0, field.fieldName.length()));
			// 别名
			aliasEdit.setText(field.aliasName);
			// 字段的长度
			lengthEdit.setText(Integer.toString(field.maxLength));
			// 小数位数
			digitsText.setText(Integer.toString(field.decimalDigits));
			// 字典
			loadDictState();
		}
	}

	/**
	 * Runs validateInput first, which writes the widget values into field and creates it when
	 * null, then persists according to openStatus. Mode 1 checks name and alias against the table,
	 * adds the column and metadata, and for geometry tables also registers the field with the
	 * layer's field set builder. Mode 2 saves the edited definition through the default
	 * connection. Mode 3 appends to the shared new-layer list; in mode 4 validateInput has already
	 * written into the object held by that list.
	 */
	private boolean saveField() {
		setActionInfo("设置字段属性保存");
		if (!validateInput()) {
			return false;
		}
		switch (openStatus) {
		case 1:
			if (hasFieldName(field.fieldName)) {
				Toast.makeText(StructFieldOldActivity.this, "字段名已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (hasAliasInTable(field.aliasName)) {
				Toast.makeText(StructFieldOldActivity.this, "字段别名已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}

			addColumn(field);
			TableQuery createTable = DataManager.getInstance().getTableByName(tableName);
			// Geometry tables also need the field on a field set builder, taken from the map's
			// feature layer when one is found, otherwise from the table's own store when it is a
			// DataLayer.
			if (createTable.isGeometry()) {
				FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayer(tableName);
				FieldSetBuilder builder = null;
				if (layer == null) {
					TableQuery curTable = DataManager.getInstance().getTableByName(tableName);
					if (curTable != null) {
						RowStore store = curTable.getLayer();
						if (store != null && store instanceof DataLayer) {
							DataLayer dataLayer = (DataLayer) store;
							builder = (FieldSetBuilder) dataLayer.getFieldSetBuilder();
						}
					}
				} else {
					builder = (FieldSetBuilder) layer.getDataLayer().getFieldSetBuilder();
				}
				if (builder == null) {
					Toast.makeText(StructFieldOldActivity.this, tableName + "表获取失败，请确认表是否存在!", Toast.LENGTH_SHORT)
							.show();
					return false;
				}
				FieldBuilder addBuilder = new FieldBuilder();// 属性管理网格构造器

				String curFieldName = field.fieldName;
				String aliasName = field.aliasName;

				// fieldLength maps the database type to the integer passed to setType; for example
				// DB_FIELDTYPE_INTEGER gives 4.
				int fieldType = fieldLength(field.dbFieldType);
				int length = field.maxLength;
				int decimalDigits = field.decimalDigits;

				addBuilder.setName(curFieldName);
				addBuilder.setAliasName(aliasName);
				addBuilder.setType(fieldType);
				addBuilder.setLength(length);
				addBuilder.setDecimalDigits(decimalDigits);
				builder.addField(addBuilder);
			}

			break;
		case 2:
			/**
			 * 将字段保存到数据库中
			 */
			DataProvider defaultConnection = DataManager.getInstance().getDefaultConnection();
			field.saveToDatabase(defaultConnection);
			break;
		case 3:

			// Fields of a layer being defined exist only in this list, so duplicates are checked
			// against it case-insensitively rather than against a database table.
			if (containsName(CreateLayerActivity.layerFields, field.fieldName)) {
				Toast.makeText(StructFieldOldActivity.this, "字段名已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (containsAlias(CreateLayerActivity.layerFields, field.aliasName)) {
				Toast.makeText(StructFieldOldActivity.this, "字段别名已存在，请修改后再保存。", Toast.LENGTH_SHORT).show();
				return false;
			}
			/**
			 * 新建图层的字段新增
			 */
			CreateLayerActivity.layerFields.add(field);
			break;
		}
		return true;
	}

	// 字段类型选择
	public void chooseFieldType(View anchor) {
		// Labels are built from the same list in the same order, so the popup position arg2
		// indexes straight back into types.
		final ArrayList<DbFieldType> types = buildTypeList();
		final ArrayList<String> items = buildTypeLabels(types);
		new DownPopup(this, 5, anchor, items, null, new SafeItemClickListener() {
			@Override
			public void onItemClick_try(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				modified = true;
				setFieldType(types.get(arg2));
			}
		}).showAtTopRight();

	}

	/**
	 * Besides storing the type, this unchecks the dictionary box for anything but strings and
	 * fills a default length only when the box is empty: 150 for strings, 50 otherwise. It shows
	 * the decimal-digits row only for doubles and resets digits to 2 each time. Example: choosing
	 * DOUBLE with an empty length box sets length 50 and digits 2.
	 */
	private void setFieldType(DbFieldType fieldType) {
		this.fieldType = fieldType;
		if (fieldType != DbFieldType.DB_FIELDTYPE_STRING) {
			dictCheck.setChecked(false);// 非字符串类型 关闭 使用字典
		}
		typeText.setText(typeLabel(fieldType));
		if (TextUtils.isEmpty(lengthEdit.getText().toString())) {
			if (fieldType == DbFieldType.DB_FIELDTYPE_STRING) {
				lengthEdit.setText(String.valueOf(150));
			} else {
				lengthEdit.setText(String.valueOf(50));
			}
		}
		if (fieldType != DbFieldType.DB_FIELDTYPE_DOUBLE) {
			findViewById(R.id.templayer_numberdigits_ll).setVisibility(View.GONE);// 非浮点型页面隐藏
		} else {
			findViewById(R.id.templayer_numberdigits_ll).setVisibility(View.VISIBLE);
			digitsText.setText("2");
		}

	}

	/**
	 * Adds the column in four steps. It runs ALTER TABLE on the table's own provider, then looks
	 * up the table id in FL_SYS_DATAREG, falling back to the table name. It then inserts a
	 * metadata row whose OBJECTID and I_FIELDID are each the current maximum plus one, and finally
	 * saves the definition and adds it to the in-memory layer definition. Returns false only when
	 * the table cannot be found, before any SQL runs.
	 */
	private boolean addColumn(FieldDef curFieldDef) {
		// 表名称
		String curTableName = curFieldDef.tableName;
		// 字段名称
		String fieldName = curFieldDef.fieldName;
		// 字段类型
		String type = sqlTypeOf(curFieldDef);
		// 获取
		TableQuery dmFile = DataManager.getInstance().getOrFindTable(curTableName);
		if (dmFile == null) {
			return false;
		}
		DataProvider dataProvider = dmFile.getDataLayer();

		String curSql = "ALTER TABLE '" + escapeLiteral(curTableName) + "' ADD COLUMN " + quoteIdentifier(fieldName) + " "
				+ type;
		dataProvider.executeSql(curSql);

		// 根据tableName 获取表中的唯一id，查不到时使用表名称
		String tableId = curTableName;
		RowSet openDataTable = dataProvider.queryAll(
				"SELECT S_TABLEID FROM FL_SYS_DATAREG WHERE S_TABLENAME='" + escapeLiteral(curTableName) + "'");

		if (null != openDataTable && openDataTable.getRowCount() > 0) {
			DataRow dataRow = openDataTable.getRow(0);
			if (dataRow != null) {
				tableId = dataRow.getValueAt(0);
			}
		}

		String dbDataType = curFieldDef.getDbTypeName();

		// Example: if the metadata table's largest OBJECTID is 41, the new row gets 42; when
		// queryMaxValue finds no rows it gives 0, so the new value is 1.
		String MATADATAID = Integer.toString(queryMaxValue(SystemTables.TABLE_METADATA_NAME, "OBJECTID") + 1, 10);

		String MATADATAFIELDID = Integer.toString(queryMaxValue(SystemTables.TABLE_METADATA_NAME, "I_FIELDID") + 1, 10);

		// 插入字段元数据
		String sql = "INSERT INTO " + SystemTables.TABLE_METADATA_NAME
				+ " (OBJECTID,I_VERSION,S_TABLEID,S_FIELDNAME,I_FIELDID,S_FIELDALIASNAME,S_DATATYPE,S_ISAUTO,S_ISKEY,S_ALLOWNULL,S_READONLY,S_CANSHOW) "
				+ " VALUES (" + MATADATAID + ",1,'" + escapeLiteral(tableId) + "','" + escapeLiteral(fieldName) + "',"
				+ MATADATAFIELDID + ",'" + curFieldDef.aliasName.replace("'", "''") + "','" + dbDataType
				+ "','否','否','是','否','是')";

		dataProvider.executeSql(sql);

		curFieldDef.saveToDatabase(dataProvider);
		dmFile.getLayerDef().addField(curFieldDef);
		return true;
	}

	/**
	 * Doubles single quotes so the value can sit inside a single-quoted SQL literal, for example
	 * a'b becomes a''b; null passes through as null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Wraps the name in double quotes and doubles any embedded double quote, so SQL reads it as
	 * one identifier.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	// 字段创建时使用
	private String sqlTypeOf(FieldDef fd) {
		String type = "VARCHAR(50)";
		switch (fd.dbFieldType) {
		case DB_FIELDTYPE_DATE:
		case DB_FIELDTYPE_DATETIME:
			type = "VARCHAR(50)";
			break;
		case DB_FIELDTYPE_DOUBLE:
			type = "DOUBLE";
			break;
		case DB_FIELDTYPE_INTEGER:
			type = "INTEGER";
			break;
		case DB_FIELDTYPE_STRING:
			type = "VARCHAR(" + fd.maxLength + ")";
			break;
		default:
			type = "VARCHAR(" + fd.maxLength + ")";
			break;
		}
		return type;
	}

	/**
	 * 验证输入合法性
	 */
	private boolean validateInput() {
		// 字段名称
		String nameStr = nameEdit.getText().toString().trim();
		// 别名
		String aliasStr = aliasEdit.getText().toString().trim();

		// 字段长度
		String lengthStr = lengthEdit.getText().toString().trim();

		// 字段名称不可以为空
		if (TextUtils.isEmpty(nameStr)) {
			Dialogs.getInstance();
			Dialogs.showShortToast(StructFieldOldActivity.this, "字段名不可以为空");
			return false;
		}

		// 别名 不可以为空
		if (TextUtils.isEmpty(aliasStr)) {
			Dialogs.getInstance();
			Dialogs.showShortToast(StructFieldOldActivity.this, "字段别名不可以为空");
			return false;
		}

		// 长度只可为数字
		if (TextUtils.isEmpty(lengthStr) || !TextUtils.isDigitsOnly(lengthStr)) {
			Dialogs.getInstance();
			Dialogs.showShortToast(StructFieldOldActivity.this, "字段长度只可为数字");
			return false;
		}

		// A new FieldDef is created only after all three checks pass; its tableId comes from
		// resolveDomainTable.
		if (field == null) {
			field = new FieldDef();
			field.tableName = tableName;
			field.tableId = resolveDomainTable(field.tableName);
		}
		// 需要保存到对象中的值
		field.fieldName = nameStr;
		field.aliasName = aliasStr;
		field.dbFieldType = fieldType;
		field.fieldType = toStorageType(fieldType);
		// The parse relies on the digits-only check above.
		field.maxLength = Integer.parseInt(lengthStr);

		// 小数位数
		field.decimalDigits = parseDigits();
		// Dictionary settings are written only when the box is checked and a where clause exists.
		// Otherwise all code-table and relation settings are cleared, so unchecking the box
		// removes the dictionary from the field on save.
		if (dictCheck.isChecked() && !TextUtils.isEmpty(domainWhere)) {
			field.forceDictionary = false;
			field.codeTablePk = dictionary != null ? dictionary.getName() : field.codeTablePk;
			field.codeTableWhere = domainWhere;
			if (!TextUtils.isEmpty(relationIndex) && !TextUtils.isEmpty(relationGroup)) {
				field.setRelationGroup(relationGroup);
				field.setRelationIndex(Integer.valueOf(relationIndex));
			}
		} else {
			field.mask = "";
			field.codeTablePk = "";
			field.codeTableWhere = "";
			field.setRelationGroup("");
			field.setRelationIndex(0);
		}

		return true;
	}

	/**
	 * 新增和修改模式下取字段所属表的id，其他模式直接使用表名称
	 */
	private String resolveDomainTable(String tableName) {
		// Modes 1 and 2 work on a registered table, so its group tableId is used; other modes use
		// the table name itself.
		if (openStatus != 1 && openStatus != 2) {
			return tableName;
		}
		return DataManager.getInstance().getTableByName(tableName).groupInfo.tableId;
	}

	/**
	 * 确认是否退出页面，防止添加的数据丢失
	 */
	private void confirmExit() {
		// 新增字段或字段已修改时需要确认
		if (field == null || modified) {
			// The check runs for a new field or any change, but when both name and alias are blank
			// there is nothing to lose and the screen closes directly.
			String nameStr = nameEdit.getText().toString().trim();
			String aliasStr = aliasEdit.getText().toString().trim();

			if (TextUtils.isEmpty(nameStr) && TextUtils.isEmpty(aliasStr)) {
				finish();
			} else {
				Dialogs.getInstance();
				Dialogs.showChoiceMessage(this, AppConstants.appName, "字段编辑中，确认要返回吗？", false,
						new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View view, Dialog d) {
						d.dismiss();
						// Any button other than cancel confirms leaving.
						if (view.getId() != R.id.dialog_cancel) {
							finish();
						}
					}
				});
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_structfield_old_content);

		setActionInfo("执行字段属性");
		// initData must run before initViews, because the view setup reads openStatus, field and
		// fieldType.
		initData();
		initTitleBar();
		initViews();
		// Filling the boxes in initViews fires the text watchers, which mark the form modified, so
		// the flag is reset here after setup.
		modified = false;
		// 设置日志记录
		Logger.log("StructFieldActivity，执行字段属性");
	}

	private void applyReadOnly() {
		// Add modes show the add button, which saves and resets the form for another field. Edit
		// modes make name, type and digits non-focusable and non-clickable.
		if (isAddMode()) {
			addButton.setVisibility(View.VISIBLE);
			// 增加设置增加键的响应事件
			addButton.setOnClickListener(clickListener);
		}

		if (isEditMode()) {
			nameEdit.setFocusable(false);
			nameEdit.setClickable(false);
			typeText.setFocusable(false);
			typeText.setClickable(false);

			digitsText.setFocusable(false);
			digitsText.setClickable(false);
		}
	}

	/* 号码保留位数列表 */
	public void chooseFieldNumberdigits(View anchor) {
		// Offers 1 to 8 decimal places; the loop stops before 9.
		final ArrayList<String> digits = new ArrayList<String>();

		int value = 1;
		while (value < 9) {
			digits.add(value + "");
			value++;
		}
		new DownPopup(this, 5, anchor, digits, null, new SafeItemClickListener() {
			@Override
			public void onItemClick_try(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				modified = true;
				digitsText.setText(digits.get(arg2));
			}
		}).showAtTopRight();
	}

	private boolean isAddMode() {
		return openStatus == 1 || openStatus == 3;
	}

	private boolean isEditMode() {
		return openStatus == 2 || openStatus == 4;
	}

	// 初始化活动页面所需数据
	private void initData() {
		Intent intent = getIntent();
		// A missing openStatus defaults to 1, adding a field to an existing table.
		openStatus = intent.getIntExtra("openStatus", 1);
		tableName = intent.getStringExtra("tableName");
		fieldName = intent.getStringExtra("fieldName");
		field = loadField();

		// Without a loaded field, the form starts as a string type.
		if (field != null) {
			fieldType = field.dbFieldType;
		} else {
			fieldType = DbFieldType.DB_FIELDTYPE_STRING;
		}
	}

	/**
	 * 根据模式（新增、修改）获取字段
	 */
	private FieldDef loadField() {
		// Only modes 2 and 4 load anything: mode 2 reads the table's layer definition, and mode 4
		// searches the new-layer list ignoring case. null means the form describes a new field.
		if (!isEditMode()) {
			return null;
		}
		if (openStatus == 2) {
			TableQuery dataTable = DataManager.getInstance().getOrFindTable(tableName);
			if (dataTable != null) {
				return dataTable.getLayerDef().getField(fieldName);
			}
		} else if (openStatus == 4) {
			for (FieldDef temp : CreateLayerActivity.layerFields) {
				if (temp.fieldName.equalsIgnoreCase(fieldName)) {
					return temp;
				}
			}
		}
		return null;
	}

	private ArrayList<DbFieldType> buildTypeList() {
		ArrayList<DbFieldType> types = new ArrayList<DbFieldType>();
		types.add(DbFieldType.DB_FIELDTYPE_STRING);
		types.add(DbFieldType.DB_FIELDTYPE_INTEGER);
		types.add(DbFieldType.DB_FIELDTYPE_DOUBLE);
		types.add(DbFieldType.DB_FIELDTYPE_DATE);
		types.add(DbFieldType.DB_FIELDTYPE_DATETIME);

		return types;
	}

	private ArrayList<String> buildTypeLabels(ArrayList<DbFieldType> types) {
		ArrayList<String> typeStrs = new ArrayList<String>();
		for (DbFieldType type : types) {
			typeStrs.add(typeLabel(type));
		}
		return typeStrs;
	}

	private Dictionary2 findDictionary(String name) {
		// Exact, case-sensitive name match over the registry's dictionaries; returns null when
		// none matches.
		for (Dictionary2 curDic : DataManager.getInstance().getDataFileRegistry().getDictionaries()) {
			if (name.equals(curDic.getName())) {
				return curDic;
			}
		}
		return null;
	}

	SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			switch (v.getId()) {
			case R.id.templayer_feild_add:
				// 批量添加字段属性
				if (saveField()) {
					Toast.makeText(StructFieldOldActivity.this.context, "增加字段成功", Toast.LENGTH_SHORT).show();
					field = null;
					dictionary = null;
					domainName = "";
					dictDisplay = "";
					relationFilter = "";
					relationGroup = "";
					relationIndex = "";
					domainWhere = "";
					aliasFocused = false;
					/**
					 * 再次回到新增状态
					 */
					setFieldType(DbFieldType.DB_FIELDTYPE_STRING);
					nameEdit.setText("");
					aliasEdit.setText("");
					dictText.setText("");
					nameEdit.requestFocus();
					dictCheck.setChecked(false);
					fieldPanel.setItems(new ArrayList<>());
				}
				break;
			case R.id.reduce_arrow_iv:

				// Moves the field one place earlier in the in-memory list and swaps the two
				// fields' I_FIELDID values in the metadata. Example: with this field at index 3
				// and its neighbour at 2, the neighbour gets 3 and this field gets 2. Names are
				// compared upper-cased; at index 0 nothing changes.
				TableQuery dmFile = DataManager.getInstance().getTableByName(tableName);

				int serialNumber = dmFile.getLayerDef().getFields().indexOf(field);

				if (serialNumber > 0) {
					ArrayList<FieldDef> fieldDef = dmFile.getLayerDef().getFields();
					// 更改前是序号的字段名称
					String fieldName = fieldDef.get(serialNumber - 1).fieldName.toUpperCase();
					dmFile.getLayerDef().getFields().remove(StructFieldOldActivity.this.field);
					dmFile.getLayerDef().getFields().add(serialNumber - 1, StructFieldOldActivity.this.field);
					serialText.setText((serialNumber - 1) + "");

					// 交换两个字段在元数据表中的序号
					StringBuilder sqlStr = new StringBuilder();
					sqlStr.append("UPDATE " + SystemTables.TABLE_METADATA_NAME + "  SET  ");
					sqlStr.append("I_FIELDID  =  CASE  ");
					sqlStr.append(" WHEN S_FIELDNAME = '" + escapeLiteral(fieldName) + "' THEN  '" + serialNumber + "'");
					sqlStr.append(" WHEN S_FIELDNAME = '"
							+ escapeLiteral(StructFieldOldActivity.this.field.fieldName.toUpperCase())
							+ "' THEN  '" + (serialNumber - 1) + "'");
					sqlStr.append("  ELSE  I_FIELDID END");

					sqlStr.append(" WHERE S_TABLEID =  '" + escapeLiteral(dmFile.groupInfo.tableId) + "'");
					dmFile.getDataLayer().executeSql(sqlStr.toString());
				}
				break;
			case R.id.add_arrow_iv:
				TableQuery dmFile_1 = DataManager.getInstance().getTableByName(tableName);

				int serialNumber_1 = dmFile_1.getLayerDef().getFields().indexOf(field);

				// At the last index nothing moves. Otherwise this mirrors the step above: the
				// following field takes this field's index, and this field takes that index plus
				// one.
				if (serialNumber_1 == dmFile_1.getLayerDef().getFields().size() - 1) {
					Toast.makeText(StructFieldOldActivity.this, "已经是最后一个序号", Toast.LENGTH_LONG).show();
					return;
				}

				ArrayList<FieldDef> fieldDef_1 = dmFile_1.getLayerDef().getFields();
				// 更改前是序号的字段名称
				String fieldName_1 = fieldDef_1.get(serialNumber_1 + 1).fieldName.toUpperCase();
				dmFile_1.getLayerDef().getFields().remove(StructFieldOldActivity.this.field);
				dmFile_1.getLayerDef().getFields().add(serialNumber_1 + 1, StructFieldOldActivity.this.field);
				serialText.setText((serialNumber_1 + 1) + "");

				// 交换两个字段在元数据表中的序号
				StringBuilder rightSqlStr = new StringBuilder();
				rightSqlStr.append("UPDATE " + SystemTables.TABLE_METADATA_NAME + "  SET  ");
				rightSqlStr.append("I_FIELDID  =  CASE  ");
				rightSqlStr.append(" WHEN S_FIELDNAME = '" + escapeLiteral(fieldName_1) + "' THEN  '" + serialNumber_1 + "'");
				rightSqlStr.append(" WHEN S_FIELDNAME = '"
						+ escapeLiteral(StructFieldOldActivity.this.field.fieldName.toUpperCase())
						+ "' THEN  '" + (serialNumber_1 + 1) + "'");
				rightSqlStr.append("  ELSE  I_FIELDID END");

				rightSqlStr.append(" WHERE S_TABLEID =  '" + escapeLiteral(dmFile_1.groupInfo.tableId) + "'");
				dmFile_1.getDataLayer().executeSql(rightSqlStr.toString());
				break;
			}
		}
	};

	/**
	 * 字典选择
	 * 
	 * @param anchor
	 */
	public void chooseDictionary(View anchor) {
		// 当选择字典的时候，隐藏键盘
		InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard opened for the name box before the picker appears.
		inputManager1.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);

		int size = DataManager.getInstance().getDataFileRegistry().getDictionaries().size();
		// 当前无字典时进行提示
		if (size <= 0) {
			Dialogs.getInstance();
			Dialogs.showChoiceMessage(anchor.getContext(), AppConstants.appName,
					"当前数据中没有字典！是否进入字典管理页面", false, new Dialogs.SafeClickListener() {

						@Override
						public void onClickListener_try(View view, Dialog dialog) {
							if (view.getId() == R.id.dialog_sure) {
								StructFieldOldActivity.this.startActivity(DictionaryManagerActivity.class);
							}
							dialog.dismiss();
						}

					});
			return;
		}
		SelectDictionaryDialog selectDialog = new SelectDictionaryDialog();
		selectDialog.setListener(new SelectDictionaryDialog.ConfirmListener() {
			@Override
			public void onConfirm(final DialogInterface dialog, final Dictionary2 dict, final String relationStr,
					final String index) {

				new SafeRunnable(StructFieldOldActivity.this) {
					@Override
					public void run_try(Context ctx) throws Exception {
						setActionInfo("选择字典级别");

						modified = true;
						// A null dictionary only closes the dialog, leaving the previous choice as
						// it was.
						if (dict != null) {
							// 展示的字典名称
							dictionary = dict;
							domainName = dict.getName();
							String displayedName = domainName;
							// 字典过滤内容
							relationFilter = "";
							// "空" in either input means no level condition, so the filter stays
							// empty. The relation group and index are reused from another field
							// bound to the same dictionary, when findRelation finds one.
							if ("空".equals(relationStr) || "空".equals(index)) {
								// 空选项;查询是否在其他图层中存在关联，存在的话使用
								RelationInfo findResult = findRelation(domainName);
								if (findResult != null) {
									relationGroup = findResult.relationGroup;
									relationIndex = findResult.relationIndex;
								}
							} else if (relationStr.equals("等于")) {
								displayedName = displayedName + " 第" + index + "级";
								// 存在关联
								relationGroup = uniqueRelationGroup(DataManager.getInstance().getDefaultConnection(),
										dict.getName(), index);
								relationIndex = index;
								relationFilter = " AND I_JB=" + index;

							} else if (relationStr.equals("大于")) {
								displayedName = displayedName + " 级别>" + index;
								relationFilter = " AND I_JB>" + index;
							} else {
								displayedName = displayedName + " 级别>=" + index;
								relationFilter = " AND I_JB>=" + index;
							}

							// Example: dictionary D with 大于 and level 2 gives [C_DOMAINNAME]=''D''
							// AND I_JB>2 and shows "D 级别>2".
							domainWhere = "[C_DOMAINNAME]=''" + domainName + "''" + relationFilter;
							dictDisplay = displayedName;
							dictText.setText(displayedName);
							applyDictionary(dictionary);
						}
						dialog.dismiss();
					}
				};
			}
		});
		selectDialog.show(this, domainName);
	}

	private void applyDictionary(Dictionary2 dictionary) {
		// Fills the adapter with the dictionary's entries, replacing the empty or previous list.
		fieldPanel.setItemsOptionalExpand(dictionary.getEntries(true), true);
	}

	/**
	 * 获取层级字典项目的值项目名称
	 */
	private String parseDomainLevel(FieldDef field) {
		// Reverses the where clause built in chooseDictionary and sets domainName as a side
		// effect. Example: [C_DOMAINNAME]=''D'' AND I_JB>2 splits on AND into two parts. The text
		// after = in the first part loses its quotes to give D, and I_JB>2 becomes 级别>2, so the
		// result is D级别>2.
		String levelWhere = field.codeTableWhere;
		if (TextUtils.isEmpty(levelWhere)) {
			return "";
		}
		String displayedName = "";
		String[] items = levelWhere.split("(?i)\\bAND\\b");
		if (items.length > 0) {
			String[] parts = items[0].trim().split("=");
			domainName = parts.length > 1 ? parts[1].replace("'", "") : "";
			displayedName = domainName;
		}
		if (items.length > 1) {
			displayedName = displayedName + items[1].trim().replaceAll("(?i)I_JB", "级别");
		}
		return displayedName;
	}

	/**
	 * 数据库字段类型转换为字段保存类型
	 */
	public static FieldType toStorageType(DbFieldType fieldType) {
		// Types without a case here stay string.
		FieldType type = FieldType.FIELD_TYPE_STRING;
		switch (fieldType) {
		// 返回二进制
		case DB_FIELDTYPE_BLOB:
			type = FieldType.FIELD_TYPE_BLOB;
			break;
		case DB_FIELDTYPE_DATE:
			type = FieldType.FIELD_TYPE_DATE;
			break;
		case DB_FIELDTYPE_TIME:
			type = FieldType.FIELD_TYPE_TIME;
			break;
		case DB_FIELDTYPE_DATETIME:
			type = FieldType.FIELD_TYPE_DATE_AND_TIME;
			break;
		case DB_FIELDTYPE_DOUBLE:
			type = FieldType.FIELD_TYPE_DOUBLE;
			break;
		case DB_FIELDTYPE_INTEGER:
			type = FieldType.FIELD_TYPE_INTEGER;
			break;
		case DB_FIELDTYPE_STRING:
			type = FieldType.FIELD_TYPE_STRING;
			break;
		}
		return type;
	}

	/*
	 * 查询该字典是否已被其他字段关联
	 */
	private RelationInfo findRelation(String codeTableWhere) {
		// Looks for any metadata row whose S_CODETABLEWHERE contains the given name and whose
		// relation group is non-blank. The first row's group is made unique for the current table
		// before reuse.
		DataProvider defaultDB = DataManager.getInstance().getDefaultConnection();
		RowSet relationRows = defaultDB
				.queryAll("SELECT S_RELATIONGROUP,I_RELATIONINDEX FROM " + SystemTables.TABLE_METADATA_NAME
						+ " where S_CODETABLEWHERE like '%" + escapeLiteral(codeTableWhere)
						+ "%' and S_RELATIONGROUP is not null and trim(S_RELATIONGROUP)<>''");
		// 该字典已被其他字段关联
		if (relationRows != null && relationRows.getRowCount() > 0) {
			String relationGroup = relationRows.getRow(0).getValue("S_RELATIONGROUP");
			String relationIndex = relationRows.getRow(0).getValue("I_RELATIONINDEX");

			RelationInfo result = new RelationInfo();
			// group的保存需要经过其他处理
			result.relationGroup = uniqueRelationGroup(defaultDB, relationGroup, relationIndex);
			result.relationIndex = relationIndex;
			return result;
		}
		return null;
	}

	/**
	 * 查询字段的最大值
	 */
	private int queryMaxValue(String tableName, String field) {
		// Uses the table's own provider when the table is registered, otherwise the default
		// connection; returns 0 when the query gives no rows.
		DataProvider dataProvider = null;
		TableQuery query = DataManager.getInstance().getOrFindTable(tableName);
		if (query != null) {
			dataProvider = query.getDataLayer();
		} else {
			dataProvider = DataManager.getInstance().getDefaultConnection();
		}
		RowSet row = dataProvider.queryAll("SELECT MAX(" + field + ") FROM " + "[" + tableName + "]");
		if (row != null && row.getRowCount() > 0) {
			return row.getRow(0).getIntLength(0);
		}
		return 0;
	}

	/**
	 * Pair returned by findRelation: the group to store and the index, read back as text.
	 */
	public class RelationInfo {
		public String relationGroup;
		public String relationIndex;
	}

	/**
	 * Returns 0 when the digits box is empty or not a number.
	 */
	private int parseDigits() {
		String digitsStr = digitsText.getText().toString().trim();
		if (!TextUtils.isEmpty(digitsStr))
			try {
				return Integer.parseInt(digitsStr);
			} catch (Exception e) {
				e.getStackTrace();
			}
		return 0;
	}

	/**
	 * True when this table already has a metadata row with the same relation group and index.
	 */
	private boolean relationExists(DataProvider defaultDB, String tableId, String newRelation, String relationIndex) {
		String sql = "SELECT * FROM " + SystemTables.TABLE_METADATA_NAME + " where S_TABLEID='" + tableId
				+ "' and S_RELATIONGROUP='" + escapeLiteral(newRelation) + "' and I_RELATIONINDEX=" + relationIndex;
		RowSet result = defaultDB.queryAll(sql);
		if (result != null && result.getRowCount() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 生成唯一的关联字典编码
	 */
	private String uniqueRelationGroup(DataProvider defaultDB, String relationGroup, String relationIndex) {

		// Without a current field there is no table id to check against, so the group is returned
		// unchanged. Otherwise a letter is appended until there is no clash: if G clashes it tries
		// GA, then GB, and so on.
		if (field == null) {
			return relationGroup;
		}
		int i = 65; // A:65
		String tableId = field.tableId;
		String newRelation = relationGroup;
		while (relationExists(defaultDB, tableId, newRelation, relationIndex)) {
			newRelation = relationGroup + ((char) i);
			i++;
		}
		return newRelation;
	}

	/**
	 * 加载是否使用字典状态
	 */
	private void loadDictState() {
		// parseDomainLevel must run before findDictionary because it sets domainName; if no
		// dictionary has that name, the label is shown but the list stays empty.
		boolean value = field.hasCodeTable();
		dictCheck.setChecked(value);

		if (value) {
			domainWhere = field.codeTableWhere;
			// 找到使用的字典
			dictText.setText(dictDisplay = parseDomainLevel(field));
			Dictionary2 dict = findDictionary(domainName);
			if (dict != null) {
				dictionary = dict;
				applyDictionary(dictionary);
			}
		}
	}

	/**
	 * 字段类型的显示名称
	 */
	private String typeLabel(DbFieldType fieldType) {
		return FieldDef.getTypeLabel(fieldType);
	}

	/**
	 * Each listed type maps to the integer passed to FieldBuilder.setType; unlisted types give 0.
	 */
	private static int fieldLength(DbFieldType type) {
		switch (type) {
		case DB_FIELDTYPE_BLOB:
			return 9;
		case DB_FIELDTYPE_DATE:
		case DB_FIELDTYPE_DATETIME:
			return 10;
		case DB_FIELDTYPE_DOUBLE:
			return 7;
		case DB_FIELDTYPE_INTEGER:
			return 4;
		case DB_FIELDTYPE_STRING:
			return 10;
		}
		return 0;
	}

	public void chooseFieldNumberDigits(View anchor) {
	}

	@Override
	protected boolean keycodeBack() {
		// Back runs the same confirm-or-close path as the title bar's close button.
		confirmExit();
		return false;
	}

	@Override
	protected void onDestroy_try() throws Exception {
		super.onDestroy_try();
	}
}
