/*
 * Shows and edits the display properties of one map layer or plain table, named by the
 * "FeatureLayerName" intent extra. onCreate_try resolves that name to a FeatureLayer from the
 * current map, or else to a TableQuery from DataManager. It then builds the tool grid, binds the
 * views and fills them through refreshLayerInfo, and adds an optional more-menu. Opacity is kept
 * as a 0–255 alpha in the tag of the percent label, while the seek bar shows its inverse (255 −
 * alpha), so the two stay in step. Scale range and opacity go back to the layer only on back press
 * in saveSettings, which then refreshes the map and saves the map document asynchronously.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.util.Logger;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.adapter.ShortcutToolAdapter;
import app.backup2.FileUtils2;
import app.dialog.Dialogs;
import feature.FeatureClass;
import app.geometry.Envelope;
import app.layer.FeatureLayer;
import app.project.MapDocumentManager;
import app.util2.IndexedLabel;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ShortcutToolBoxBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.groupingstatistics.GroupingStatisticsActivity;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import cn.dradavo.mapzone.view.LongClickButton;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.RowSet;
import data.TableQuery;

import java.text.DecimalFormat;
import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * At most one of featureLayer and featureTable is set when the screen opens. setupViews may later
 * fill featureLayer from a geometry table, so most code only checks featureLayer.
 */
public class LayerSettingTActivity extends MzTitleBarActivity {
    private TextView tv_layer_name_layer_activity, tv_layer_property_table_name, tv_layer_type_layer_activity,
            tv_storage_location_layer_activity,
            tv_coordinate_system_layer_activity, tv_record_size_layer_activity,
            tv_data_range_layer_activity;

    /**
     * The zoom-out field carries the layer's min scale and the zoom-in field its max scale:
     * refreshLayerInfo fills them from getMinScale/getMaxScale, and saveSettings writes them back
     * in that same pairing.
     */
    private EditText et_zoom_out_layer_activity, et_zoom_in_layer_activity;

