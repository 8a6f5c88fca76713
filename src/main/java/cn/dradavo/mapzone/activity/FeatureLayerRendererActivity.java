/*
 * Lets the user build a classified symbology for one feature layer. A spinner picks the
 * classification field, and a menu adds render items for every distinct value, every code-table
 * entry, or one chosen value. A list shows the items and has a selection mode for deleting them.
 * The working LayerRenderer is read from the layer on start and is replaced whenever an add
 * operation targets a different field. Each new item gets a random fill colour, and keeps the
 * default symbol's stroke colour and width when that default is a PathOverlay. Tapping the default
 * symbol preview, or leaving with Back, writes the renderer back to the layer, saves the map
 * document and redraws the map.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.RenderFieldAdapter;
import app.backup2.FieldTypeDialog;
import app.dialog.Dialogs;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.overlay.PathOverlay;
import app.project.MapDocumentManager;
import app.render.geometry.SymbolStyleFactory;
import app.util.Logger;
import map.render.PolylineRenderer;
import marker.ShapeMarker;
import task.ProgressTask;
import task.TaskCallback;
import constants.AppConstants;
import render.LayerRenderer;
import render.RenderItem;
import dictionary.CodeEntry;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.RenderTestView;
import cn.dradavo.mapzone.wiget.ButtonBar;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 分类渲染矢量图层
 */
