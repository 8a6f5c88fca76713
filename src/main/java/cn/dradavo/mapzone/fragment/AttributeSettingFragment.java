/*
 * Shows and edits one layer's advanced attribute settings as an Android preference screen, backed
 * by a TableInfo record taken from the hosting AttributeSettingActivity. onCreate_try loads the
 * layer name, table name and that record, builds and prunes the preference rows, then fills each
 * row's title and summary from the record. Clicking a row opens a dedicated editor activity. The
 * editor later sends its result back as a local broadcast, whose action names match the ones the
 * receiver registers. The receiver writes the value into the shared TableInfo, saves it to the
 * config path and redraws every row, so layerSetting is the single state that all paths read and
 * write.
 */
package cn.dradavo.mapzone.fragment;

import app.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.cell.ValueFormat;

import app.dialog.Dialogs;

import app.layer.FeatureLayer;

import app.ranking.FieldRule;
import app.ranking.FieldValueConfig;
import app.ranking.FormItem;

import app.backup2.FileUtils2;
import app.backup2.MapToolUtils;
import app.backup2.ProjectionHelper;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AreaOrLengthFieldSettingActivity;
import cn.dradavo.mapzone.activity.AttributeAutoFillActivity;
import cn.dradavo.mapzone.activity.AttributeSettingActivity;
import cn.dradavo.mapzone.activity.AutoGetCoordinateActivity;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSettingItem;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSettingItem_new;
import cn.dradavo.mapzone.activity.ForbidStrideBoundaryActivity;
import cn.dradavo.mapzone.activity.MultipleChoiceFieldActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.MzPreferenceFragment;
import com.calvira.dradavo.error.SafeRunnable;

import data.DataManager;
import data.FieldDef;
import data.TableInfo;

import layer.CoordinateSystemManager;
import layer.Projection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every row; the data-lock and topology checkboxes also get
 * separate change listeners in initPreferences.
 */
