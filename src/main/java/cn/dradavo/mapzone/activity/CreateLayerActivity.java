/*
 * Lets the user define a new feature layer and saves it. The user enters a name, picks a
 * coordinate system and a geometry type, and builds an ordered list of field definitions. A bulk
 * mode reorders that list. The field list lives in the static layerFields, which the adapter, the
 * click handlers and the save path all read and replace. Setup must run in the order
 * readIntentExtras, initView, setupActions, initData, because initData needs the views and creates
 * the adapter that setBulkMode uses. On confirm, the name is checked for duplicates in three
 * places. The code then builds a table name, saves the layer through TemplateUtils and, on
 * success, creates a collection form for the new table.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;
import app.util.DateFormatter;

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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.dialog.Dialogs;

import app.adapter.FieldListAdapter2;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.layer.Layer;
import data.DataManager;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;
import layer.Projection;
import maptemplate.LayerInfo;
import maptemplate.TemplateUtils;
import constants.AppConstants;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bussiness.Databasetojson.DatabaseToJson;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;
import cn.dradavo.mapzone.wiget.DragDropListView;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 模板图层的编辑
 */
public class CreateLayerActivity extends MzTitleBarActivity {

    /**
     * The name field's text is what the confirm handler checks for duplicates and embeds in the
     * generated table name. setNameFilter restricts what can be typed into it.
     */
    private EditText layerNameEdit;
    private EditText layerAliasEdit;
    /**
     * Starts from the "coorsric" intent extra and is replaced when a projection is confirmed in
     * showCoordinateSystem. saveLayer turns it back into a Projection with Projection.fromCode.
     */
    private int coordinateSystemCode;
    /**
     * Comes from the "zdbpath" intent extra and is passed unchanged to TemplateUtils when saving.
     */
    private String zdbPath;
    private TextView coordinateSystemView;

    // 图层类别
    private GeometryType geometryType = GeometryType.GeometryTypePolygon;
    /**
     * Its listener writes geometryType, and checkLayerTypeView pushes geometryType back into it,
     * so the radio group and the field stay in step in both directions.
     */
    private RadioGroup layerTypeGroup;

    // 是否保存xml
    public static String saveXmlKey = "isSaveXml";
    /**
     * Read from the intent under saveXmlKey and true when absent. It chooses between
     * TemplateUtils.addLayer and TemplateUtils.canCreateLayer in saveLayer.
     */
    private boolean saveXmlEnabled;

    /**
     * Working field list, static so it outlives this instance. Adapter positions and selection
     * keys are indexes into it. saveLayer replaces it with a new list, and onDestroy clears it.
     */
    public static ArrayList<FieldDef> layerFields = new ArrayList<>();

    /**
     * Holds clones taken by backupFieldList when bulk mode starts. The cancel button copies this
     * list back into layerFields.
     */
    public static ArrayList<FieldDef> backupFields = new ArrayList<>();
    private FieldListAdapter2 fieldAdapter;
    private DragDropListView fieldListView;
    /**
     * The up and down buttons are hidden by updateBulkButtons whenever more than one field is
     * selected, since each of them moves only one field.
     */
    private View bulkUpButton;
    private View bulkDownButton;