    private TextView tv_alphy_value;
    private SeekBar seekbar_alphy;
    /**
     * layerName is the raw intent extra. layerTitle is the underlying table name, which
     * addGroupMenuItem later uses to look the table up again.
     */
    private String layerName;
    private FeatureLayer featureLayer;
    private TableQuery featureTable;
    private String layerTitle;
    private View.OnClickListener scaleSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showScaleDialog();
        }
    };
    /**
     * Routes tool clicks by the clicked view's visible text, so each case label must match the
     * title given in setupToolbar exactly. A renamed label would fall through to default and do
     * nothing. The label and symbol cases read featureLayer directly, and setupToolbar only offers
     * those two tools when featureLayer is non-null.
     */
    private SafeViewClickListener listener_this = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) {
            switch (((TextView) view).getText().toString()) {
                case "字段":
                    // The field editor prefers the map layer's data table and falls back to the
                    // plain table's code and display name.
                    if (featureLayer != null) {
                        Intent intent = new Intent(context, LayerFieldActivity.class);
                        intent.putExtra("TableName", featureLayer.getDataLayer().getName());
                        intent.putExtra("FeatureLayerName", featureLayer.getName());
                        startActivity(intent);
                    } else if (featureTable != null) {
                        Intent intent = new Intent(context, LayerFieldActivity.class);
                        intent.putExtra("TableName", featureTable.getTableCode());
                        intent.putExtra("FeatureLayerName", featureTable.getDisplayName());
                        startActivity(intent);
                    }
                    break;
                case "标注":
                    Intent labelIntent = new Intent(context, FeatureLayerLabelActivity.class);
                    labelIntent.putExtra("FeatureLayerName", featureLayer.getName());
                    startActivity(labelIntent);
                    break;
                case "分类符号":
                    Intent rendererIntent = new Intent(context, FeatureLayerRendererActivity.class);
                    rendererIntent.putExtra("FeatureLayerName", featureLayer.getName());
                    startActivity(rendererIntent);
                    break;
                case "高级设置":
                    if (featureLayer != null) {
                        Intent advancedIntent = new Intent(context, FeatureLayerAdvancedSetting_new.class);
                        advancedIntent.putExtra("FeatureLayerName", featureLayer.getName());
                        // The table name comes from the view text that refreshLayerInfo filled
                        // with the data layer's name.
                        advancedIntent.putExtra("TableName", "" + tv_layer_property_table_name.getText());
                        startActivity(advancedIntent);
                    } else {
                        Intent advancedIntent = new Intent(LayerSettingTActivity.this, FeatureLayerAdvancedSetting_new.class);
                        advancedIntent.putExtra("FeatureLayerName", featureTable.getDisplayName());
                        advancedIntent.putExtra("TableName", "" + featureTable.getTableCode());
                        startActivity(advancedIntent);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Fills the info views for one of two cases: a feature layer (geometry, extent, scales,
     * opacity) or a non-geometry table (name, code, path and row count only). If neither holds,
     * the views keep their layout defaults.
     */
    private void refreshLayerInfo() {
        if (featureLayer != null) {
            tv_layer_name_layer_activity.setText(featureLayer.getName());
            tv_layer_property_table_name.setText(featureLayer.getDataLayer().getName());
            tv_layer_type_layer_activity.setText(getGeometryTypeName());
            tv_storage_location_layer_activity.setText(getFilePath());
            tv_coordinate_system_layer_activity.setText(featureLayer.getProjection().getName());
            tv_record_size_layer_activity.setText("" + Integer.toString(calculateRecordCount()));
            et_zoom_out_layer_activity.setText("" + (int) featureLayer.getMinScale());
            et_zoom_in_layer_activity.setText("" + (int) featureLayer.getMaxScale());
            // Geographic systems use degrees, so seven decimals are kept, while projected units
            // get two. For example, 116.39123456 shows as 116.3912346 and 500123.456 as 500123.46.
            DecimalFormat decimalFormat = null;
            if (featureLayer.getProjection().isGeographic()) {
                decimalFormat = new DecimalFormat("0.#######");
            } else {
                decimalFormat = new DecimalFormat("0.##");
            }
            Envelope envelope = featureLayer.getExtent();
            // An x-minimum of exactly 0 is taken to mean the extent has not been filled in yet.
            if (envelope.getMinX() != 0) {
                tv_data_range_layer_activity.setText("左:" + decimalFormat.format(envelope.getMinX()) + "  右:"
                        + decimalFormat.format(envelope.getMaxX()) + "\n下:"
                        + decimalFormat.format(envelope.getMinY()) + "  上:" + decimalFormat.format(envelope.getMaxY()));
            } else {
                // The extent is not known yet: let the feature class compute it, then read it again
                FeatureClass pFeatureClass = (FeatureClass) featureLayer.getDataLayer();
                pFeatureClass.updateExtent();

                envelope = featureLayer.getExtent();
                tv_data_range_layer_activity.setText("左:" + decimalFormat.format(envelope.getMinX()) + "  右:"
                        + decimalFormat.format(envelope.getMaxX()) + "\n下:"
                        + decimalFormat.format(envelope.getMinY()) + "  上:" + decimalFormat.format(envelope.getMaxY()));
            }

            // Worked example: an opacity of 204 puts 204 in the tag and sets progress 51, and the
            // label shows (51/255)*100 = 20, that is "20%". The seek bar max was set to 255 in
            // findViews before this runs, so the progress is not clipped.
            int alpha = this.featureLayer.getOpacity();
            int percent = alpha2Percentage(alpha);
            tv_alphy_value.setTag(alpha);
            tv_alphy_value.setText(convertFormat(percent));
            seekbar_alphy.setProgress(255 - alpha);
        } else if (featureTable != null && !featureTable.isGeometry()) {

            tv_layer_name_layer_activity.setText(featureTable.getDisplayName());
            tv_layer_property_table_name.setText(featureTable.getTableCode());
            tv_layer_type_layer_activity.setText("属性表");
            tv_storage_location_layer_activity.setText(getFilePath());
            // Counts rows by fetching all columns with an empty filter and reading the size of the
            // returned set.
            RowSet rowSet = featureTable.queryRows("*", "");
            tv_record_size_layer_activity.setText(rowSet.getRowCount() + "");
        }
    }

    /**
     * Counts pk_uid values with SQL on the layer's database, with the data layer name wrapped in
     * square brackets. The count query returns exactly one row, so row 0, column 0 holds the
     * total.
     */
    private int calculateRecordCount() {
        return featureLayer.getDataTable().getDataLayer()
                .queryAll("select count (pk_uid) from [" + featureLayer.getDataLayer().getName() + "]")
                .getRow(0).getIntLength(0);
    }

    /**
     * Each entry is (label, maxScale, minScale) in scale denominators, and 0 means no limit on
     * that side. The list order is the order shown in the dialog, and showScaleDialog maps the
     * tapped position back to this list.
     */
    private ArrayList<ScaleLevel> createScaleLevels() {
        ArrayList<ScaleLevel> levels = new ArrayList<>();
        levels.add(new ScaleLevel("保持显示", 0, 0));
        levels.add(new ScaleLevel("地块", 50000, 0));
        levels.add(new ScaleLevel("村级", 250000, 25000));
        levels.add(new ScaleLevel("乡级", 500000, 100000));
        levels.add(new ScaleLevel("县级", 1000000, 250000));
        levels.add(new ScaleLevel("市级", 0, 500000));
        return levels;
    }

    /**
     * resIds and titles are parallel lists, so entry i of one belongs with entry i of the other.
     * The item is added only for geometry tables and only when the configuration flag is on. It is
     * the sole item, so showGroupMenu handles it as position 0.
     */
    private void addGroupMenuItem(ArrayList<Integer> resIds,
            ArrayList<String> titles) {
        TableQuery mz_table = DataManager.getInstance().getTableByName(layerTitle);
        if (!mz_table.isGeometry()) {
            return;
        }
        if (APPConfiguration.LayerSettings.isShowMoreGroupStatisticsButton) {
            resIds.add(R.drawable.ic_add_menu);
            titles.add("分组统计");
        }
    }

    /**
     * Offers each tool only when its configuration flag allows it. The label and symbol tools also
     * need a feature layer, because their handlers read featureLayer without a null check.
     */
    private void setupToolbar() {
        GridView gridView = (GridView) findViewById(R.id.gv_tool_layer_setting);
        final ArrayList<ShortcutToolBoxBean> toolList = new ArrayList<>();

        if (APPConfiguration.LayerSettings.isShowFieldSetting) {
            toolList.add(new ShortcutToolBoxBean(R.drawable.ic_field_pressed, "字段", 1));
        }
        if (APPConfiguration.LayerSettings.isShowLabelSetting && featureLayer != null) {
            toolList.add(new ShortcutToolBoxBean(R.drawable.ic_label_pressed, "标注", 0));
        }
        if (APPConfiguration.LayerSettings.isShowSymbolSetting && featureLayer != null) {
            toolList.add(new ShortcutToolBoxBean(R.drawable.ic_class_symbol_pressed, "分类符号", 0));
        }
        if (APPConfiguration.LayerSettings.isShowAdvanceSetting) {
            toolList.add(new ShortcutToolBoxBean(R.drawable.ic_advanced_setting_pressed, "高级设置", 0));
        }
        // With no tools at all, the tool section is hidden instead of showing an empty grid.
        if (toolList.isEmpty()) {
            ViewGroup mainContentLinear = (ViewGroup) findViewById(R.id.main_content_layer_setting);
            // Hides children 0 to 3 of the main content layout, so that layout must have at least
            // four children or getChildAt returns null.
            int[] ids = { 0, 1, 2, 3 };
            for (int id : ids) {
                mainContentLinear.getChildAt(id).setVisibility(View.GONE);
            }
            return;
        }

        ShortcutToolAdapter baseAdapter = new ShortcutToolAdapter(this, toolList);
        gridView.setAdapter(baseAdapter);
        baseAdapter.setClickListener(listener_this);
    }

    /**
     * The two lists are captured by the click listener and reused each time the more button is
     * tapped. If the lists are empty, no button is added.
     */
    private void setupMenuButton() {
        ArrayList<Integer> resIds = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        addGroupMenuItem(resIds, titles);
        if (titles.isEmpty()) {
            // 没有按钮，直接返回，不显示更多
            return;
        }
        addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                showGroupMenu(v, resIds, titles);
            }
        });
    }

    /**
     * The map's feature layer is tried first. Only when no layer has this name is the same string
     * looked up as a table, and getTableName is then read from that result without a null check.
     */
    private void initDataFromState() {
        layerName = getIntent().getStringExtra("FeatureLayerName");
        setTitle("图层属性");
        featureLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);
        if (null == featureLayer) {
            featureTable = DataManager.getInstance().getTableByName(layerName);
            layerTitle = featureTable.getTableName();
        } else {
            layerTitle = featureLayer.getDataTable().getTableName();
        }
    }

    /**
     * A geometry table with no map layer gets its layer from getLayer(), so the rest of the screen
     * treats it like a map layer. A non-geometry table takes the second branch and has its
     * coordinate, extent and scale/opacity sections hidden. setupToolbar must run after this
     * assignment because it tests featureLayer, and findViews fills the views at once.
     */
    private void setupViews() {
        if ((featureLayer != null) || (featureLayer == null && featureTable != null && featureTable.isGeometry())) {
            if (featureLayer == null && featureTable != null
                    && featureTable.isGeometry()) {
                featureLayer = (FeatureLayer) featureTable.getLayer();
            }
            setupToolbar();
            findViews();
        }
        if (featureTable != null && !featureTable.isGeometry()) {
            setupToolbar();
            findViews();
            findViewById(R.id.coordinate_message_lv).setVisibility(View.GONE);
            findViewById(R.id.data_locate).setVisibility(View.GONE);
            findViewById(R.id.show_bili_alpha).setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters from EventBus before saving, so no event arrives while the layer is being
     * written back and the activity leaves.
     */
    @Override
    protected boolean keycodeBack() {
        EventBus.getDefault().unregister(this);
        saveSettings();
        return false;
    }

    /**
     * initDataFromState must run first, because setupViews and setupMenuButton read featureLayer,
     * featureTable and layerTitle.
     */
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_layer_setting);
        Logger.log("LayerSettingTActivity，工程属性界面包含属性表");
        setActionInfo("工程属性界面包含属性表");
        initDataFromState();
        setupViews();
        setupMenuButton();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy_try() throws Exception {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy_try();
    }

    /**
     * Delivered on the main thread in posting order. Only labels with index 2 are shown, in an
     * info dialog titled with the app name, and all other indexes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void receiveMessageOnMainThread(IndexedLabel tag) {
        if (tag.index == 2) {
            Dialogs.getInstance().showInfo(this, getResources().getString(R.string.app_name), tag.label);
        }
    }

    private String convertFormat(int val) {
        return val + "%";
    }

    /**
     * Converts alpha to the shown percent, 255 − alpha as a share of 255, truncated toward zero.
     * For example, alpha 128 gives 127/255*100 = 49.8, shown as 49. Alpha 0 gives 100 and alpha
     * 255 gives 0.
     */
    private int alpha2Percentage(int alpha) {
        if (alpha == 0) {
            return 100;
        } else if (alpha == 255) {
            return 0;
        } else {
            return (int) (((255 - alpha) * 1.0f / 255) * 100);
        }
    }

    /**
     * Single and multi-part forms of a geometry share one display name.
     */
    private String getGeometryTypeName() {
        String typeName;
        switch (featureLayer.getGeometryType()) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                typeName = "点";
                break;

            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                typeName = "线";
                break;

            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                typeName = "面";
                break;

            default:
                typeName = "未知类型";
        }
        return typeName;
    }

    /**
     * Inverse of the percent shown, clamped to 0–255 and truncated. For example, 25 gives 0.25*255
     * = 63.75, so 63. The callers use the result as the seek bar progress.
     */
    private int percentage2Alpha(int percentage) {
        setActionInfo("获取程序要保存的不透明度值");
        if (percentage <= 0) {
            return 0;
        } else if (percentage >= 100) {
            return 255;
        } else {
            return (int) ((percentage * 1.0f / 100) * 255);
        }
    }

    /**
     * Returns the user app directory from AppSettings, so every layer and table shows the same
     * location.
     */
    private String getFilePath() {
        AppSettings appSettings = AppSettings.getInstance();
        return appSettings.getUserAppDir();
    }

    /**
     * One preset scale range for the scale dialog. Both bounds are scale denominators, and 0 means
     * no limit.
     */
    private class ScaleLevel {

        public int maxScale, minScale;
        public String label;

        public ScaleLevel(String label, int maxScale, int minScale) {
            this.maxScale = maxScale;
            this.minScale = minScale;
            this.label = label;
        }

        /**
         * Values below 10000 are printed as they are. Larger ones are divided by 10000 and printed
         * with one decimal and the 万 suffix, using the default locale. For example, 25000 gives
         * "2.5万" and 250000 gives "25.0万".
         */
        public String toString(int scale) {
            if (scale < 10000) {
                return String.valueOf(scale);
            }
            double wan = (double) scale / 10000;
            return String.format("%.1f万", wan);
        }

        @Override
        public String toString() {
            String maxScaleStr = "不限", minScaleStr = "不限";
            if (this.maxScale != 0) {
                maxScaleStr = "1:" + toString(maxScale);
            }
            if (this.minScale != 0) {
                minScaleStr = "1:" + toString(minScale);
            }
            return label + "[" + minScaleStr + "-" + maxScaleStr + "]";
        }
    }

    /**
     * Keeps the list order, so a dialog position indexes straight into scaleLevels.
     */
    private String[] toStringArray(ArrayList<ScaleLevel> scaleLevels) {
        int size = scaleLevels.size();
        String[] arr = new String[size];
        for (int i = 0; i < size; i++) {
            arr[i] = scaleLevels.get(i).toString();
        }
        return arr;
    }

    /**
     * Binds the info views under the main content layout and then calls refreshLayerInfo. The seek
     * bar listener is attached only after that refresh, so the first setProgress does not pass
     * through onAlphaChange.
     */
    private void findViews() {
        LinearLayout rootView = (LinearLayout) findViewById(R.id.main_content_layer_setting);
        tv_layer_name_layer_activity = (TextView) rootView.findViewById(R.id.tv_layer_name_layer_activity);
        tv_layer_property_table_name = (TextView) rootView.findViewById(R.id.tv_layer_property_table_name);
        tv_layer_type_layer_activity = (TextView) rootView.findViewById(R.id.tv_layer_type_layer_activity);
        tv_storage_location_layer_activity = (TextView) rootView.findViewById(
                R.id.tv_storage_location_layer_activity);
        tv_coordinate_system_layer_activity = (TextView) rootView.findViewById(
                R.id.tv_coordinate_system_layer_activity);
        tv_record_size_layer_activity = (TextView) rootView.findViewById(R.id.tv_record_size_layer_activity);
        tv_data_range_layer_activity = (TextView) rootView.findViewById(R.id.tv_data_range_layer_activity);

        et_zoom_out_layer_activity = (EditText) rootView.findViewById(R.id.et_zoom_out_layer_activity);
        et_zoom_in_layer_activity = (EditText) rootView.findViewById(R.id.et_zoom_in_layer_activity);

        View scaleSettingBtn = rootView.findViewById(R.id.btn_setting_zoom_layer_activity);
        scaleSettingBtn.setOnClickListener(scaleSettingClickListener);

        LongClickButton btn_alphy_jian = (LongClickButton) rootView.findViewById(R.id.btn_alphy_jian);
        LongClickButton btn_alphy_jia = (LongClickButton) rootView.findViewById(R.id.btn_alphy_jia);

        tv_alphy_value = (TextView) rootView.findViewById(R.id.tv_alphy_value);
        seekbar_alphy = (SeekBar) rootView.findViewById(R.id.seekbar_alphy);
        // The max must be 255 before refreshLayerInfo sets the progress, because that progress can
        // be anything from 0 to 255.
        seekbar_alphy.setMax(255);

        // This attaches the same listener a second time, which has no extra effect.
        scaleSettingBtn.setOnClickListener(scaleSettingClickListener);

        refreshLayerInfo();

        seekbar_alphy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                onAlphaChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Holding a button repeats the same step as a single tap, with 30L passed as the repeat
        // interval.
        btn_alphy_jian.setRepeatListener(new LongClickButton.RepeatListener() {
            @Override
            public void onRepeat() {
                decreaseAlpha();
            }
        }, 30L);
        btn_alphy_jia.setRepeatListener(new LongClickButton.RepeatListener() {
            @Override
            public void onRepeat() {
                increaseAlpha();
            }
        }, 30L);
        btn_alphy_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseAlpha();
            }
        });
        btn_alphy_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseAlpha();
            }
        });
    }

    /**
     * Turns progress back into alpha and stores it in the label's tag, which is where saveSettings
     * reads it. This runs for user drags and for setProgress calls from the plus and minus
     * buttons.
     */
    private void onAlphaChange(int progress) {
        int alpha = 255 - progress;
        // 切换alpha值
        tv_alphy_value.setTag(alpha);
        tv_alphy_value.setText(convertFormat(alpha2Percentage(alpha)));
    }

    /**
     * Steps from the shown percent, not from the raw progress. Example: "20%" plus 5 gives 25,
     * then progress 63, then alpha 192, and the label shows 63/255*100 = 24.7, so "24%". Because
     * of truncation, each tap moves the label by about 4 to 5 points.
     */
    private void increaseAlpha() {
        setActionInfo("设置透明度加");
        int dangqianprogress = seekbar_alphy.getProgress();
        if (dangqianprogress >= 255) {
            seekbar_alphy.setProgress(255);
            return;
        }
        int percentage = Integer
                .parseInt(tv_alphy_value.getText().toString().replace("%", ""));
        int newProgressAlpha = percentage2Alpha(percentage + 5);
        if (newProgressAlpha <= 255) {
        } else {
            newProgressAlpha = 255;
        }
        seekbar_alphy.setProgress(newProgressAlpha);
    }

    /**
     * Mirror of increaseAlpha. Example: "3%" minus 5 gives −2, which percentage2Alpha clamps to
     * progress 0, so alpha is 255 and the label shows "0%".
     */
    private void decreaseAlpha() {
        setActionInfo("设置透明度减");
        int dangqianprogress = seekbar_alphy.getProgress();
        if (dangqianprogress < 0) {
            seekbar_alphy.setProgress(0);
            return;
        }
        int percentage = Integer
                .parseInt(tv_alphy_value.getText().toString().replace("%", ""));
        int newProgressAlpha = percentage2Alpha(percentage - 5);
        if (newProgressAlpha >= 0) {
        } else {
            newProgressAlpha = 0;
        }
        seekbar_alphy.setProgress(newProgressAlpha);
    }

    /**
     * The preset's maxScale goes into the zoom-out field, which saveSettings stores as the layer's
     * min scale, and minScale goes into the zoom-in field. For the 250000/25000 preset, the layer
     * ends up with min scale 250000 and max scale 25000.
     */
    private void applyScaleLevel(ScaleLevel level) {
        et_zoom_out_layer_activity.setText(String.valueOf(level.maxScale));
        et_zoom_in_layer_activity.setText(String.valueOf(level.minScale));
    }

    /**
     * Shows the presets as a list in a plain dialog, with 64 pixels of side padding and no
     * dividers. A tap fills the two scale fields from the preset at that position and closes the
     * dialog, and nothing is saved until back is pressed.
     */
    private void showScaleDialog() {
        final ArrayList<ScaleLevel> scaleLevels = createScaleLevels();
        String[] options = toStringArray(scaleLevels);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_content_listview, null);
        ListView listView = (ListView) rootView.findViewById(R.id.listview_dialog_content);
        listView.setDivider(null);
        int padding = 64;
        listView.setPadding(padding, 0, padding, 0);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_tv_item, options));
        final AlertDialog dialog = Dialogs.getInstance().showPlainView(this, rootView, true);
        listView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> adapterView, View view, int pos, long id) {
                applyScaleLevel(scaleLevels.get(pos));
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on back press. Empty or non-numeric scale text is parsed with parseDoubleSafe. The
     * dirty flag is set only when both scales are 0. The map refresh and asynchronous document
     * save run even for plain tables, where featureLayer is null.
     */
    public void saveSettings() {
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        if (featureLayer != null) {
            String text1 = et_zoom_out_layer_activity.getText().toString();
            String text2 = et_zoom_in_layer_activity.getText().toString();
            double distminzoom = FileUtils2.parseDoubleSafe(text1);
            double distmaxzoom = FileUtils2.parseDoubleSafe(text2);
            featureLayer.setMinScale(distminzoom);
            featureLayer.setMaxScale(distmaxzoom);
            if (distminzoom == 0 && distmaxzoom == 0) {
                featureLayer.setDirty(true);
            } else {
                featureLayer.setDirty(false);
            }

            // The tag is always an Integer here, set by refreshLayerInfo or onAlphaChange, so the
            // cast unboxes it to the alpha value.
            int alpha = (int) tv_alphy_value.getTag();
            featureLayer.setOpacity(alpha);
            Log.e("TAG", "SETTING");

        }
        mapControl.getGeoMap().requestRedraw();
        MapDocumentManager mapDocumentManager = MapDocumentManager.getInstance(this);
        mapDocumentManager.saveMapToDefaultPathAsync(mapControl);
    }

    /**
     * Position 0 is the only entry that addGroupMenuItem adds. It opens grouping statistics for
     * this layer's data table, passed as "grouping_statistics_table_name".
     */
    private void showGroupMenu(View v, ArrayList<Integer> resIds,
            ArrayList<String> titles) {
        new ListAdapterPopup(this, v, resIds,
                titles, false, new SafeItemClickListener() {
                    @Override
                    public void onItemClick_try(
                            AdapterView<?> parent, View itemView, int position,
                            long id) {
                        switch (position) {
                            case 0: {
                                setActionInfo("点击分组统计");
                                startActivity(new Intent(LayerSettingTActivity.this,
                                        GroupingStatisticsActivity.class)
                                                .putExtra("grouping_statistics_table_name",
                                                        featureLayer.getDataLayer().getName()));
                            }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
