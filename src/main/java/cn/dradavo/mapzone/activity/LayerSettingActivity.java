/*
 * Shows and edits the settings of one feature layer, chosen by the FeatureLayerName intent extra:
 * its name, geometry type, storage folder, coordinate system, record count and extent, plus its
 * visible scale range, opacity and short abbreviation. onCreate_try runs initData to look up the
 * layer, then initView to bind the widgets and fill them through updateViews, then initMenuButton.
 * An abbreviation edit is written to the layer metadata as soon as it is confirmed. The scale
 * range and opacity stay in the form, with opacity kept as the tag of the percentage label, until
 * back is pressed; saveScaleSettings then copies them to the layer and saves the map document. A
 * configurable toolbox and an optional overflow menu open other layer screens, passing the layer
 * and table names as extras.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ShortcutToolBoxBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.groupingstatistics.GroupingStatisticsActivity;
import cn.dradavo.mapzone.view.LongClickButton;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.ToolBoxAdapter;

import app.util.AppSettings;

import app.dialog.Dialogs;

import app.layer.FeatureLayer;

import app.geometry.Envelope;

import app.project.MapDocumentManager;

import app.backup2.FileUtils2;

import feature.FeatureClass;

import data.DataRow;

import constants.AppConstants;

import java.text.DecimalFormat;
import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class LayerSettingActivity extends MzTitleBarActivity {
    /**
     * Set once by initData from the application's map; every other method reads it without a null
     * check.
     */
    private FeatureLayer layer;
    private String layerName;
    private TextView tv_layer_name, tv_layer_type, tv_storage_location, tv_coordinate_system, tv_record_size,
            tv_data_range;
    private TextView tableName;
    private EditText et_zoom_out, et_zoom_in, layerAbbreviation;
    private ImageView layerAbbreviationEditImage, layerAbbreviationAffirmImage, layerAbbreviationCancelImage;
    /**
     * Progress runs 0..255 and is the inverse of opacity: progress = 255 - opacity.
     */
    private SeekBar alphy_seekBar;
    /**
     * Shows the transparency percentage, and its tag holds the raw opacity (0..255) that
     * saveScaleSettings writes back to the layer.
     */
    private TextView alphy_value;

    /**
     * Shared by the scale-level button and the three abbreviation icons, and dispatches on the
     * clicked view's id.
     */
    private SafeViewClickListener abbreviationClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            if (v.getId() == R.id.btn_setting_zoom_layer_activity) {
                showScaleLevelDialog();
            } else if (v.getId() == R.id.layer_abbreviation_edit_image) {
                // Enters edit mode: the pencil icon is swapped for confirm and cancel, and the
                // field becomes focusable so the keyboard can be shown on it.
                layerAbbreviationEditImage.setVisibility(View.GONE);
                layerAbbreviationAffirmImage.setVisibility(View.VISIBLE);
                layerAbbreviationCancelImage.setVisibility(View.VISIBLE);
                layerAbbreviation.setFocusable(true);
                layerAbbreviation.setFocusableInTouchMode(true);
                layerAbbreviation.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(layerAbbreviation, 0);
            } else if (v.getId() == R.id.layer_abbreviation_edit_set) {
                String abbreviationText = layerAbbreviation.getText().toString();
                // At most 4 characters are accepted; a longer entry only shows a toast, leaving
                // edit mode and the stored value unchanged.
                if (abbreviationText.length() > 4) {
                    Toast.makeText(LayerSettingActivity.this, "图层简称最多只能输入4个字符", Toast.LENGTH_LONG).show();
                    return;
                }
                // The text is stored in the metadata at once, even when it is empty, and the
                // modified time is stamped with it.
                layer.getDataTable().getLayerDef().setLayerAlias(abbreviationText);
                layer.getDataTable().getLayerDef().setUpdateTime(FileUtils2.getTimestamp());
                // For an empty entry the field shows the first four characters of the layer name
                // (a name like "ABCDEF" gives "ABCD"), while the metadata keeps the empty string
                // until updateViews next fills it in.
                if (TextUtils.isEmpty(abbreviationText)) {
                    String layerName = layer.getName();
                    if (layerName.length() > 4) {
                        layerName = layerName.substring(0, 4);
                    }
                    layerAbbreviation.setText(layerName);
                } else {
                    layerAbbreviation.setText(abbreviationText);
                }
                layerAbbreviationEditImage.setVisibility(View.VISIBLE);
                layerAbbreviationAffirmImage.setVisibility(View.GONE);
                layerAbbreviationCancelImage.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(layerAbbreviation.getWindowToken(), 0); //强制隐藏键盘
            } else if (v.getId() == R.id.layer_abbreviation_edit_cancel) {
                layerAbbreviationEditImage.setVisibility(View.VISIBLE);
                layerAbbreviationAffirmImage.setVisibility(View.GONE);
                layerAbbreviationCancelImage.setVisibility(View.GONE);
                layerAbbreviation.setFocusable(false);
                layerAbbreviation.setFocusableInTouchMode(false);
                String abbreviation = layer.getDataTable().getLayerDef().getLayerAlias();
                layerAbbreviation.setText(abbreviation);
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(layerAbbreviation.getWindowToken(), 0); //强制隐藏键盘
            }
        }
    };

    /**
     * Opens the numeric edit dialog with the clicked view as the field to fill and its id to pick
     * the prompt.
     */
    private SafeViewClickListener scaleRatioClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            setActionInfo("放大缩小比例尺");
            showScaleEditDialog((TextView) v, v.getId());
        }
    };
    /**
     * The switch compares the clicked view's tag against the same title strings that initToolbox
     * gives its ShortcutToolBoxBean entries; an unmatched tag does nothing.
     */
    private SafeViewClickListener toolboxClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            // 根据按钮Tag 跳转到对应界面
            String strTag = (String) v.getTag();
            switch (strTag) {
                case "属性表":
                    Intent intent = new Intent(context, AttributeTableActivity.class);
                    // Target screens get the data layer name as TableName and the feature layer
                    // name as FeatureLayerName.
                    intent.putExtra("TableName", layer.getDataLayer().getName());
                    intent.putExtra("FeatureLayerName", layer.getName());
                    startActivity(intent);
                    break;
                case "导出":
                    // 导出shape
                    ArrayList<String> list = new ArrayList<>();
                    list.add(layer.getDataLayer().getName());
                    Intent exportShape_intent = new Intent(context, ExportShapeActivity.class);
                    exportShape_intent.putExtra(ExportShapeActivity.TABLE_NAMES_EXTRA, list);
                    context.startActivity(exportShape_intent);
                    break;
                case "字段":
                    // 编辑字段
                    Intent intent_field = new Intent(context, LayerFieldActivity.class);
                    intent_field.putExtra("TableName", layer.getDataLayer().getName());
                    intent_field.putExtra("FeatureLayerName", layer.getName());
                    startActivity(intent_field);
                    break;
                case "高级设置":
                    // 高级设置
                    Intent advancedSet_intent = new Intent(context, FeatureLayerAdvancedSetting_new.class);
                    advancedSet_intent.putExtra("FeatureLayerName", layer.getName());
                    // The table name is taken from the text view, which updateViews fills with the
                    // same data layer name used by the other cases.
                    advancedSet_intent.putExtra("TableName", tableName.getText() + "");
                    startActivity(advancedSet_intent);
                    break;
                case "分类符号":
                    // 分类符号
                    Intent classificationMark_intent = new Intent(context, FeatureLayerRendererActivity.class);
                    classificationMark_intent.putExtra("FeatureLayerName", layer.getName());
                    startActivity(classificationMark_intent);
                    break;
                case "标注":
                    // 标注设置
                    Intent intent_label = new Intent(context, FeatureLayerLabelActivity.class);
                    intent_label.putExtra("FeatureLayerName", layer.getName());
                    startActivity(intent_label);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies the layer's current state into every widget, and is called once from initView after
     * all views are bound.
     */
    private void updateViews() {
        tv_layer_name.setText(layer.getName());
        tableName.setText(layer.getDataLayer().getName());
        tv_layer_type.setText(getGeometryTypeName());
        tv_storage_location.setText(getStorageLocation());
        tv_coordinate_system.setText(layer.getProjection().getName());
        tv_record_size.setText(getRecordCount() + "");
        // Scales are cut to whole numbers for display, so 12500.7 shows as 12500;
        // saveScaleSettings parses the text back as a double.
        et_zoom_out.setText((int) layer.getMinScale() + "");
        et_zoom_in.setText((int) layer.getMaxScale() + "");

        DecimalFormat df = null;
        // Geographic coordinates (degrees) get up to 7 decimals and projected ones 2, so
        // 116.40739812 shows as 116.4073981 and 500123.456 as 500123.46.
        if (layer.getProjection().isGeographic()) {
            df = new DecimalFormat("0.#######");
        } else {
            df = new DecimalFormat("0.##");
        }
        Envelope env = layer.getExtent();
        // An XMin of exactly 0 is taken to mean the extent has not been computed, so the table
        // extent is recalculated and read again before it is shown.
        if (env.getMinX() != 0) {

            tv_data_range.setText("左:" + df.format(env.getMinX()) + "  右:" + df.format(env.getMaxX()) + "\n下:" + df.format(env.getMinY())
                    + "  上:" + df.format(env.getMaxY()));

        } else {
            ((FeatureClass) layer.getDataLayer()).updateExtent();
            Envelope envelope2 = layer.getExtent();
            tv_data_range.setText("左:" + df.format(envelope2.getMinX()) + "  右:" + df.format(envelope2.getMaxX()) + "\n下:"
                    + df.format(envelope2.getMinY()) + "  上:" + df.format(envelope2.getMaxY()));
        }
        // 透明度
        int lay_alphy = layer.getOpacity();
        int jindu_alpha = alphaToPercent(lay_alphy);
        alphy_value.setTag(lay_alphy);
        alphy_value.setText(formatPercent(jindu_alpha));
        alphy_seekBar.setProgress(255 - lay_alphy);
        // A missing abbreviation is derived from the first four characters of the layer name and
        // written into the metadata, without touching its modified time.
        String abbreviation = layer.getDataTable().getLayerDef().getLayerAlias();
        if (TextUtils.isEmpty(abbreviation)) {
            String layerName = layer.getName();
            if (layerName.length() > 4) {
                layerName = layerName.substring(0, 4);
            }
            abbreviation = layerName;
            layer.getDataTable().getLayerDef().setLayerAlias(abbreviation);
        }
        layerAbbreviation.setText(abbreviation);
    }

    /**
     * Must run before initView, because updateViews and every listener read the layer found here.
     */
    private void initData() {
        layerName = getIntent().getStringExtra("FeatureLayerName");
        setTitle("图层属性");
        layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);
    }

    /**
     * Builds the toolbox first and then binds the widgets. updateViews runs before the seek bar
     * listener is attached, so its initial setProgress does not pass through updateAlphaText; the
     * tag and text are set directly instead.
     */
    private void initView() {
        // 初始化工具箱
        initToolbox();

        LinearLayout mainView = (LinearLayout) findViewById(R.id.main_content_layer_setting);

        tv_layer_name = (TextView) mainView.findViewById(R.id.tv_layer_name_layer_activity);
        tableName = (TextView) mainView.findViewById(R.id.tv_layer_property_table_name);
        tv_layer_type = (TextView) mainView.findViewById(R.id.tv_layer_type_layer_activity);
        tv_storage_location = (TextView) mainView.findViewById(R.id.tv_storage_location_layer_activity);
        tv_coordinate_system = (TextView) mainView.findViewById(R.id.tv_coordinate_system_layer_activity);
        tv_record_size = (TextView) mainView.findViewById(R.id.tv_record_size_layer_activity);
        tv_data_range = (TextView) mainView.findViewById(R.id.tv_data_range_layer_activity);
        et_zoom_out = (EditText) mainView.findViewById(R.id.et_zoom_out_layer_activity);
        et_zoom_in = (EditText) mainView.findViewById(R.id.et_zoom_in_layer_activity);
        layerAbbreviation = (EditText) mainView.findViewById(R.id.layer_abbreviation_edit);
        // Selecting the whole text on focus lets a new abbreviation replace the old one in a
        // single entry.
        layerAbbreviation.setSelectAllOnFocus(true);

        layerAbbreviationEditImage = (ImageView) mainView.findViewById(R.id.layer_abbreviation_edit_image);
        layerAbbreviationAffirmImage = (ImageView) mainView.findViewById(R.id.layer_abbreviation_edit_set);
        layerAbbreviationCancelImage = (ImageView) mainView.findViewById(R.id.layer_abbreviation_edit_cancel);

        // The scale-level button shares the abbreviation listener, which tells the views apart by
        // id.
        mainView.findViewById(R.id.btn_setting_zoom_layer_activity).setOnClickListener(abbreviationClickListener);
        layerAbbreviationEditImage.setOnClickListener(abbreviationClickListener);
        layerAbbreviationAffirmImage.setOnClickListener(abbreviationClickListener);
        layerAbbreviationCancelImage.setOnClickListener(abbreviationClickListener);

        LongClickButton btn_alphy_jian = (LongClickButton) mainView.findViewById(R.id.btn_alphy_jian);
        LongClickButton btn_alphy_jia = (LongClickButton) mainView.findViewById(R.id.btn_alphy_jia);
        alphy_value = (TextView) mainView.findViewById(R.id.tv_alphy_value);
        alphy_seekBar = (SeekBar) mainView.findViewById(R.id.seekbar_alphy);
        // A maximum of 255 matches the opacity range, so every opacity value has exactly one
        // progress position.
        alphy_seekBar.setMax(255);

        updateViews();

        alphy_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, from dragging or from the plus and minus buttons, updates
                // the opacity tag and the percentage text.
                updateAlphaText(progress);

            }
        });

        // Holding a button repeats the step with a repeat interval argument of 30, and a single
        // tap steps once through the click listeners below.
        btn_alphy_jian.setRepeatListener(new LongClickButton.RepeatListener() {
            @Override
            public void onRepeat() {
                decreaseAlpha();

            }
        }, 30);
        btn_alphy_jia.setRepeatListener(new LongClickButton.RepeatListener() {
            @Override
            public void onRepeat() {
                increaseAlpha();

            }
        }, 30);


        btn_alphy_jian.setOnClickListener(new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                decreaseAlpha();

            }
        });
        btn_alphy_jia.setOnClickListener(new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                increaseAlpha();

            }
        });
    }

    /**
     * Counts rows by running a SQL count of pk_uid over the layer's table, with the table name in
     * square brackets. A null first row is reported as 0.
     */
    private int getRecordCount() {

        String sql = "select count (pk_uid) from [" + layer.getDataLayer().getName() + "]";
        DataRow row = layer.getDataTable().getDataLayer().queryAll(sql).getRow(0);

        if (row == null) {
            return 0;
        }
        return FileUtils2.parseIntSafe(row.getValueAt(0));
    }

    /**
     * 创建缩放比例尺列表
     *
     * @return 缩放比例尺列表
     */
    private ArrayList<ScaleLevel> createScaleLevels() {
        // Each entry is a name, a zoom-out (minimum) scale and a zoom-in (maximum) scale, where 0
        // means no limit. The list order is the order shown in the dialog, and the click handler
        // indexes back into it.
        ArrayList<ScaleLevel> scaleLevels = new ArrayList<>();
        scaleLevels.add(new ScaleLevel("保持显示", 0, 0));// 保持显示
        scaleLevels.add(new ScaleLevel("地块", 50000, 0));// 地块
        scaleLevels.add(new ScaleLevel("村级", 250000, 25000));// 村级
        scaleLevels.add(new ScaleLevel("乡级", 500000, 100000));// 乡级
        scaleLevels.add(new ScaleLevel("县级", 1000000, 250000));// 县级
        scaleLevels.add(new ScaleLevel("市级", 0, 500000));// 市
        return scaleLevels;
    }

    /**
     * Adds the grouping-statistics entry only when the configuration enables it; otherwise both
     * lists stay empty and no menu button is created.
     */
    private void addStatisticsMenuItems(ArrayList<Integer> icons, ArrayList<String> titles) {
        if (APPConfiguration.LayerSettings.isShowMoreGroupStatisticsButton) {
            icons.add(R.drawable.ic_add_menu);
            titles.add("分组统计");
        }
    }

    /**
     * Fills the tool grid from the configuration flags, in a fixed order. When no tool is enabled,
     * the first four children of the main content layout are hidden instead, so that layout must
     * have at least four children.
     */
    private void initToolbox() {
        GridView gv_tool = (GridView) findViewById(R.id.gv_tool_layer_setting);
        ArrayList<ShortcutToolBoxBean> toolbox = new ArrayList<>();

        if (APPConfiguration.LayerSettings.isShowFieldSetting) {
            toolbox.add(new ShortcutToolBoxBean(R.drawable.img_tcsxziduan, "字段", 1));//字段编辑
        }

        //属性表
        boolean isShowAttributeTable = APPConfiguration.LayerSettings.isShowAttributeTable;
        if (isShowAttributeTable) {
            toolbox.add(new ShortcutToolBoxBean(R.drawable.img_tcsxziduan, "属性表", 1));
        }
        if (APPConfiguration.LayerSettings.isShowExport) {
            toolbox.add(new ShortcutToolBoxBean(R.drawable.img_tcsxdaochu, "导出", 1));
        }
        if (APPConfiguration.LayerSettings.isShowLabelSetting) {
            toolbox.add(new ShortcutToolBoxBean(R.drawable.ic_label_pressed, "标注", 0));
        }
        if (APPConfiguration.LayerSettings.isShowSymbolSetting) {
            toolbox.add(new ShortcutToolBoxBean(R.drawable.ic_class_symbol_pressed, "分类符号", 0));
        }
        if (APPConfiguration.LayerSettings.isShowAdvanceSetting) {
            toolbox.add(new ShortcutToolBoxBean(R.drawable.ic_advanced_setting_pressed, "高级设置", 0));
        }
        // The grid gets an adapter only when there is at least one tool; the click listener is
        // attached to the adapter rather than to the grid.
        if (toolbox.isEmpty()) {
            View main = findViewById(R.id.main_content_layer_setting);
            ViewGroup parentView = (ViewGroup) main;
            // 没有工具时隐藏前4个子视图
            for (int i = 0; i < 4; i++) {
                parentView.getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            ToolBoxAdapter adapter = new ToolBoxAdapter(this, toolbox);
            gv_tool.setAdapter(adapter);
            adapter.setClickListener(toolboxClickListener);
        }

    }

    /**
     * The icon and title lists are final so the button's listener can pass them to
     * showGroupingMenu later; without any entry the title bar gets no menu button at all.
     */
    private void initMenuButton() {
        final ArrayList<Integer> icons = new ArrayList<>();
        final ArrayList<String> titles = new ArrayList<>();
        addStatisticsMenuItems(icons, titles);
        if (titles.isEmpty()) {
            return;
        }
        addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                showGroupingMenu(v, icons, titles);
            }
        });
    }

    /**
     * The steps must run in this order: initData finds the layer, initView binds and fills the
     * widgets, and initMenuButton adds the title-bar menu.
     */
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_layer_new_setting);
        Logger.log("LayerSettingActivity，工程属性界面");
        setActionInfo("工程属性界面");
        // 初始化数据源
        initData();
        // 初始化界面
        initView();
        // 初始化menu按钮
        initMenuButton();

    }

    private String formatPercent(int jindu) {
        return jindu + "%";
    }
    /**
     * 将透明度转换为百分比
     * @param alpha 透明度值 (0-255)
     * @return 百分比值 (0-100)
     */
    private int alphaToPercent(int alpha) {
        // 处理边界情况
        if (alpha == 0) {
            return 100;
        }
        if (alpha == 255) {
            return 0;
        }

        // 计算百分比: (255 - alpha) / 255 * 100
        float transparencyPercent = (255 - alpha) * 1.0f / 255;
        int percent= (int) (transparencyPercent * 100);
        return percent;
    }
    /**
     * Single and multi variants of each geometry type share one label, and any other type gets the
     * fallback label.
     */
    private String getGeometryTypeName() {
        String type = "";
        switch (layer.getGeometryType()) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint: {
                type = "点";
                break;
            }
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline: {
                type = "线";
                break;
            }
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon: {
                type = "面";
                break;
            }
            default: {
                type = "未知类型";
                break;
            }
        }
        return type;
    }

    /**
     * 将百分比转换为透明度
     * @param percent 百分比 (0-100)
     * @return 透明度值 (0-255)
     */
    private int percentToAlpha(int percent) {
        // 处理边界情况
        if (percent <= 0) {
            return 0;
        }
        if (percent >= 100) {
            return 255;
        }

        // 计算透明度值: percent / 100 * 255
        return (int) (percent * 1.0f / 100 * 255);
    }

    /**
     * Returns the user's app directory from AppSettings, which is the same for every layer.
     */
    private String getStorageLocation() {
        return AppSettings.getInstance().getUserAppDir();
    }

    /**
     * The popup has a single entry for now, so only position 0 opens grouping statistics, passing
     * the layer's table name.
     */
    private void showGroupingMenu(View v, ArrayList<Integer> icons, ArrayList<String> titles) {
        new ListAdapterPopup(this, v, icons, titles, false, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    //跳转到分组统计界面
                    Intent intent = new Intent(LayerSettingActivity.this, GroupingStatisticsActivity.class);
                    intent.putExtra("grouping_statistics_table_name", layer.getDataLayer().getName());
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * Every back press first copies the form's scale and opacity values to the layer and saves the
     * map document, then returns false.
     */
    @Override
    protected boolean keycodeBack() {
        saveScaleSettings();
        return false;
    }

    /**
     * Reads both scale fields and the opacity tag, applies them to the layer, redraws the main map
     * and saves the document through MapDocumentManager.
     */
    public void saveScaleSettings() {

        String zoomOutText = et_zoom_out.getText().toString();
        String zoomInText = et_zoom_in.getText().toString();

        double zoomOutScale = FileUtils2.parseDoubleSafe(zoomOutText);
        double zoomInScale = FileUtils2.parseDoubleSafe(zoomInText);

        // 设置图层比例尺
        layer.setMinScale(zoomOutScale);
        layer.setMaxScale(zoomInScale);

        // Zero for both limits means visible at every scale, for example after choosing the first
        // scale level; any other pair restricts visibility to that range.
        if (zoomOutScale == 0 && zoomInScale == 0) {
            layer.setAlwaysVisible(true);
        } else {
            layer.setAlwaysVisible(false);
        }

        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        // The tag is always an Integer here, because updateViews and updateAlphaText set it before
        // any save can happen.
        int alpha = (Integer) alphy_value.getTag();
        layer.setOpacity(alpha);
        // The map is redrawn before the document is saved, so the new opacity and scale range show
        // up at once.
        mapControl.getGeoMap().requestRedraw();
        MapDocumentManager.getInstance(this).saveMapAsync(mapControl);
    }

    /**
     * Adds 5 to the displayed percentage and converts it back to progress. From 0%, 5 becomes
     * progress 12 (12.75 cut down), which shows as 4% (4.7 cut down); the next step, 9, gives
     * progress 22, which shows as 8%.
     */
    private void increaseAlpha() {
        if (alphy_seekBar.getProgress() >= 255) {
            alphy_seekBar.setProgress(255);
        } else {
            int newProgress = percentToAlpha(Integer.parseInt(alphy_value.getText().toString().replace("%", "")) + 5);

            newProgress = newProgress <= 255 ? newProgress : 255;
            alphy_seekBar.setProgress(newProgress);
        }
    }

    /**
     * Subtracts 5 from the displayed percentage. From 10%, the result 5 becomes progress 12, and a
     * result below 0 is clamped to progress 0 (fully opaque).
     */
    private void decreaseAlpha() {
        if (alphy_seekBar.getProgress() < 0) {
            alphy_seekBar.setProgress(0);
        } else {
            int newProgress = percentToAlpha(Integer.parseInt(alphy_value.getText().toString().replace("%", "")) - 5);
            newProgress = newProgress >= 0 ? newProgress : 0;
            alphy_seekBar.setProgress(newProgress);
        }
    }

    /**
     * Inverts the progress back into opacity; progress 55 stores tag 200 and shows 21%.
     */
    private void updateAlphaText(int progress) {
        int alpha = 255 - progress;
        alphy_value.setTag(alpha);
        alphy_value.setText(formatPercent(alphaToPercent(alpha)));
    }

    /**
     * 应用比例尺级别设置
     */
    private void applyScaleLevel(ScaleLevel scaleLevel) {
        et_zoom_out.setText(String.valueOf(scaleLevel.zoomOutScale));
        et_zoom_in.setText(String.valueOf(scaleLevel.zoomInScale));
    }

    /**
     * 显示比例尺级别选择对话框
     */
    private void showScaleLevelDialog() {
        final ArrayList<ScaleLevel> scaleLevels = createScaleLevels();
        final String[] displayItems = toNameArray(scaleLevels);

        // 创建对话框视图
        LayoutInflater inflater =
                LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_content_listview, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listview_dialog_content);
        listView.setDivider(null);
        // The padding values are raw pixels, so the inset is not scaled by screen density.
        listView.setPadding(64, 0, 64, 0);

        // 创建适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dialog_tv_item,
                displayItems);
        listView.setAdapter(adapter);

        // 显示对话框
        final AlertDialog dialog = Dialogs.getInstance().showPlainView(this, dialogView, true);

        // 点击事件
        listView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> i, View view, int postion, long id) {
                setActionInfo("点击政区级别");
                // The clicked position indexes the same list that displayItems was built from, so
                // each row maps to its own level.
                applyScaleLevel(scaleLevels.get(postion));
                dialog.dismiss();
            }
        });
    }

    /**
     * Edits a scale in a single-line numeric dialog and, on confirm, writes the trimmed text back
     * into the target view.
     */
    private void showScaleEditDialog(final TextView targetTextView,
                                     int viewId) {
        // 创建对话框视图
        View inputView = LayoutInflater.from(this).inflate(R.layout.singleline_edittext_layout, null);
        final EditText inputEditText = (EditText) inputView.findViewById(R.id.singleline_edittext_et);
        TextView label = (TextView) inputView.findViewById(R.id.tv_name_lable);

        // 设置输入类型
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // 设置标签文本
        label.setText(viewId == et_zoom_out.getId() ? "缩小小于1:" : "放大大于1:");
        // 预填当前值（如果有）
        String currentValue = targetTextView.getText().toString().trim();
        if (TextUtils.isEmpty(currentValue)) {
            inputEditText.setText("");
        } else {
            inputEditText.setText(currentValue);
        }
        // Puts the cursor after the prefilled value so typing extends it.
        inputEditText.setSelection(inputEditText.length());

        // 显示对话框
        Dialogs.getInstance().showViewWithDefaultButtons(this, inputView, AppConstants.appName, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                String inputText = inputEditText.getText().toString().trim();
                // Empty input becomes "0", which saveScaleSettings treats as no limit on that
                // side.
                if (TextUtils.isEmpty(inputText)) {
                    // 处理空输入的情况
                    targetTextView.setText("0"); // 设置默认值
                } else {
                    targetTextView.setText(inputText);

                }
                dialog.dismiss();
            }

        });
    }

    /**
     * Builds the dialog rows from each level's toString, in list order.
     */
    private String[] toNameArray(ArrayList<ScaleLevel> scaleLevels) {
        int count = scaleLevels.size();
        String[] displayItems = new String[count];
        for (int i = 0; i < count; i++) {
            displayItems[i] = scaleLevels.get(i).toString();
        }
        return displayItems;
    }

    /**
     * A named preset pair of scale limits, where zoomOutScale becomes the layer's minimum scale
     * and zoomInScale its maximum.
     */
    private class ScaleLevel {
        public int zoomOutScale;
        public int zoomInScale;
        public String name;

        /**
         * 构造一个比例尺级别配置
         *
         * @param name        级别名称
         * @param zoomOutMax  缩小最大比例尺(1:n)
         * @param zoomInMin   放大最小比例尺(1:m)
         */
        public ScaleLevel(String name, int zoomOutMax, int zoomInMin) {
            this.zoomOutScale = zoomOutMax;
            this.zoomInScale = zoomInMin;
            this.name = name;
        }

        /**
         * 格式化比例尺显示
         * @param scale 比例尺值
         * @return 格式化后的字符串
         */
        public String formatScale(int scale) {
            // Values below 10000 are printed as they are. Larger ones are divided by 10000 and
            // shown with one decimal and the ten-thousand suffix, so 250000 becomes 25.0万 and
            // 25000 becomes 2.5万.
            if (scale < 10000) {
                return String.valueOf(scale);
            }
            double wanScale = scale / 10000.0;
            return String.format("%.1f万", wanScale);
        }

        @Override
        public String toString() {
            // The zoom-in limit comes first: the level built with 250000 and 25000 reads
            // name[1:2.5万-1:25.0万], and a 0 on either side prints the no-limit text.
            String zoomOutStr = zoomOutScale == 0 ? "不限" : "1:" + formatScale(zoomOutScale);
            String zoomInStr = zoomInScale == 0 ? "不限" : "1:" + formatScale(zoomInScale);
            return name + "[" + zoomInStr + "-" + zoomOutStr + "]";
        }
    }

}