public class FeatureLayerRendererActivity extends MzTitleBarActivity {
    /**
     * Name passed in the "FeatureLayerName" extra; used to find the layer and forwarded unchanged
     * to the editor activities.
     */
    private String layerName;
    private DataManager dataManager;
    private FeatureLayer layer;
    private ArrayList<FieldDef> allFields;
    /**
     * Working renderer, first taken from the layer's symbology. Its field can differ from
     * selectedField, because picking a field in the spinner only rebuilds the list adapter; the
     * add operations replace this renderer when the field names differ.
     */
    private LayerRenderer renderer;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Never updated in place: every change builds a new adapter around the current renderer and
     * sets it on the list.
     */
    private RenderFieldAdapter adapter;
    /**
     * Null while the "请选择" placeholder is selected; every menu operation checks this before it
     * runs.
     */
    private FieldDef selectedField;
    /**
     * Filled by addSingleValue together with labelList, so the same spinner index picks a value
     * and its label.
     */
    private List<String> valueList = new ArrayList<>();
    private List<String> labelList = new ArrayList<>();
    /**
     * Entry 0 of both display lists is the "请选择" placeholder, followed by one entry per field that
     * survives the name filter in initData.
     */
    private List<String> displayNameList = new ArrayList<>();
    private List<String> displayLabelList = new ArrayList<>();//为了适配器显示
    /**
     * Holds the same filtered fields in the same order as the display lists, but without the
     * placeholder, so spinner position p maps to fieldList.get(p - 1).
     */
    private ArrayList<FieldDef> fieldList = new ArrayList<>();//用于保存可用的字段
    //控件声明区域
    private Spinner fieldSpinner;//字段列表
    private RenderTestView renderTestView;//默认渲染
    private ListView renderListView;
    private TextView nameView;
    private EditText valueEditText;
    private Spinner valueSpinner;
    private CheckBox useCheckBox;
    private ButtonBar buttonBar;
	/**
	 * Inflated anew by initInputView for each single-value dialog, so the input fields always
	 * belong to the dialog currently shown.
	 */
	private View renderItemView;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        // initView must run before initData, which writes to the views it finds. The title needs
        // layerName, which initData sets.
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.featurelayer_renderer);
		 // The title-bar menu button is the only way to reach the add and delete operations.
		 addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                showOperationMenu();
            }
        });
        //1.控件初始化
        initView();
        //2.初始化各项数据
        initData();
        //3.监听
        initListener();
        this.setTitle("图层分类符号(" + layerName + ")");
        this.setActionInfo("图层分类符号(" + layerName + ")");
    }
	
    // 字段切换监听
    private SafeItemSelectedListener fieldSelectListener = new SafeItemSelectedListener() {
        @Override
        public void onItemSelected_try(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Position 0 is the placeholder; clearing selectedField makes the menu refuse to add
            // items.
            if (arg2 == 0) {
                selectedField = null;
            } else {
                FieldDef field = fieldList.get(arg2 - 1);
                // Re-selecting the field already held does nothing, so a selection event for the
                // renderer's own field, which initData pre-selects, keeps the existing list.
                if (selectedField == null || !field.fieldName.equals(selectedField.fieldName)) {
                    selectedField = field;
                    // The empty renderer for the new field goes only to the adapter, not to the
                    // renderer field. The map keeps its old classes until an add operation
                    // replaces the renderer because the field names differ.
                    LayerRenderer o_renderer = new LayerRenderer(selectedField.fieldName);
                    adapter = new RenderFieldAdapter(FeatureLayerRendererActivity.this, o_renderer);

                    adapter.setRenderConfig(selectedField);

                    // Any delete selection belonged to the list being replaced, so the delete bar
                    // is hidden.
                    if (buttonBar.getVisibility() == View.VISIBLE)
                        buttonBar.setVisibility(View.GONE);
                    renderListView.setAdapter(adapter);
                }
            }
        }

        @Override
        public void onNothingSelected_try(AdapterView<?> arg0) {

        }
    };

    private SafeViewClickListener addButtonListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
           // The preview shows the renderer's default item; true tells the editor it is editing
           // that default.
           openEditor(renderer.getDefaultRenderItem(), true);
        }
    };

    /**
     * Adds one item per code-table entry of the selected field that has no item yet, using the
     * entry label and value. Running it twice adds nothing the second time.
     */
    private void addDictionaryValues() {
        Logger.log("");
        if (!this.selectedField.hasCodeTable()) {
            Toast.makeText(getApplicationContext(),
                    ("当前分类字段不是字典类型"), Toast.LENGTH_SHORT).show();
            return;
        }
        // When the field changed, a new renderer for that field and the layer geometry is built
        // and seeded with the old default label and symbol, so the default style survives the
        // switch.
        if (this.renderer == null || (!this.renderer.getFieldName().equals(this.selectedField.fieldName))) {
            RenderItem renderItem = this.renderer.getDefaultRenderItem();

            renderer = new LayerRenderer(this.selectedField.fieldName, layer.getGeometryType());
            renderer.setDefaultItem(renderItem.getDisplayName(), renderItem.getSymbol());
        }
        String tableName = this.layer.getDataLayer().getName();
        TableQuery fileTable = dataManager.getTableByName(tableName);
        ArrayList<CodeEntry> entries = fileTable.getFieldFormat(this.selectedField).getEntries();
        // openEditor treats a PathOverlay default as a polygon style; new classes then share its
        // outline and differ only in fill.
        boolean b = this.renderer.getDefaultRenderItem().getSymbol() instanceof PathOverlay;
        int srokeColor = Color.BLACK;
        float lineWidth = 0.0f;
        // 原有样式为面时，沿用其边线颜色和宽度
        if (b) {
            PathOverlay overlay = ((PathOverlay) this.renderer.getDefaultRenderItem().getSymbol());
            srokeColor = overlay.getStrokeColor();
            lineWidth = overlay.getWidthDp();
        }
        GeometryType geoType = this.layer.getGeometryType();
        for (int i = 0; i < entries.size(); i++) {
            CodeEntry entry = entries.get(i);
            RenderItem item = this.renderer.getRenderItem(entry.code);
            // Existing items are skipped, so symbols the user already edited are not overwritten.
            if (item == null) {
                if (b) {
                    this.renderer
                            .addItem(entry.label,
                                    entry.code,
                                    SymbolStyleFactory.createSymbol(geoType,
                                            srokeColor, randomColor(), true,
                                            lineWidth, 1.0f));
                } else
                    this.renderer.addItem(entry.label, entry.code, SymbolStyleFactory.createSymbol(geoType,
                            randomColor(), randomColor(), true, 0.2f, 1));
            }
        }
        this.adapter = new RenderFieldAdapter(this, this.renderer);
        this.adapter.setRenderConfig(this.selectedField);
        this.renderListView.setAdapter(this.adapter);
    }

    // 添加所有唯一值
    private void addAllUniqueValues() {
        // Reads every distinct value of the selected field with one query, asks for confirmation
        // when there are many, then adds the items through addRenderItems.
        Logger.log("");
        RenderItem initItem = this.renderer.getDefaultRenderItem();
        // The layer filter is set to the classification field before any item is added.
        this.layer.setFilter(this.selectedField.fieldName);
        renderer.setDefaultItem(initItem.getDisplayName(), initItem.getSymbol());
        TableQuery fileTable = dataManager.getTableByName(this.layer.getDataLayer().getName());
        // 当字段过多时，都查询出来会导致程序卡死。先弹个框。

        String uniqueValuesforClass_queryStr =
                "SELECT DISTINCT "
                + selectedField.fieldName
                + " FROM "
                + fileTable.getTableName() + " ";

        RowSet all_classRowSet = fileTable.getDataLayer().queryAll(uniqueValuesforClass_queryStr);
        // 大量类型时的提示语
        String bigCountAlertMsg = new String();

        // Above 500 rows the message is the fixed "more than 500" text; otherwise it states the
        // count, e.g. 350 rows gives "（350个）". The dialog appears only from 200 rows up, so 150
        // rows are added without asking.
        if (all_classRowSet.getRows().size() > 500) {
            bigCountAlertMsg = "添加分类项过多（大于500个），此操作将会等待较长时间，是否继续?";
        }
        if (bigCountAlertMsg.equals("")) {
            bigCountAlertMsg = "添加分类项过多（" + all_classRowSet.getRows().size() + "个），此操作将会等待较长时间，是否继续?";
        }
        if (all_classRowSet.getRows().size() >= 200) {
            Dialogs.getInstance().showChoiceMessage(this, AppConstants.appName, bigCountAlertMsg, false,
                    new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View v, Dialog dialog) {
                            dialog.dismiss();
                            // Cancel closes the dialog and adds nothing; the other button goes on
                            // to add the items.
                            if (v.getId() == R.id.dialog_cancel) {
                                return;
                            }
                            addRenderItems(all_classRowSet);
                        }
                    });
        }else {
            addRenderItems(all_classRowSet);
        }
        }

        private void addRenderItems(RowSet rowSet) {
            Logger.log("");
            // Builds the items in doingOperate and rebuilds the list in resultOperate, with a
            // "请稍候" progress task around the work.
            new ProgressTask(this, "请稍候", new TaskCallback() {
                @Override
                public Object doingOperate() {
                    LayerRenderer renderer = null;
                    // Keeps the current renderer when it already classifies the selected field;
                    // otherwise it starts a new one that copies the current default item.
                    if (FeatureLayerRendererActivity.this.renderer != null
                            && FeatureLayerRendererActivity.this.renderer.getFieldName()
                            .equals(FeatureLayerRendererActivity.this.selectedField.fieldName)) {
                        renderer = FeatureLayerRendererActivity.this.renderer;
                    } else {
                        renderer = new LayerRenderer(FeatureLayerRendererActivity.this.selectedField.fieldName, layer.getGeometryType());
                        renderer.setDefaultItem(FeatureLayerRendererActivity.this.renderer.getDefaultRenderItem().getDisplayName(), FeatureLayerRendererActivity.this.renderer.getDefaultRenderItem().getSymbol());
                    }
                    ArrayList<String> values = new ArrayList<String>();
                    ArrayList<DataRow> rows = rowSet.getRows();
                    String key = FeatureLayerRendererActivity.this.selectedField.fieldName;
                    // isLine is tested on the activity's renderer while the overlay is read from
                    // the local one. Both carry the same default symbol, either the same renderer
                    // or a copy of its default.
                    boolean isLine = FeatureLayerRendererActivity.this.renderer.getDefaultRenderItem()
                            .getSymbol() instanceof PathOverlay;
                    int color = Color.BLACK;
                    float width = 1f;
					if (isLine) {
                        PathOverlay overlay = (PathOverlay)renderer.getDefaultRenderItem().getSymbol();
                        color = overlay.getStrokeColor();
                        width = overlay.getWidthDp();
                    }
                    GeometryType geoType = layer.getGeometryType();
					for (int i = 0; i < rows.size(); i++) {
                        String value = rows.get(i).getValue(key);
                        // The values list catches repeats inside the row set, and getItem catches
                        // values that already have an item. Each value is added once and existing
                        // symbols are left alone.
                        if (values.contains(value)
                                || renderer.getRenderItem(value) != null)
                            continue;
                        values.add(value);
                        if (isLine) {
                            // The formatted value becomes the label shown, and the raw value
                            // becomes the key the item matches.
                            renderer.addItem(rows.get(i).getFormattedValue(key), value, SymbolStyleFactory.createSymbol(geoType, color,randomColor(), true, width, 1));
                        } else {
                            renderer.addItem(rows.get(i).getFormattedValue(key), value, SymbolStyleFactory.createSymbol(geoType,
                                    randomColor(), randomColor(), true, 0.2f, 1));
                        }
                    }
                    // Publishing the renderer here lets resultOperate, later operations and
                    // saveAndRefreshMap all see the new items.
                    FeatureLayerRendererActivity.this.renderer = renderer;
                    return FeatureLayerRendererActivity.this.renderer;
                }

                @Override
                public boolean resultOperate(Context context, Object resultData) {
                    // Runs after doingOperate and shows the renderer it stored; returning false is
                    // what this callback hands back to ProgressTask.
                    FeatureLayerRendererActivity.this.adapter = new RenderFieldAdapter(FeatureLayerRendererActivity.this,
                            FeatureLayerRendererActivity.this.renderer);
                    FeatureLayerRendererActivity.this.adapter.setRenderConfig(FeatureLayerRendererActivity.this.selectedField);
                    FeatureLayerRendererActivity.this.renderListView.setAdapter(FeatureLayerRendererActivity.this.adapter);
                    return false;
                }

                @Override
                public void resultCancel(Context context) {

                }
            }).execute();
        }


    // 添加单个值
    private void addSingleValue() {
        // Fresh input view and empty lists each time, so values from an earlier field or dialog
        // cannot leak in.
        initInputView();
        valueList.clear();
        labelList.clear();
        // Code-table field: the spinner shows labels while valueList holds the codes at the same
        // positions, and free-text entry is hidden.
        if (!TextUtils.isEmpty(selectedField.codeTablePk)) {
            valueEditText.setVisibility(View.GONE);
            useCheckBox.setVisibility(View.GONE);
            TableQuery fileTable = dataManager.getTableByName(layer.getDataLayer().getName());
            ArrayList<CodeEntry> entries = fileTable.getFieldFormat(this.selectedField).getEntries();

            for (int j = 0; j < entries.size(); j++) {
                valueList.add(entries.get(j).code);
                labelList.add(entries.get(j).label);
            }
            ArrayAdapter<String> valueSpinnerAdapter = new ArrayAdapter<>(
                    FeatureLayerRendererActivity.this, android.R.layout.simple_spinner_item,
                    labelList);
            valueSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            nameView.setText(TextUtils.isEmpty(selectedField.aliasName) ? selectedField.fieldName : selectedField.aliasName);
            valueSpinner.setAdapter(valueSpinnerAdapter);
        } else {
            valueEditText.setVisibility(View.GONE);
            useCheckBox.setVisibility(View.VISIBLE);
            // The condition "1=1" reads every row. Duplicates are dropped while first-seen order
            // is kept, e.g. rows A, B, A give A, B.
            RowSet rowSet = dataManager.getTableByName(layer.getDataLayer().getName()).queryRows("[" + selectedField.fieldName + "]", "1=1");
            for (int j = 0; j < rowSet.getRows().size(); j++) {
                String value = rowSet.getRows().get(j).getValue(selectedField.fieldName);
                if (!valueList.contains(value)) {
                    valueList.add(value);
                }
            }
            // With no rows, one blank entry gives the spinner a position to read on confirm.
            if (valueList.size() == 0) {
                valueList.add("");
            }
            ArrayAdapter<String> valueSpinnerAdapter = new ArrayAdapter<>(
                    FeatureLayerRendererActivity.this, android.R.layout.simple_spinner_item,
                    valueList);
            valueSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            nameView.setText(TextUtils.isEmpty(selectedField.aliasName) ? selectedField.fieldName : selectedField.aliasName);
            valueSpinner.setAdapter(valueSpinnerAdapter);
        }
        Dialogs.getInstance().showViewWithDefaultButtons(this, renderItemView, AppConstants.appName, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                // On confirm, a renderer for another field is replaced by one for the selected
                // field, keeping the old default item, before the new item is added.
                if (!selectedField.fieldName.equals(renderer.getFieldName())) {
                    RenderItem defaultItem = renderer.getDefaultRenderItem();
                    renderer = new LayerRenderer(selectedField.fieldName, layer.getGeometryType());
                    renderer.setDefaultItem(defaultItem.getDisplayName(), defaultItem.getSymbol());
                }
                if (!TextUtils.isEmpty(selectedField.codeTablePk)) {
                    int index = valueSpinner.getSelectedItemPosition();
                    // On a duplicate, the method returns before dismissing, so the dialog stays
                    // open for another choice.
                    if (renderer.getRenderItem(valueList.get(index)) != null) {
                        Toast.makeText(FeatureLayerRendererActivity.this, "已有此渲染项", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Polygon defaults pass their outline to code-table items, as in
                    // addDictionaryValues.
                    if (FeatureLayerRendererActivity.this.renderer.getDefaultRenderItem().getSymbol() instanceof PathOverlay) {
                        PathOverlay overlay = ((PathOverlay) renderer.getDefaultRenderItem().getSymbol());
                        renderer.addItem(labelList.get(index),
                                valueList.get(index),
                                SymbolStyleFactory.createSymbol(layer.getGeometryType(),
                                        overlay.getStrokeColor(), randomColor(), true,
                                        overlay.getWidthDp(), 1.0f));
                    } else {
                        renderer.addItem(labelList.get(index),
                                valueList.get(index),
                                SymbolStyleFactory.createSymbol(
                                        layer.getGeometryType(), randomColor(), randomColor(),
                                        true, 0.2f, 1.0f));
                    }
                } else {
                    //下拉选择
                    if (useCheckBox.isChecked()) {
                        int index = valueSpinner.getSelectedItemPosition();
                        if (renderer.getRenderItem(valueList.get(index)) != null) {
                            Toast.makeText(FeatureLayerRendererActivity.this, "已有此渲染项", Toast.LENGTH_LONG).show();
                            return;
                        }
                        renderer.addItem(valueList.get(index),
                                valueList.get(index),
                                SymbolStyleFactory.createSymbol(
                                        layer.getGeometryType(), randomColor(), randomColor(),
                                        true, 0.2f, 1.0f));
                    } else {
                        if (renderer.getRenderItem(valueEditText.getText().toString()) != null) {
                            Toast.makeText(FeatureLayerRendererActivity.this, "已有此渲染项", Toast.LENGTH_LONG).show();
                            return;
                        }
                        renderer.addItem(valueEditText.getText().toString(),
                                valueEditText.getText().toString(),
                                SymbolStyleFactory.createSymbol(
                                        layer.getGeometryType(), randomColor(), randomColor(),
                                        true, 0.2f, 1.0f));
                    }
                }
                // Closing and rebuilding the adapter shows the new item at once.
                dialog.dismiss();
                //点击弹窗确定时，直接刷新渲染列表
                adapter = new RenderFieldAdapter(FeatureLayerRendererActivity.this, renderer);
                adapter.setRenderConfig(selectedField);
                renderListView.setAdapter(adapter);
            }
        });
    }

    //生成值界面初始化
    private void initInputView() {
        // Re-finding the views each time points the fields at the view that this dialog shows.
        renderItemView = LayoutInflater.from(this).inflate(R.layout.add_render_one, null);
        nameView = renderItemView.findViewById(R.id.one_render_name);
        valueSpinner = renderItemView.findViewById(R.id.one_render_spinner);
        useCheckBox = renderItemView.findViewById(R.id.one_render_check);
        valueEditText = renderItemView.findViewById(R.id.one_render_edit);
        useCheckBox.setOnCheckedChangeListener(new SafeCheckedChangeListener() {
            @Override
            public void onCheckedChanged_try(CompoundButton buttonView, boolean isChecked) {
                // The checkbox switches between picking an existing value and typing one; only one
                // input is visible at a time.
                if (isChecked) {
                    valueEditText.setVisibility(View.GONE);
                    valueSpinner.setVisibility(View.VISIBLE);
                } else {
                    valueEditText.setVisibility(View.VISIBLE);
                    valueSpinner.setVisibility(View.GONE);
                }
            }
        });
    }


    private ButtonBar.ButtonBarListener barClickListener = new ButtonBar.ButtonBarListener() {
        @Override
        public void onItemClick(View v, int index) {
            // Indices follow the order of the ButtonItems added in initData: select all, invert,
            // delete, cancel.
            switch (index) {
                case 0:
                    adapter.selectAll();
                    break;
                case 1:
                    adapter.invertSelection();
                    break;
                case 2:

                    // The callback hides the bar once the adapter has finished deleting.
                    adapter.deleteSelected(new SafeViewClickListener() {
                        @Override
                        public void onClick_try(View arg0) throws Exception {
                            buttonBar.setVisibility(View.GONE);
                        }
                    });
                    break;
                case 3:
                    // Mode 0 leaves the selection mode that the menu's delete entry enters with
                    // mode 1.
                    adapter.setSelectMode(0);
                    buttonBar.setVisibility(View.GONE);
                    break;
            }

        }

        @Override
        public void onTitleClose() {

        }
    };

    private void initSpinner(int selection) {
        Logger.log("");
        // Shows aliases where set, else field names, with the placeholder first.
        spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_drop_item_layout, displayLabelList);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_item_layout);
        this.fieldSpinner.setAdapter(spinnerAdapter);
        this.fieldSpinner.setSelection(selection);
    }

    private void initData() {
        Logger.log("");
        // The layer is looked up by the name in the intent; its symbology must be a LayerRenderer
        // for the cast to hold.
        layerName = getIntent().getStringExtra("FeatureLayerName");
        layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);
        renderer = ((LayerRenderer) layer.getSymbology());
        dataManager = DataManager.getInstance();
        String fieldName = renderer.getFieldName();
        allFields = dataManager.getTableByName(layer.getDataLayer().getName()).getFieldDefs();
        int k = allFields.size();
        // Starts with every field, then drops those the filter below rejects, so fieldList stays
        // aligned with the display lists.
        for (int j = 0; j < k; j++) {
            fieldList.add(allFields.get(j));
        }
        int selection = 0;
        this.displayNameList.add("请选择");
        this.displayLabelList.add("请选择");
        for (int i = 0; i < allFields.size(); i++) {
            String name = allFields.get(i).fieldName;
            // Case-sensitive substring test on the listed spellings; for example "SHAPE_AREA" and
            // "FEATUREGUID" are dropped from both lists.
            if (name.contains("uid") || name.contains("UID") || name.contains("GUID") || name.contains("guid")
                    || name.contains("area") || name.contains("AREA") || name.contains("length") || name.contains("LENGTH")) {
                fieldList.remove(allFields.get(i));
                continue;
            }
            this.displayNameList.add(allFields.get(i).fieldName);
            if (TextUtils.isEmpty(allFields.get(i).aliasName)) {
                this.displayLabelList.add(allFields.get(i).fieldName);
            } else {
                this.displayLabelList.add(allFields.get(i).aliasName);
            }
            // Matched ignoring case, and selection becomes the index of the entry just added. If
            // no field matches, selection stays 0 and selectedField stays null.
            if (fieldName.equalsIgnoreCase(allFields.get(i).fieldName)) {
                selectedField = allFields.get(i);
                // 刚加入的显示项即为当前字段
                selection = displayLabelList.size() - 1;
            }
        }

        initSpinner(selection);
        // The preview shows the default item's symbol.
        renderTestView.setiSymbol(renderer.getDefaultRenderItem().getSymbol());
        adapter = new RenderFieldAdapter(this, renderer);
        adapter.setRenderConfig(selectedField);
        renderListView.setAdapter(adapter);

        // This order fixes the indices barClickListener switches on.
        ArrayList<ButtonBar.ButtonItem> items = new ArrayList<>();
        items.add(new ButtonBar.ButtonItem(1, "全选", getString(R.string.qingchuxuanze)));
        items.add(new ButtonBar.ButtonItem(1, "反选", getString(R.string.mz_fanxuan)));
        items.add(new ButtonBar.ButtonItem(1, "删除", getString(R.string.mz_shanchu)));
        items.add(new ButtonBar.ButtonItem(1, "取消", getString(R.string.mz_cancel)));
        buttonBar.setWeightSum(4);
        buttonBar.setContent(items);
    }

    private void initListener() {
        // Attached after initData has filled the spinner and list.
        fieldSpinner.setOnItemSelectedListener(fieldSelectListener);
        renderTestView.setOnClickListener(addButtonListener);
        buttonBar.setOnBarClickListener(barClickListener);

    }

    private void initView() {
        this.fieldSpinner = findViewById(R.id.renderer_field);
        this.renderTestView = findViewById(R.id.default_render);
        this.renderListView = findViewById(R.id.other_render_list);
        this.buttonBar = findViewById(R.id.list_delete_bar);
    }

    /**
     * 当前图层重新渲染并刷新显示
     */
    private void saveAndRefreshMap() {
        // Applies the working renderer to the layer, saves the map document and redraws.
        Logger.log("");
        layer.setSymbology(renderer);
        // The filter follows the renderer's field, which can differ from the spinner's current
        // field.
        layer.setFilter(renderer.getFieldName());
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        // 保存图层到地图文档中
        MapDocumentManager mapDocumentManager = MapDocumentManager.getInstance(FeatureLayerRendererActivity.this);
        // Saves the map document asynchronously, then refreshes the display of the same map
        // control.
        mapDocumentManager.saveMapToDefaultPathAsync(mapControl);
        // 刷新显示
        mapControl.getGeoMap().requestRedraw();
    }

    // 弹出操作菜单
    private void showOperationMenu() {
        // The labels double as the switch keys below, so a label and its case must stay identical.
        List<String> indexList = new ArrayList<>();
        indexList.add("添加所有唯一值");
        indexList.add("添加所有字典值");
        indexList.add("添加单个值");
        indexList.add("删除");
        FieldTypeDialog dialog = new FieldTypeDialog();
        dialog.setData("请选择操作项", true, indexList, new FieldTypeDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, String id) {
                switch (indexList.get(position)) {
                    case "添加所有唯一值":
                        setActionInfo("添加所有唯一值");
                        if (selectedField != null)
                            addAllUniqueValues();
                        else
                            Dialogs.getInstance().showTitledText(FeatureLayerRendererActivity.this,AppConstants.appName, "\"分类字段\"为空,请选择！");                        break;
                    case "添加所有字典值":
                        setActionInfo("添加所有字典值");
                        if (selectedField != null) {
                            // A non-empty codeTablePk is required here; addDictionaryValues checks
                            // hasCodeTable again before adding anything.
                            if (!TextUtils.isEmpty(selectedField.codeTablePk)) {
                                addDictionaryValues();
                            }else {
                                Dialogs.getInstance().showTitledText(FeatureLayerRendererActivity.this,AppConstants.appName,"请选择\"分类字段\" 为字典类型！");
                            }
                        }
                        else {
                            Dialogs.getInstance().showTitledText(FeatureLayerRendererActivity.this,AppConstants.appName,"请选择\"分类字段\" 为字典类型！");
                        }
                        break;
                    case "添加单个值":
                        setActionInfo("添加单个值");
                        if (selectedField != null) {
                            addSingleValue();
                        } else {
                            Dialogs.getInstance().showTitledText(FeatureLayerRendererActivity.this,AppConstants.appName, "\"分类字段\"为空,请选择！");
                        }

                        break;
                    case "删除":
                        setActionInfo("删除");
                        // Enters selection mode only when the list has items; the bar's cancel or
                        // delete hides it again.
                        if (adapter.getCount() > 0) {
                            adapter.setSelectMode(1);
                            buttonBar.setVisibility(View.VISIBLE);
                        }
                        break;
                }

            }


        });
        // 采用FieldTypeDialog
        dialog.show(getSupportFragmentManager(),"BottomPopDialog");
    }

    /**
     * 打开渲染符号编辑界面
     *         选择渲染编辑还是渲染添加
     */
    public void openEditor(RenderItem renderItem, boolean isDef) {
        // Chooses the editor by symbol class: PathOverlay opens the polygon editor,
        // PolylineRenderer the line editor, ShapeMarker the point editor. Any other symbol does
        // nothing, not even a save.
        Logger.log("");
        Intent intent = null;
        String isFieldName = "";
        if (renderItem.getSymbol() instanceof PathOverlay) {
            // 面渲染
            intent = new Intent(this, FeatureLayerRendererEditPolygon.class);
        } else if (renderItem.getSymbol() instanceof PolylineRenderer) {
            // 线渲染
            intent = new Intent(this, FeatureLayerRendererEditLine.class);
        } else if (renderItem.getSymbol() instanceof ShapeMarker) {
            // 点渲染
            intent = new Intent(this, FeatureLayerRendererEditPoint.class);
        }

        if (intent != null) {
            // Saving first means the layer and the saved document hold the current renderer before
            // the editor starts.
            saveAndRefreshMap();

            String fieldName = renderer.getFieldName();
            // SELECTFIELD gets the alias of the renderer's field; it stays "" when that field was
            // filtered out of fieldList.
            for (int i = 0; i < fieldList.size(); i++) {
                if(fieldName.equals(fieldList.get(i).fieldName)){
                    isFieldName = fieldList.get(i).aliasName;
                }
            }
            // The editor receives only names and a flag, not the item or the renderer.
            intent.putExtra("RENDERERITEMNAME", renderItem.getValue());
            intent.putExtra("FeatureLayerName", layerName);
            intent.putExtra("ISDEF", isDef);
            intent.putExtra("SELECTFIELD", isFieldName);
            startActivity(intent);
        }
    }

    /**
     * Each channel is a truncated value in [0, 255), so it ranges from 0 to 254.
     */
    public int randomColor() {
        int R = (int) (Math.random() * 255);
        int G = (int) (Math.random() * 255);
        int B = (int) (Math.random() * 255);
        return Color.rgb(R, G, B);
    }

    /**
     * Exposes the working renderer, which may lag behind the spinner's field until an add
     * operation runs.
     */
    public LayerRenderer getRenderer() {
        return this.renderer;
    }

    @Override
    protected boolean keycodeBack() {
       // Back always applies and saves the renderer, so leaving keeps every change made here.
       saveAndRefreshMap();
        return false;
    }
}