public class AttributeSettingFragment extends MzPreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * Row showing the fields chosen for query results; the receiver also clears its title when the
     * editor sends no list.
     */
    Preference showDefinitionField;
    /**
     * Layer title from the activity; used as the FeatureLayerName extra, in broadcasts and toasts,
     * and to look up the FeatureLayer for field aliases.
     */
    String layerName;

    /**
     * SharedPreferences file name set in onCreate_try before the XML is inflated, so checkbox
     * states persist there.
     */
    String prefsName = "MAPZONE_3_ADVANCED_SETTING";

    private Preference searchDefinitionLabel, photoNameDefinition, distinguishableIdentify, forbidStrideBoundary;

    /**
     * Checkbox rows whose checked state and title are driven by the "1"/"2" flags in layerSetting,
     * not only by the stored preference value.
     */
    private CheckBoxPreference dataLock, disableTopology;
    private Preference advancedSettingArea, advancedSettingLength, multipleChoiceField, autoGetCoordinate;

    Preference queryFieldDefinition;

    /**
     * Mirrors the data-lock flag after each refresh; true only when the stored flag is exactly
     * "1".
     */
    private boolean dataLocked;

    /**
     * The activity's settings record, shared by reference; every editor result and checkbox change
     * mutates it and then saves it with saveTo.
     */
    TableInfo layerSetting;

    /**
     * Hosting activity, cast in onCreate_try; it supplies the arguments and is the context for
     * intents, toasts and SafeRunnable.
     */
    AttributeSettingActivity activity;

    private Preference attributeAutoFill;

    /**
     * Table behind the layer; used when no FeatureLayer with layerName exists on the map and to
     * decide whether graphic-only rows are shown.
     */
    String tableName;

    /**
     * Receives editor results. The intent action picks which part of layerSetting is replaced, and
     * every action, known or not, ends in saveAndRefresh.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context receiverContext, final Intent intent) {
            // A null intent is dropped before any setting is touched or saved.
            if (null == intent) {
                return;
            }
            // The handling body is passed to a SafeRunnable bound to the activity, so its work
            // runs in run_try with that activity as context.
            new SafeRunnable(activity) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("广播接收信息");

                    // Fallback used when an editor sends no string, so the setters receive an
                    // empty string rather than null.
                    String text = "";
                    // Action names must match those added in registerReceiver; "属性自动填写" is
                    // registered but has no case here, so it reaches default and only saves and
                    // refreshes.
                    switch (intent.getAction()) {
                        case "adjunct_setting": {
                            String value = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            // Both this case and the next two store the INTENTLAYERADVANCESEVALUE
                            // extra, or the empty fallback when it is absent.
                            layerSetting.setAttachNameRule(value != null ? value : text);
                        }
                        break;
                        case "distinguishable_setting": {
                            String value = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            layerSetting.setDistinguishDefinition(value != null ? value : text);
                        }
                        break;
                        case "custorm_setting": {
                            String value = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            layerSetting.setSummaryDefinition(value != null ? value : text);
                        }
                        break;
                        case "FORBIDSTRIDEBOUNDARY": {
                            String value = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            layerSetting.setForbidBoundary(value != null ? value : text);
                        }
                        break;
                        // Stores both the selected field list and its value string; a null list
                        // first blanks the row title and is then stored as it is.
                        case "查询显示字段": {

                            String value = intent
                                    .getStringExtra("INTENTLAYERADVANCESEVALUE");

                            ArrayList list = intent
                                    .getCharSequenceArrayListExtra("SHOWFIELDSFORQUERYRESULT");
                            if (list == null) {
                                showDefinitionField.setTitle("");
                            }
                            layerSetting.setQueryResultFieldList(list);
                            layerSetting.setDisplayFieldDefinition(value);

                        }
                        break;

                        // An empty or missing value is replaced by the empty fallback before it is
                        // stored.
                        case "查询字段定义": {
                            String value = intent
                                    .getStringExtra("INTENTLAYERADVANCESEVALUE");
                            intent.getCharSequenceArrayListExtra("SHOWFIELDSFORQUERYRESULT");
                            if (TextUtils.isEmpty(value)) {
                                value = text;
                            }
                            layerSetting.setQueriedFieldDefinition(value);
                        }
                        break;
                        // The extra named "面积" must hold at least four entries in the order field,
                        // unit, calculation scheme and projection code (as
                        // AreaOrLengthFieldSettingActivity sends them); fewer entries or a missing
                        // list throw before layerSetting changes.
                        case "面积": {
                            ArrayList<CharSequence> arrStr = intent
                                    .getCharSequenceArrayListExtra("面积");
                            FieldRule fieldRule = new FieldRule();
                            fieldRule.setTableName((String) arrStr.get(0));// 属性字段名
                            fieldRule.setKey((String) arrStr.get(1));// 单位
                            fieldRule.setFieldName((String) arrStr.get(2));// 计算方案
                            fieldRule.setDisplayName((String) arrStr.get(3));// 投影坐标系
                            layerSetting.setAreaConfig(fieldRule);
                        }
                        break;
                        // Same four-entry layout as the area case, stored as the length field
                        // rule.
                        case "长度": {
                            ArrayList<CharSequence> arrStr = intent
                                    .getCharSequenceArrayListExtra("长度");
                            FieldRule fieldRule = new FieldRule();
                            fieldRule.setTableName((String) arrStr.get(0));// 属性字段名
                            fieldRule.setKey((String) arrStr.get(1));// 单位
                            fieldRule.setFieldName((String) arrStr.get(2));// 计算方案
                            fieldRule.setDisplayName((String) arrStr.get(3));// 投影坐标系
                            layerSetting.setLengthConfig(fieldRule);
                        }
                        break;
                        // Mirrors the query-result case: a null selection blanks the row title,
                        // then the list and value are both stored.
                        case "可多选字段": {
                            String value = intent
                                    .getStringExtra("INTENTLAYERADVANCESEVALUE");

                            ArrayList selectArr = intent
                                    .getCharSequenceArrayListExtra("MULTIPLECHOICEFIELD");
                            if (selectArr == null) {
                                //多选字段title置空
                                multipleChoiceField.setTitle("");

                            }

                            layerSetting.setMultiSelectList(selectArr);
                            layerSetting.setMultiSelectString(value);

                        }
                        break;
                        // The parcelable FormItem is stored as it is; bindCoordinateSummary reads
                        // it on the refresh that follows.
                        case "自动获取坐标": {
                            FormItem fieldInfo = (FormItem) intent.getParcelableExtra("AUTOGETCOORDINATEOBJECT");
                            layerSetting.setCoordinateConfig(fieldInfo);
                        }
                        break;
                        default:
                            break;
                    }
                    // Persists to FileUtils2.getAdvancedSettingsPath() and redraws all rows, so one editor
                    // result can change several row titles.
                    saveAndRefresh();
                }
            };
        }
    };

    /**
     * 禁用拓扑按钮更新显示
     */
    private void updateTopologyState(String isDisable) {
        // isDisable must be non-null because equals is called on it; any value other than "1"
        // counts as not disabled.
        if (isDisable.equals("1")) {
            // 禁用
            disableTopology.setChecked(true);
            disableTopology.setTitle("已禁用");
        } else {
            // 未禁用
            disableTopology.setChecked(false);
            disableTopology.setTitle("未禁用");
        }
    }

    /**
     * 更新属性锁定状态
     */
    private void updateDataLockState(String isLock) {
        // Null or empty counts as unlocked, so a missing flag shows "属性未锁定" with the box cleared.
        this.dataLocked = (!TextUtils.isEmpty(isLock) && isLock.equals("1"));
        if (dataLocked) {
            dataLock.setTitle("属性已锁定");
            dataLock.setChecked(true);
        } else {
            dataLock.setTitle("属性未锁定");
            dataLock.setChecked(false);
        }
    }

    /**
     * 绑定字段显示相关数据：面积，长度
     */
    private void bindFieldSettingSummary(Preference pf, FieldRule fieldInfo) {
        // Shows "字段:field      单位:unit" once either the field or the unit is set; a null rule or
        // both empty shows the "点击设置" prompt with an empty title.
        if (fieldInfo != null) {
            String alias = fieldInfo.getTableName();
            String unit = fieldInfo.getKey();
            if (TextUtils.isEmpty(alias) && TextUtils.isEmpty(unit)) {
                pf.setSummary("点击设置");
                pf.setTitle("");
            } else {
                pf.setSummary("");
                // With only the field set, e.g. field "MJ" and no unit, the title reads "字段:MJ
                // 单位:null" because string concatenation turns null into "null".
                pf.setTitle("字段:" + alias + "      单位:" + unit);
            }
        } else {
            pf.setSummary("点击设置");
            pf.setTitle("");
        }
    }

    /**
     * 绑定普通文本字段显示
     */
    private void bindTextPreference(Preference pf, String content) {
        // Rows with content show it as the title with no summary; empty rows show "点击设置" instead,
        // so exactly one of the two is ever filled.
        if (TextUtils.isEmpty(content)) {
            pf.setTitle("");
            pf.setSummary("点击设置");
        } else {
            pf.setTitle(content);
            pf.setSummary("");
        }
    }

    /**
     * Must run after loadArguments, because the spatial-table check below looks up tableName.
     * Looks up every row by key, attaches this fragment as click listener, then removes whole
     * categories switched off in APPConfiguration.AdvanceSettings.
     */
    private void initPreferences() {
        searchDefinitionLabel = findPreference("i_search_definition_label");
        photoNameDefinition = findPreference("photo_name_definition");

        queryFieldDefinition = findPreference("query_field_definition");
        showDefinitionField = findPreference("show_definition_field");

        distinguishableIdentify = findPreference("distinguishable_identify");
        dataLock = (CheckBoxPreference) findPreference("data_lock");
        disableTopology = (CheckBoxPreference) findPreference("disable_topology");
        forbidStrideBoundary = findPreference("forbid_stride_boundary");
        // Kept only as a local, since its click just shows a toast and nothing else refers to it.
        Preference forbidIntersect = findPreference("forbid_intersect");
        advancedSettingArea = findPreference("advanced_setting_area");
        advancedSettingLength = findPreference("advanced_setting_length");
        multipleChoiceField = findPreference("multiple_choice_field");
        autoGetCoordinate = findPreference("auto_get_coordinate");
        attributeAutoFill = findPreference("setting_attribute_auto_fill");

        // All listeners are attached before any row is removed, so lookups by key still succeed
        // here even for rows that get hidden below.
        attributeAutoFill.setOnPreferenceClickListener(this);
        multipleChoiceField.setOnPreferenceClickListener(this);
        searchDefinitionLabel.setOnPreferenceClickListener(this);
        photoNameDefinition.setOnPreferenceClickListener(this);
        queryFieldDefinition.setOnPreferenceClickListener(this);
        showDefinitionField.setOnPreferenceClickListener(this);
        distinguishableIdentify.setOnPreferenceClickListener(this);

        dataLock.setOnPreferenceClickListener(this);
        disableTopology.setOnPreferenceClickListener(this);
        forbidStrideBoundary.setOnPreferenceClickListener(this);
        forbidIntersect.setOnPreferenceClickListener(this);
        advancedSettingArea.setOnPreferenceClickListener(this);
        advancedSettingLength.setOnPreferenceClickListener(this);
        autoGetCoordinate.setOnPreferenceClickListener(this);


        // Returning true lets the preference keep the new checked value. The layer flag is written
        // as "1" for locked and "2" for unlocked, then saved and broadcast.
        dataLock.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean value = (boolean) newValue;

                if (value) {
                    //1标示锁定
                    layerSetting.setLockStatus("1");
                    dataLock.setTitle("属性已锁定");
                    dataLock.setChecked(true);
                } else {
                    //2标示未锁定
                    layerSetting.setLockStatus("2");
                    dataLock.setTitle("属性未锁定");
                    dataLock.setChecked(false);
                }
                // Saves directly here rather than through saveAndRefresh, so other rows are not
                // redrawn on a lock toggle.
                String path = FileUtils2.getAdvancedSettingsPath();
                layerSetting.saveTableFile(path);
                //广播通知地图属性层设置锁
                broadcastDataLock();
                return true;
            }
        });
        // Only shows a toast; returning true still lets the checkbox change its checked state.
        disableTopology.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Dialogs.getInstance().showShortToast(getActivity(), "功能尚未开放");
                return true;
            }
        });

        // Each flag removes a whole "_pc" category from the screen root; the row fields looked up
        // above still point at the detached rows.
        if (!APPConfiguration.AdvanceSettings.isShowBriefInfoSetting) {
            getPreferenceScreen().removePreference(findPreference("i_search_definition_label_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowAdjucntNaming) {
            getPreferenceScreen().removePreference(findPreference("photo_name_definition_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowQueryConditionField) {
            getPreferenceScreen().removePreference(findPreference("query_field_definition_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowQueryResultField) {
            getPreferenceScreen().removePreference(findPreference("show_definition_field_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowIdentitySetting) {
            getPreferenceScreen().removePreference(findPreference("distinguishable_identify_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowDataLockSetting) {
            getPreferenceScreen().removePreference(findPreference("data_geometry_lock_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowDisableTopologySetting) {
            getPreferenceScreen().removePreference(findPreference("disable_topology_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowDisableBeyongBound) {
            getPreferenceScreen().removePreference(findPreference("forbid_stride_boundary_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowDisableSelfIntersect) {
            getPreferenceScreen().removePreference(findPreference("forbid_intersect_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowAreaAutoFillField) {
            getPreferenceScreen().removePreference(findPreference("advanced_setting_area_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowLengthAutoFillField) {
            getPreferenceScreen().removePreference(findPreference("advanced_setting_length_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowMultipleChoiceField) {
            getPreferenceScreen().removePreference(findPreference("multiple_choice_field_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowCoorAutoFillField) {
            getPreferenceScreen().removePreference(findPreference("auto_get_coordinate_pc"));
        }
        if (!APPConfiguration.AdvanceSettings.isShowAutoFillFields) {
            getPreferenceScreen().removePreference(findPreference("auto_fill_field_value_setting"));
        }

        // getTableByName must return a table for tableName, otherwise isSpatialTable is called on
        // null.
        DataManager dataManager = DataManager.getInstance();
        // 非空间表时隐藏与图形相关的设置项
        if (!dataManager.getTableByName(tableName).isGeometry()) {
            // The null checks are needed because the configuration flags above may already have
            // removed the same category, and removing a missing one would pass null.
            if (findPreference("i_search_definition_label_pc") != null) {
                getPreferenceScreen().removePreference(findPreference("i_search_definition_label_pc"));
            }
            if (findPreference("distinguishable_identify_pc") != null) {
                getPreferenceScreen().removePreference(findPreference("distinguishable_identify_pc"));
            }
            if (findPreference("advanced_setting_area_pc") != null) {
                getPreferenceScreen().removePreference(findPreference("advanced_setting_area_pc"));
            }
            if (findPreference("advanced_setting_length_pc") != null) {
                getPreferenceScreen().removePreference(findPreference("advanced_setting_length_pc"));
            }
            if (findPreference("forbid_stride_boundary_pc") != null) {
                getPreferenceScreen().removePreference(findPreference("forbid_stride_boundary_pc"));
            }
            if (findPreference("query_field_definition_pc") != null) {
                getPreferenceScreen().removePreference(findPreference("query_field_definition_pc"));
            }
        }
    }

    /**
     * Turns a comma list into bracketed entries of alias followed by name, joined by commas. For
     * "NAME,CODE" where only NAME has alias "名称", the result is "[名称NAME],[CODE]". An empty or
     * null input returns "".
     */
    private String formatFieldNames(String fieldNames) {
        if (TextUtils.isEmpty(fieldNames)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String[] fieldArr = fieldNames.split(",");
        for (int i = 0; i < fieldArr.length; i++) {
            String f = fieldArr[i];
            if (i == fieldArr.length - 1) {
                sb.append("[" + getFieldAlias(f) + f + "]");
            } else {
                sb.append("[" + getFieldAlias(f) + f + "],");
            }
        }
        return sb.toString();
    }

    /**
     * Redraws every row from layerSetting; called once at creation and after every saved editor
     * result.
     */
    private void refreshPreferences() {
        bindTextPreference(searchDefinitionLabel, layerSetting.getSummaryDefinition());
        bindTextPreference(photoNameDefinition, layerSetting.getAttachNameRule());
        bindTextPreference(distinguishableIdentify, layerSetting.getIdentifyDefinition());
        // Multiple-choice and query-result fields are stored as raw comma lists and shown through
        // formatFieldNames with aliases.
        bindTextPreference(multipleChoiceField, formatFieldNames(layerSetting.getMultiSelectFields()));
        bindTextPreference(forbidStrideBoundary, layerSetting.getForbidBoundary());
        bindTextPreference(showDefinitionField, formatFieldNames(layerSetting.getDisplayFieldDefinition()));
        bindTextPreference(queryFieldDefinition, layerSetting.getQueriedFieldDefinition());
        updateTopologyState(layerSetting.getDisableTopology());
        updateDataLockState(layerSetting.getLockStatus());
        bindFieldSettingSummary(advancedSettingArea, layerSetting.getAreaConfig());
        bindFieldSettingSummary(advancedSettingLength, layerSetting.getLengthConfig());
        // The stored FormItem and the auto-fill list must be non-null, since both binders read
        // them without checks.
        bindCoordinateSummary(layerSetting.getCoordinateConfig());
        bindShowFieldSummary(layerSetting.getAutoFillFields());
    }

    /**
     * Registers through LocalBroadcastManager, so only local broadcasts from the editor screens
     * reach the receiver; onDestroy_try unregisters through the same helper.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("custorm_setting");
        intentFilter.addAction("adjunct_setting");
        intentFilter.addAction("distinguishable_setting");
        intentFilter.addAction("FORBIDSTRIDEBOUNDARY");
        intentFilter.addAction("面积");
        intentFilter.addAction("长度");
        intentFilter.addAction("查询显示字段");
        intentFilter.addAction("查询字段定义");
        intentFilter.addAction("可多选字段");
        intentFilter.addAction("自动获取坐标");
        intentFilter.addAction("属性自动填写");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    /**
     * 保存，并刷新
     */
    private void saveAndRefresh() {
        // Writes the whole record to the config path before redrawing, so the screen always shows
        // what was saved.
        layerSetting.saveTableFile(FileUtils2.getAdvancedSettingsPath());
        refreshPreferences();
    }

    /**
     * Sent through the activity's sendBroadcast, not LocalBroadcastManager, so a listener for
     * "ISDATACLOCK" must be registered as a regular receiver; the extra names the layer whose lock
     * changed.
     */
    private void broadcastDataLock() {
        Intent intent = new Intent();
        intent.setAction("ISDATACLOCK");
        intent.putExtra("FeatureLayerName", layerName);
        activity.sendBroadcast(intent);
    }

    /**
     * 根据字段名获取字段别名
     */
    private String getFieldAlias(String text) {

        // Prefers the table of the FeatureLayer found under layerName; with no such layer it falls
        // back to tableName.
        FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);

        DataManager dataManager = DataManager.getInstance();

        FieldDef fieldInfo = null;

        if (layer != null) {// 图层存在时使用图层对应的表
            fieldInfo = dataManager.getTableByName(layer.getDataTable().getTableName()).getField(text);
        } else {
            fieldInfo = dataManager.getTableByName(tableName).getField(text);
        }

        // An unknown field name yields "", so callers show just the bare field name inside
        // brackets.
        if (fieldInfo != null) {
            text = fieldInfo.aliasName;
        } else {
            text = "";
        }

        return text;
    }

    /**
     * 返回投影坐标系名称
     */
    private String getProjectionName(FormItem fi) {

        // Picks the projection name either by EPSG code alone or relative to the layer's
        // projection.
        String result = "";

        // The layer is found by table name here, unlike getFieldAlias, which uses layerName.
        FeatureLayer layer = MapToolUtils.findMapLayer(tableName);
        Projection ps = null;
        if (layer != null) {
            ps = layer.getProjection();
        } else {
            // Without a matching layer, WGS84 serves as the base projection.
            ps = Projection.newWgs84();
        }
        String code = fi.getKind();
        int epsgCodeNum = FileUtils2.parseIntSafe(fi.getDescription());
        // An empty coordinate type or a projected item resolves the name from the EPSG code only;
        // otherwise the name comes from ProjectionHelper with the layer projection and the same
        // code.
        if (TextUtils.isEmpty(code) || fi.isSpecialKind()) {
            result = CoordinateSystemManager.getInstance().getName(epsgCodeNum);

        } else {
            // 按图层的投影获取坐标系名称
            result = ProjectionHelper.buildProjectionLabel(ps, epsgCodeNum);
        }
        return result;
    }

    /**
     * Hides the list's vertical scrollbar and horizontal fading edge, and zeroes its left and
     * right padding while keeping top and bottom.
     */
    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView_try(inflater, container, savedInstanceState);
        if (view != null) {
            View pf = view.findViewById(android.R.id.list);
            if (pf != null) {
                pf.setVerticalScrollBarEnabled(false);
                pf.setHorizontalFadingEdgeEnabled(false);
                pf.setPadding(0, pf.getPaddingTop(), 0, pf.getPaddingBottom());
            }
        }
        return view;
    }

    /**
     * Returns only fields whose value format is a levelled or unlevelled dictionary; the
     * multiple-choice editor is opened only when this list is not empty.
     */
    private ArrayList<FieldDef> getDictionaryFields(String fileLayerName) {

        FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(fileLayerName);

        DataManager dataManager = DataManager.getInstance();

        ArrayList<FieldDef> fieldList = null;

        if (layer != null) {
            fieldList = dataManager.getTableByName(layer.getDataTable().getTableName()).getFieldDefs();
        } else {
            fieldList = dataManager.getTableByName(tableName).getFieldDefs();
        }

        // A null field list is replaced by an empty one, so the loop yields an empty result
        // instead of failing.
        if (fieldList == null || fieldList.size() == 0) {
            fieldList = new ArrayList<>();
        }
        ArrayList<FieldDef> newList = new ArrayList<>();
        for (int i = 0; i < fieldList.size(); i++) {
            ValueFormat uniValueType = fieldList.get(i).getUniFormat();
            if (ValueFormat.UniValueFormatLevelDictionary == uniValueType
                    || ValueFormat.UniValueFormatNoLevelDictionary == uniValueType) {
                newList.add(fieldList.get(i));
            }
        }
        return newList;
    }

    /**
     * Returns every field of tableName except the built-in MZAREA, MZLENGTH, PK_UID, MZGUID and
     * EXTBLOB, compared ignoring case. The parameter is not read; the table always comes from
     * tableName.
     */
    private ArrayList<FieldDef> getSelectableFields(String fileLayerName) {
        DataManager dataManager = DataManager.getInstance();

        ArrayList<FieldDef> fieldList = dataManager.getTableByName(tableName).getFieldDefs();

        if (fieldList == null || fieldList.size() == 0) {
            fieldList = new ArrayList<>();
        }
        ArrayList<FieldDef> newList = new ArrayList<>();
        for (int i = 0; i < fieldList.size(); i++) {
            String fieldName = fieldList.get(i).fieldName;
            if (!fieldName.equalsIgnoreCase("MZAREA")
                    && !fieldName.equalsIgnoreCase("MZLENGTH")
                    && !fieldName.equalsIgnoreCase("PK_UID")
                    && !fieldName.equalsIgnoreCase("MZGUID")
                    && !fieldName.equalsIgnoreCase("EXTBLOB")) {
                newList.add(fieldList.get(i));
            }
        }
        return newList;
    }

    /**
     * 绑定属性自动填写字段
     */
    private void bindShowFieldSummary(List<FieldValueConfig> fieldNames) {
        // Builds the auto-fill row title in the same "[alias name]" form as formatFieldNames,
        // skipping entries whose field name is empty.
        StringBuilder sb = new StringBuilder();
        int size = fieldNames.size();
        for (int i = 0; i < size; i++) {
            String field = fieldNames.get(i).getName();
            if (TextUtils.isEmpty(field)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("[" + getFieldAlias(field) + field + "]");
        }
        String content = sb.toString();
        // If every entry was skipped the content is empty and the row falls back to the "点击设置"
        // prompt.
        if (TextUtils.isEmpty(content)) {
            attributeAutoFill.setTitle("");
            attributeAutoFill.setSummary("点击设置");
        } else {
            attributeAutoFill.setTitle(content);
            attributeAutoFill.setSummary("");
        }
    }

    /**
     * 绑定自动获取坐标
     */
    private void bindCoordinateSummary(FormItem fi) {
        // Lists the X, Y and elevation fields each on its own line, then the coordinate type name
        // and the projection line.
        String x = fi.getCode();
        String y = fi.getLabel();
        String z = fi.getCategory();
        String code = fi.getKind();
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(x)) {
            sb.append("坐标X：  " + "[" + getFieldAlias(x) + x + "]" + "\n");
        }
        if (!TextUtils.isEmpty(y)) {
            sb.append("坐标Y：  " + "[" + getFieldAlias(y) + y + "]" + "\n");
        }
        if (!TextUtils.isEmpty(z)) {
            sb.append("高程：     " + "[" + getFieldAlias(z) + z + "]" + "\n");
        }
        // A non-zero coordinate type is shifted down by one to index getProjectionOptions, so
        // type "2" shows the name at index 1, while 0 also maps to index 0.
        if (!TextUtils.isEmpty(code)) {
            int epsgCodeNum = FileUtils2.parseIntSafe(fi.getKind());
            if (epsgCodeNum == 0) {
                epsgCodeNum = 0;
            } else {
                epsgCodeNum -= 1;
            }
            String[] proj = ProjectionHelper.getProjectionOptions();
            sb.append(proj[epsgCodeNum] + "\n");
        }
        String content = sb.toString();
        // Reads as (x and y) or z: a lone elevation field is enough to show the summary, while X
        // without Y is not.
        if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y) || !TextUtils.isEmpty(z)) {
            // The projection line appends the resolved name and the raw EPSG code inside one
            // bracket pair.
            content += "投影坐标系：" + "[" + "" + getProjectionName(fi) + fi.getDescription() + "]";
            autoGetCoordinate.setTitle(content);
            autoGetCoordinate.setSummary("");
        } else {
            autoGetCoordinate.setTitle("");
            autoGetCoordinate.setSummary("点击设置");
        }

    }

    /**
     * Order matters: the preference file name must be set before the XML is added, and
     * loadArguments must run before initPreferences and refreshPreferences because both read
     * tableName and layerSetting.
     */
    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        activity = (AttributeSettingActivity) getActivity();
        getPreferenceManager().setSharedPreferencesName(prefsName);
        addPreferencesFromResource(R.xml.attribute_setting_preferences);
        // The receiver is registered before arguments load; it only touches layerSetting when a
        // broadcast arrives, which is after this method returns.
        registerReceiver();
        loadArguments();
        initPreferences();
        refreshPreferences();
        Logger.log("AdvancedSettingFragment，执行高级配置");
    }

    /**
     * Unregisters the receiver so editor results no longer reach a destroyed fragment.
     */
    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * layerSetting is the activity's own record, so edits made here are visible to the activity
     * without copying back.
     */
    private void loadArguments() {
        layerName = activity.getLayerTitle();
        tableName = activity.getTableName();
        layerSetting = activity.getFieldInfo();
    }

    /**
     * Opens the editor for the clicked row key. Editors report back by broadcast rather than an
     * activity result, so nothing is handled on return.
     */
    @Override
    public boolean onPreferenceClick(final Preference preference) {

        new SafeRunnable(activity) {
            @Override
            public void run_try(Context context) throws Exception {
                Intent intent;
                switch (preference.getKey()) {

                    // This key and forbid_intersect only show a toast.
                    case "query_field_definition":
                        Toast.makeText(activity, "功能尚未开放", Toast.LENGTH_SHORT).show();
                        break;
                    // Passes the current comma list so the editor can preselect it; the result
                    // returns under the "查询显示字段" action.
                    case "show_definition_field":

                        intent = new Intent();
                        intent.setClass(activity, FeatureLayerAdvancedSettingItem.class);
                        intent.putExtra("TableName", tableName);
                        intent.putExtra("INTENTLAYERADVANCESETITLE", "查询显示字段");
                        intent.putExtra("INTENTLAYERADVANCESEVALUE",
                                layerSetting.getDisplayFieldDefinition());
                        startActivity(intent);

                        break;
                    // This and the next two cases open the same editor class, told apart only by
                    // the title extra; results return as the actions the receiver handles.
                    case "i_search_definition_label":
                        intent = new Intent();
                        intent.setClass(activity, FeatureLayerAdvancedSettingItem_new.class);
                        intent.putExtra("FeatureLayerName", layerName);
                        intent.putExtra("TableName", tableName);
                        intent.putExtra("INTENTLAYERADVANCESEISEDIT", true);
                        intent.putExtra("INTENTLAYERADVANCESETITLE", "简要信息定义");
                        intent.putExtra("INTENTLAYERADVANCESEVALUE",
                                layerSetting.getSummaryDefinition());
                        startActivity(intent);
                        break;
                    case "photo_name_definition":
                        intent = new Intent();
                        intent.setClass(activity, FeatureLayerAdvancedSettingItem_new.class);
                        intent.putExtra("TableName", tableName);
                        intent.putExtra("FeatureLayerName", layerName);
                        intent.putExtra("INTENTLAYERADVANCESEISEDIT", true);
                        intent.putExtra("INTENTLAYERADVANCESETITLE", "附件命名定义");
                        intent.putExtra("INTENTLAYERADVANCESEVALUE",
                                layerSetting.getAttachNameRule());
                        startActivity(intent);

                        break;
                    case "distinguishable_identify":
                        intent = new Intent();
                        intent.setClass(activity, FeatureLayerAdvancedSettingItem_new.class);
                        intent.putExtra("FeatureLayerName", layerName);
                        intent.putExtra("INTENTLAYERADVANCESEISEDIT", true);
                        intent.putExtra("TableName", tableName);
                        intent.putExtra("INTENTLAYERADVANCESETITLE", "可区分标识定义");
                        intent.putExtra("INTENTLAYERADVANCESEVALUE",
                                layerSetting.getIdentifyDefinition());
                        startActivity(intent);

                        break;
                    case "forbid_stride_boundary":
                        intent = new Intent();
                        intent.setClass(activity, ForbidStrideBoundaryActivity.class);
                        intent.putExtra("FeatureLayerName", layerName);
                        intent.putExtra("INTENTLAYERADVANCESEVALUE",
                                layerSetting.getForbidBoundary());
                        intent.putExtra("INTENTLAYERADVANCESETITLE", "禁止超边界");
                        startActivity(intent);
                        break;
                    // FIELD_TYPE 0 selects the area editor and 1 the length editor; results come
                    // back under "面积" or "长度".
                    case "advanced_setting_area":
                        int areaFlag = 0;
                        intent = new Intent();
                        intent.setClass(activity, AreaOrLengthFieldSettingActivity.class);
                        intent.putExtra(AreaOrLengthFieldSettingActivity.settingLayerKey, layerName);
                        intent.putExtra(AreaOrLengthFieldSettingActivity.settingCodeKey, areaFlag);
                        startActivity(intent);
                        break;
                    case "advanced_setting_length":
                        final int lengthFlag = 1;
                        intent = new Intent();
                        intent.setClass(activity, AreaOrLengthFieldSettingActivity.class);
                        intent.putExtra(AreaOrLengthFieldSettingActivity.settingLayerKey, layerName);
                        intent.putExtra(AreaOrLengthFieldSettingActivity.settingCodeKey, lengthFlag);
                        startActivity(intent);
                        break;
                    case "forbid_intersect":

                        Toast.makeText(activity, "功能尚未开放", Toast.LENGTH_SHORT).show();
                        break;
                    case "auto_get_coordinate":
                        // Blocks the editor when the table has no fields left after excluding the
                        // built-in ones.
                        if (getSelectableFields(layerName).size() == 0) {
                            Toast.makeText(activity, "“" + layerName + "”图层没有可选的数值字段", Toast.LENGTH_LONG).show();
                            break;
                        }
                        intent = new Intent(activity, AutoGetCoordinateActivity.class);
                        intent.putExtra("FeatureLayerName", layerName);
                        intent.putExtra("TableName", tableName);
                        startActivity(intent);
                        break;
                    case "multiple_choice_field":
                        intent = new Intent();
                        intent.setClass(activity, MultipleChoiceFieldActivity.class);
                        intent.putExtra("FeatureLayerName", layerName);
                        intent.putExtra("TableName", tableName);
                        intent.putExtra("INTENTLAYERADVANCESEVALUE",
                                layerSetting.getMultiSelectFields());
                        intent.putExtra("INTENTLAYERADVANCESETITLE", "可多选字段");
                        // The intent is built first but started only when the layer has at least
                        // one dictionary field; otherwise a toast names the layer.
                        if (getDictionaryFields(layerName).size() > 0) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(activity, "“" + layerName + "”图层没有可选的字典字段", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case "setting_attribute_auto_fill":
                        intent = new Intent(activity, AttributeAutoFillActivity.class);
                        intent.putExtra("layerName", layerName);
                        intent.putExtra("TableName", tableName);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        };

        // Returning false leaves the click unconsumed, so the framework's own handling after the
        // listener still runs.
        return false;
    }

}