    /**
     * One listener serves every button and dispatches on the view id. The sort and add buttons act
     * in normal mode; the bulkorder_* buttons act in bulk mode.
     */
    SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            int viewId = v.getId();
            // 默认状态
            if (viewId == R.id.iv_layer_sort) {
                backupFieldList();
                setBulkMode(true);
            } else if (viewId == R.id.iv_layer_add || viewId == R.id.fl_layer_add) {
                startStructFieldActivity();
            }
            // 排序状态
            else if (viewId == R.id.bulkorder_zhiding) {
                // 该组件是发生改变的，则选中的key也发生了改变
                ArrayList<String> selected = fieldAdapter.getSelectedKeys();
                // Selection keys are list positions held as strings. All selected fields are
                // resolved to objects before any removal, because removing shifts the positions of
                // the fields that follow.
                ArrayList<FieldDef> paramsChangeFields = new ArrayList<>();
                int selectedSize = selected.size();
                for (int i = 0; i < selectedSize; i++) {
                    String key = selected.get(i);
                    int index = Integer.parseInt(key);
                    FieldDef fieldDef = layerFields.get(index);
                    paramsChangeFields.add(fieldDef);
                }

                // Fields are removed by object, not by index, so the positions already read do not
                // need adjusting as the list shrinks.
                int paramsChangeFieldsSize = paramsChangeFields.size();
                for (int i = 0; i < paramsChangeFieldsSize; i++) {
                    FieldDef field = paramsChangeFields.get(i);
                    layerFields.remove(field);
                }

                // Inserting at index i puts the fields at the top in selection order. With keys
                // "3","1", the field that was at 3 becomes 0 and the one at 1 becomes 1.
                for (int i = 0; i < paramsChangeFieldsSize; i++) {
                    FieldDef field = paramsChangeFields.get(i);
                    layerFields.add(i, field);
                }

                // Old selection keys no longer point at the same fields after the move, so the
                // selection is cleared.
                fieldAdapter.setFields(layerFields);
                fieldAdapter.clearSelectedKeys();
                fieldAdapter.notifyDataSetChanged();
            }
            // 置地
            else if (viewId == R.id.bulkorder_zhidi) {

                // 该组件是发生改变的，则选中的key也发生了改变
                ArrayList<String> selected = fieldAdapter.getSelectedKeys();
                // Same resolve-then-remove approach as the move to the top, so that shifting
                // positions do not pick the wrong fields.
                ArrayList<FieldDef> paramsChangeFields = new ArrayList<>();
                int selectedSize = selected.size();
                for (int i = 0; i < selectedSize; i++) {
                    String key = selected.get(i);
                    int index = Integer.parseInt(key);
                    FieldDef fieldDef = layerFields.get(index);
                    paramsChangeFields.add(fieldDef);
                }

                int paramsChangeFieldsSize = paramsChangeFields.size();
                for (int i = 0; i < paramsChangeFieldsSize; i++) {
                    FieldDef field = paramsChangeFields.get(i);
                    layerFields.remove(field);
                }

                // add() appends to the end, so the selected fields land at the bottom in selection
                // order.
                for (int i = 0; i < paramsChangeFieldsSize; i++) {
                    FieldDef field = paramsChangeFields.get(i);
                    layerFields.add(field);
                }

                fieldAdapter.setFields(layerFields);
                fieldAdapter.clearSelectedKeys();
                fieldAdapter.notifyDataSetChanged();
            }
            // 上移
            else if (viewId == R.id.bulkorder_up) {
                ArrayList<String> selected = fieldAdapter.getSelectedKeys();
                // An empty selection shows a message instead of moving anything.
                if (selected.size() == 0) {
                    Dialogs.showMessage(context, "请选择需要移动的字段");
                    return;
                }

                ArrayList<FieldDef> paramsChangeFields = new ArrayList<>();
                // Only the first key is used; with several fields selected this button is hidden.
                String key = selected.get(0);
                int index = Integer.parseInt(key);// 选中的字段位置

                // A field already at position 0 cannot move up, so nothing changes.
                if (index == 0) {
                    return;
                }
                FieldDef fieldDef = layerFields.get(index);
                layerFields.remove(fieldDef);
                // Example: the field at index 2 is removed, which shifts later fields left, and is
                // reinserted at 1, so it swaps places with its upper neighbour.
                layerFields.add(index - 1, fieldDef);

                fieldAdapter.setFields(layerFields);
                // The key is rewritten to the new position so the selection follows the moved
                // field, for example "2" becomes "1".
                selected.clear();
                int Index = index - 1;
                selected.add(Index + "");// 保持移动后字段的选中状态
                fieldAdapter.notifyDataSetChanged();
            }
            // 下移
            else if (viewId == R.id.bulkorder_down) {
                ArrayList<String> selected = fieldAdapter.getSelectedKeys();
                if (selected.size() == 0) {
                    Dialogs.showMessage(context, "请选择需要移动的字段");
                    return;
                }

                ArrayList<FieldDef> paramsChangeFields = new ArrayList<>();
                String key = selected.get(0);
                int index = Integer.parseInt(key);// 选中的字段位置

                // A field already at the last position cannot move down, so nothing changes.
                if (index == layerFields.size() - 1) {
                    return;
                }
                FieldDef fieldDef = layerFields.get(index);
                layerFields.remove(fieldDef);
                // After the removal the list is one shorter, so inserting at index + 1 places the
                // field just past its former lower neighbour. Example: index 1 becomes 2.
                layerFields.add(index + 1, fieldDef);

                fieldAdapter.setFields(layerFields);
                selected.clear();
                int Index = index + 1;
                selected.add(Index + "");// 保持移动后字段的选中状态
                fieldAdapter.notifyDataSetChanged();
            }
            // 取消
            else if (viewId == R.id.bulkorder_cancel) {
                // Cancel restores layerFields from the clones taken when sorting began, so the list
                // shows its pre-sort order.
                setBulkMode(false);

                layerFields.clear();
                layerFields.addAll(backupFields);
                fieldAdapter.setFields(layerFields);
                fieldAdapter.clearSelectedKeys();
                fieldAdapter.setEditable(false);
                fieldAdapter.notifyDataSetChanged();

            }
            // 保存
            else if (viewId == R.id.bulkorder_save) {
                // Save keeps the reordered layerFields in the adapter and leaves bulk mode.
                fieldAdapter.setFields(layerFields);

                fieldAdapter.clearSelectedKeys();
                setBulkMode(false);

            }

        }
    };

    /**
     * Shared by the close button and the back key. Only an empty form closes at once.
     */
    private void confirmExit() {
        Logger.log("");
        String layerName = layerNameEdit.getText().toString().trim();
        String layerAliasValue = layerAliasEdit.getText().toString().trim();

        // The screen counts as untouched when both name fields are blank after trimming and no
        // field has been added. Anything else asks for confirmation.
        if (TextUtils.isEmpty(layerName) && TextUtils.isEmpty(layerAliasValue) && layerFields.size() <= 0) {
            this.finish();
        } else {
            Dialogs.getInstance();
            Dialogs.showChoiceMessage(this, AppConstants.appName, "图层编辑中，确认要返回吗？", false, new Dialogs.SafeClickListener() {

                @Override
                public void onClickListener_try(View v, Dialog dialog) {
                    dialog.dismiss();
                    // Only the dialog's cancel button keeps the activity open. Any other button in
                    // the dialog finishes it.
                    if (v.getId() == R.id.dialog_cancel) {
                        return;
                    }
                    CreateLayerActivity.this.finish();
                }
            });
        }
    }

    /** 保存图层到数据库 */
    private boolean saveLayer(String layerName, String layerAliasName) {
        Logger.log("");
        Projection projection = Projection.fromCode(coordinateSystemCode);

        // 创建空图层信息
        LayerInfo layerInfo = new LayerInfo(layerName, layerAliasName, projection, geometryType);
        // Each field is stamped with the generated table name before the list is handed to the
        // layer info.
        setLayerTableName(layerFields, layerName);
        layerInfo.setFields(layerFields);
        // After this line, layerFields points to a fresh empty list, so the definitions given to
        // layerInfo are no longer reached through the static field.
        layerFields = new ArrayList<>();// 字段集合赋值给图层后重置集合
        // 给图层添加
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        // When saving is enabled, the layer is added through the main map control. Otherwise the
        // code only asks whether the layer could be created, and that result is returned.
        if (saveXmlEnabled) {
            return TemplateUtils.addLayer(this, layerInfo, zdbPath, mapControl);
        } else {
            return TemplateUtils.canCreateLayer(layerInfo, zdbPath);
        }
    }

    /**
     * Counts sqlite_master tables whose name matches case-insensitively, using upper() on both
     * sides. Single quotes in the name are doubled for the SQL literal, so "a'b" becomes 'a''b'.
     * An empty result set gives false.
     */
    private boolean isTableExists(String layerName) {
        RowSet rowSet = DataManager.getInstance().getDefaultConnection()
                .queryAll("select count(*) from Sqlite_master where type ='table' and upper(name) = upper('"
                        + layerName.trim().replace("'", "''") + "')");
        Boolean isExiste = false;
        if (rowSet.getRowCount() == 0) {
            return isExiste;
        }
        if (rowSet.getRow(0).getInt("count(*)") > 0) {
            isExiste = true;
        }
        return isExiste;
    }

    /** 图层表名 = 图层类型+图层别名+创建时间 */
    private String buildLayerName(String layerAliasName, GeometryType geometryType) {
        // 图层生成前缀
        String prefix = "py";// 默认面图层前缀

        // The prefix is picked by geometry family: single and multi types share a prefix. Any
        // other type keeps the default "py".
        switch (geometryType) {
            case GeometryTypePoint:// pt
            case GeometryTypeMultiPoint:
                prefix = "pt";
                break;
            case GeometryTypePolyline:// pl
            case GeometryTypeMultiPolyline:
                prefix = "pl";
                break;
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                prefix = "py";
                break;
            default:
                break;
        }
        final String format = "yyyyMMddHHmmss";// 时间格式
        String dateStr = DateFormatter.formatNow(format);// 创建时间
        // The name joins prefix, name and a 14-digit yyyyMMddHHmmss timestamp. A point layer named
        // "trees" becomes "pttrees" followed by the timestamp.
        return prefix + layerAliasName + dateStr;
    }

    /** 保存图层并新建采集表单 */
    private void saveAndFinish(String layerName, String layerAliasName) {
        // A form is created only when the save succeeds and a table can be found under the
        // generated name. The activity finishes in every case.
        if (saveLayer(layerName, layerAliasName)) {
            // 新建采集表单
            TableQuery tq = DataManager.getInstance().getTableByName(layerName);
            if (tq != null) {
                DatabaseToJson.createFormByTable(tq);
            }
        }
        finish();
    }

    /** 图层类别选中 */
    private void checkLayerTypeView() {
        // Multi-part types map to the same radio button as their single-part type. Any other type
        // leaves the group unchanged.
        switch (geometryType) {
            case GeometryTypePoint:// 点要素
            case GeometryTypeMultiPoint:
                layerTypeGroup.check(R.id.templayeredit_layertype_point);
                break;
            case GeometryTypePolyline:// 线要素
            case GeometryTypeMultiPolyline:
                layerTypeGroup.check(R.id.templayeredit_layertype_line);
                break;
            case GeometryTypePolygon:// 面要素
            case GeometryTypeMultiPolygon:
                layerTypeGroup.check(R.id.templayeredit_layertype_polygon);
                break;
            default:
                break;
        }
    }

    private void readIntentExtras() {
        // 图层类别默认为面
        geometryType = GeometryType.GeometryTypePolygon;
        // Uses 4490 when the caller passes no coordinate system.
        coordinateSystemCode = getIntent().getIntExtra("coorsric", 4490);
        zdbPath = getIntent().getStringExtra("zdbpath");
        saveXmlEnabled = getIntent().getBooleanExtra(saveXmlKey, true);
    }

    private void setupActions() {
        // The confirm button validates in order: name, coordinate system, geometry type, then the
        // duplicate checks. The first failure shows a toast and stops.
        addMenuButton("确定", new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                // 图层别名
                String layerAliasName = layerNameEdit.getText().toString().trim();
                // The displayed coordinate system name is checked, not the code, so an empty label
                // blocks saving.
                String coordinateSystemName = coordinateSystemView.getText().toString().trim();

                if (TextUtils.isEmpty(layerAliasName)) {
                    Dialogs.getInstance();
                    Dialogs.showShortToast(CreateLayerActivity.this, "图层名不能为空");
                    return;
                } else if (TextUtils.isEmpty(coordinateSystemName)) {
                    Dialogs.getInstance();
                    Dialogs.showShortToast(CreateLayerActivity.this, "请选择坐标系");
                    return;
                } else if (geometryType == GeometryType.GeometryTypeUnknown) {
                    Dialogs.getInstance();
                    Dialogs.showShortToast(CreateLayerActivity.this, "请选择图层类型");
                    return;
                }

                // 检查图层名称是否有重复，自定义图层名是否跟现有的图层名相同
                // 先从所有表里查
                List<TableQuery> tables = DataManager.getInstance().getAllTables();
                // These are exact, case-sensitive comparisons of the typed name against existing
                // table names.
                for (TableQuery tableQuery : tables) {
                    String layerName = tableQuery.getTableName();
                    if (layerAliasName.equals(layerName)) {
                        Dialogs.getInstance();
                        Dialogs.showShortToast(CreateLayerActivity.this, "图层名重复，请修改后再提交");
                        return;
                    }
                }

                // 再从数据地图中图层查看
                List<Layer> layers = MapzoneApplication.getInstance().getGeoMap().getMainLayers();
                // Only feature layers on the map are compared; other layer kinds are skipped.
                for (Layer layer : layers) {
                    if (layer instanceof FeatureLayer) {
                        FeatureLayer featureLayer = (FeatureLayer) layer;
                        String layerName = featureLayer.getName();
                        if (layerAliasName.equals(layerName)) {
                            Dialogs.getInstance();
                            Dialogs.showShortToast(CreateLayerActivity.this, "图层名重复，请修改后再提交");
                            return;
                        }
                    }
                }

                // 如果规则通过，还要查一遍表对应的地图是否已经存在
                boolean isLayerExists = isTableExists(layerAliasName);
                // The sqlite_master check is case-insensitive, so it also catches names that
                // differ from an existing table only in letter case.
                if (isLayerExists) {
                    Dialogs.getInstance();
                    Dialogs.showShortToast(CreateLayerActivity.this, "图层名重复，请修改后再提交");
                } else {
                    // The stored table name is the generated one, with prefix and timestamp, while
                    // the alias field's text is kept as the alias, or the typed name when it is blank.
                    String layerName = buildLayerName(layerAliasName, geometryType);
                    String aliasText = layerAliasEdit.getText().toString().trim();
                    // 保存并退出
                    saveAndFinish(layerName, TextUtils.isEmpty(aliasText) ? layerAliasName : aliasText);
                }
            }
        });

        // The title bar's close button asks for the same confirmation as the back key.
        setCloseListen(new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                confirmExit();
            }
        });
    }

    /**
     * Must run after initView, since it uses the views. It creates fieldAdapter before calling
     * setBulkMode, which needs the adapter.
     */
    private void initData() {
        checkLayerTypeView();

        // 显示上面图层名称前的坐标系
        String name = Projection.describeCode(coordinateSystemCode);
        coordinateSystemView.setText(name);

        // 图层类别
        layerTypeGroup.setOnCheckedChangeListener(layerTypeListener);

        layerNameEdit.addTextChangedListener(nameWatcher);// 添加图层名改变监听器，方便同步更新图层别名
        layerAliasEdit.setOnFocusChangeListener(aliasFocusListener);
        // The adapter is built on the current static list, and onResume hands it layerFields
        // again.
        fieldAdapter = new FieldListAdapter2(this, layerFields, 1);
        fieldListView.setDragDropAdapter(fieldAdapter);

        // 字段删除和选中状态变化的监听器
        fieldAdapter.setFieldActionListener(new FieldListAdapter2.FieldActionListener() {

            @Override
            public boolean onFieldChosen(FieldDef newValue, int absolutePosition) {
                // Removes the field at the given position, then redraws the list in non-editable
                // mode. Both callbacks return false.
                FieldDef source = layerFields.get(absolutePosition);

                if (source != null) {
                    layerFields.remove(absolutePosition);
                }

                fieldAdapter.setFields(layerFields);
                fieldAdapter.setEditable(false);
                fieldAdapter.notifyDataSetChanged();

                return false;
            }

            @Override
            public boolean onSelectionChanged(String newValue) {
                // Any change in selection re-evaluates whether the up and down buttons are shown.
                updateBulkButtons();
                return false;
            }
        });
        setBulkMode(false);
    }

    /**
     * Looks up the views and wires every button to clickListener. It then focuses the name field,
     * installs the character filter and asks the input method to show the keyboard.
     */
    private void initView() {
        layerNameEdit = (EditText) findViewById(R.id.templayeredit_layername);
        layerAliasEdit = (EditText) findViewById(R.id.templayeredit_layeralias);
        coordinateSystemView = (TextView) findViewById(R.id.createlayer_coordinatesystem_value);
        layerTypeGroup = (RadioGroup) findViewById(R.id.templayeredit_layertype);
        findViewById(R.id.iv_layer_sort).setOnClickListener(clickListener);
        findViewById(R.id.fl_layer_add).setOnClickListener(clickListener);
        findViewById(R.id.iv_layer_add).setOnClickListener(clickListener);
        fieldListView = (DragDropListView) findViewById(R.id.lv_layer_field);

        View btn_zhiding = findViewById(R.id.bulkorder_zhiding);
        View btn_zhidi = findViewById(R.id.bulkorder_zhidi);
        View btn_cancel = findViewById(R.id.bulkorder_cancel);
        View btn_save = findViewById(R.id.bulkorder_save);
        bulkUpButton = findViewById(R.id.bulkorder_up);
        bulkDownButton = findViewById(R.id.bulkorder_down);
        btn_zhiding.setOnClickListener(clickListener);
        btn_zhidi.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);
        btn_save.setOnClickListener(clickListener);
        bulkUpButton.setOnClickListener(clickListener);
        bulkDownButton.setOnClickListener(clickListener);

        layerNameEdit.setFocusable(true);
        layerNameEdit.setFocusableInTouchMode(true);
        layerNameEdit.requestFocus();
        setNameFilter(layerNameEdit);
        InputMethodManager imm = (InputMethodManager) layerNameEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested as soon as the views exist, so the user can type a name
        // straight away.
        imm.showSoftInput(layerNameEdit, 0);
    }

    /** 给每个字段设置它的所属图层 */
    private void setLayerTableName(List<FieldDef> fields, String layerName) {
        // Sets tableName on every field in the given list; an empty list is left unchanged.
        for (FieldDef fieldDef : fields) {
            fieldDef.tableName = layerName;
        }
    }

    /**
     * Non-null while the naming-rule dialog is open. The input filter checks it so that repeated
     * invalid characters do not stack dialogs.
     */
    AlertDialog ruleDialog = null;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // 加载布局
        setContentView(R.layout.activity_templatelayeredit_main);
        setActionInfo("创建图层");
        setTitle("创建图层");
        // 初始化数据和视图布局
        readIntentExtras();
        // The intent extras are read before the views, so initData can display the coordinate
        // system and geometry type.
        initView();
        setupActions();
        initData();
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // The static lists would otherwise keep this screen's fields into the next creation.
        layerFields.clear();
        backupFields.clear();
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // Any change made to the static layerFields while the activity was paused is redrawn when
        // it returns.
        fieldAdapter.setFields(layerFields);
        fieldAdapter.notifyDataSetChanged();
    }

    /** 选择坐标系 */
    public void showCoordinateSystem(View v) {
        // Only a confirmed projection changes the label and the code; otherwise the previous
        // values stay.
        CoordinateSystemDialog dialog = new CoordinateSystemDialog(this);
        dialog.show();
        dialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {

            @Override
            public void onConfirm(Projection projection) {
                coordinateSystemView.setText(projection.getName());
                coordinateSystemCode = projection.getCode();
            }
        });
    }

    @Override
    protected boolean keycodeBack() {

        confirmExit();
        return false;
    }

    private TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The alias field mirrors the name field on every change until aliasFocused becomes
            // true.
            if (!aliasFocused) {
                layerAliasEdit.setText(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    /**
     * Set only by aliasFocusListener and never reset, so once true, mirroring stops for the rest
     * of the activity.
     */
    private boolean aliasFocused;
    // 图层别名获取焦点后不再根据图层名设置图层别名
    private View.OnFocusChangeListener aliasFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The first focus sets the flag, and the listener then unregisters itself because
            // later focus events cannot change anything.
            if (hasFocus) {
                aliasFocused = hasFocus;
                layerAliasEdit.setOnFocusChangeListener(null);
            }
        }
    };
    private RadioGroup.OnCheckedChangeListener layerTypeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The radio buttons only ever select single-part types. Any other checked id leaves
            // geometryType unchanged.
            if (checkedId == R.id.templayeredit_layertype_point) {
                geometryType = GeometryType.GeometryTypePoint;
            } else if (checkedId == R.id.templayeredit_layertype_line) {
                geometryType = GeometryType.GeometryTypePolyline;
            } else if (checkedId == R.id.templayeredit_layertype_polygon) {
                geometryType = GeometryType.GeometryTypePolygon;
            }
        }
    };

    private void backupFieldList() {
        // The backup is cleared and then refilled with clones. A CloneNotSupportedException is
        // rethrown unchecked, which aborts entering bulk mode.
        backupFields.clear();
        for (FieldDef layerField : layerFields) {
            try {
                backupFields.add((FieldDef) layerField.clone());
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // 显示图层命名规则提示窗口，已显示时不再重复打开
    private void showNameRuleDialog(EditText editText, char invalidChar) {

        // An open dialog is left as is, so the user sees it only once however many characters are
        // rejected.
        if (ruleDialog != null) {
            return;

        }

        ruleDialog = Dialogs.showChoiceMessage(editText.getContext(), "图层名称命名规则提示", "图层名称不能使用特殊字符或空格",
                true, new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View v, Dialog dialog) throws Exception {
                        dialog.dismiss();
                        // Clearing the reference after dismissal lets the next invalid character
                        // open the dialog again.
                        ruleDialog = null;
                    }
                });
    }

    /**
     * Bulk mode switches the two column headers to "type/length", shows the ordering toolbar and
     * spacer, and makes the adapter editable. Normal mode reverses all of this.
     */
    private void setBulkMode(boolean mode) {
        TextView title_type_aliasName = (TextView) findViewById(R.id.layer_title_type_or_aliasname);
        TextView title_type_length = (TextView) findViewById(R.id.layer_title_type_or_length);

        if (mode) {
            title_type_aliasName.setText("类型");
            title_type_length.setText("长度");

            findViewById(R.id.space_view).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_bulkorder).setVisibility(View.VISIBLE);
            findViewById(R.id.space_view_right).setVisibility(View.GONE);
        } else {
            title_type_aliasName.setText("字段名称");
            title_type_length.setText("类型");

            findViewById(R.id.space_view).setVisibility(View.GONE);
            findViewById(R.id.ll_bulkorder).setVisibility(View.GONE);
            findViewById(R.id.space_view_right).setVisibility(View.VISIBLE);
        }

        fieldAdapter.setEditable(mode);
        fieldAdapter.notifyDataSetChanged();

    }

    /** 跳转到构建字段界面 */
    public void startStructFieldActivity() {
        Intent intent = new Intent(this, StructFieldActivity.class);
        // The field editor is opened with openStatus set to 3.
        intent.putExtra("openStatus", 3);
        this.startActivity(intent);
    }

    /** 根据选中状态，更新上移和下移按钮是否显示，只有单个选择的时候才显示 */
    public void updateBulkButtons() {
        // Both buttons are shown for zero or one selected field, and hidden for two or more.
        if (fieldAdapter.getSelectedKeys().size() > 1) {
            bulkUpButton.setVisibility(View.GONE);
            bulkDownButton.setVisibility(View.GONE);
        } else {
            bulkUpButton.setVisibility(View.VISIBLE);
            bulkDownButton.setVisibility(View.VISIBLE);
        }
    }

    public void setNameFilter(final EditText editText) {
        // 只能输入汉字、字母、数字、_和括号
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source,
                                       int start, int end, Spanned dest, int dstart, int dend) {

                // If any character of the inserted text is invalid, the rule dialog opens and ""
                // is returned, which drops the whole insertion, including pasted text.
                for (int i = start; i < end; i++) {
                    char index = source.charAt(i);
                    // 这是排除字符规则
                    if (!isValidChar(index)) {

                        // 打开图层命名规则窗口
                        showNameRuleDialog(editText, index);

                        return "";
                    }
                }
                // Returning null accepts the inserted text unchanged.
                return null;
            }

            // Letters and digits in any script pass, as do underscore, ASCII parentheses and
            // full-width parentheses. Spaces and all other symbols are rejected.
            private boolean isValidChar(char index) {
                return (Character.isLetterOrDigit(index))
                        || (Pattern.matches("^[_()（）]*$", String.valueOf(index)));
            }
        };

        editText.setFilters(filters);
    }

}
