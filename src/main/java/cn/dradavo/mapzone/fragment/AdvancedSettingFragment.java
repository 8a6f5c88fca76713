/*
 * Backs a preference screen that shows and edits one feature layer's advanced settings, with every
 * value read from and written to the TableInfo object the hosting FeatureLayerAdvancedSetting_new
 * activity supplies. On creation it loads the layer and table names, binds the XML preferences,
 * hides panels by configuration and table state, and renders the current values. Text settings are
 * edited in separate activities started from onPreferenceClick, while lock checkboxes change the
 * TableInfo directly. Results arrive as broadcasts whose action names match the keys filtered in
 * registerActionReceiver; each one updates the TableInfo, saves it to the advanced-settings path
 * and redraws every preference. Lock changes are also announced with an ISDATACLOCK broadcast.
 */
package cn.dradavo.mapzone.fragment;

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

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AreaOrLengthFieldSettingActivity;
import cn.dradavo.mapzone.activity.AttributeAutoFillActivity;
import cn.dradavo.mapzone.activity.AutoGetCoordinateActivity;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSettingItem;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSettingItem_new;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSetting_new;
import cn.dradavo.mapzone.activity.ForbidStrideBoundaryActivity;
import cn.dradavo.mapzone.activity.MultipleChoiceFieldActivity;
import cn.dradavo.mapzone.activity.WaterMarkeSettingActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.MzPreferenceFragment;
import com.calvira.dradavo.error.SafeRunnable;

import data.DataManager;
import data.FieldDef;
import data.TableInfo;

import app.dialog.Dialogs;

import app.cell.ValueFormat;

import app.layer.FeatureLayer;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import layer.CoordinateSystemManager;
import layer.Projection;

import app.ranking.FieldRule;
import app.ranking.FieldValueConfig;
import app.ranking.FormItem;

import app.util.Logger;

import app.backup2.FileUtils2;
import app.backup2.MapToolUtils;
import app.backup2.ProjectionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示高级设置的片段，此页面主要展示当前图层已经定义好的各个高级设置项，方便用户进行查看
 */
public class AdvancedSettingFragment extends MzPreferenceFragment implements Preference.OnPreferenceClickListener {

    // 附件命名定义查看
    private Preference photoNamePref;

    // 查询条件字段定义
    Preference queryFieldPref;

    // 查询结果显示字段定义
    Preference showFieldPref;

    // 简要信息定义
    private Preference searchDefinitionPref;

    // 可区分标识定义
    private Preference identifyPref;

    // 属性锁定
    private CheckBoxPreference dataLockPref;

    // 禁用拓扑规则
    private CheckBoxPreference disableTopologyPref;

    // 禁止超越边界
    private Preference forbidStrideBoundaryPref;

    // 图形锁定
    private CheckBoxPreference geometryLockPref;

    // 分别用于面积、长度自动填写字段的定义
    private Preference areaPref;
    private Preference lengthPref;

    // 多选字段设置项
    private Preference multipleChoicePref;
    /**
     * Shows the X, Y and elevation fields and the coordinate system chosen for automatic
     * coordinate filling, as text built by updateCoordinatePreference.
     */
    private Preference autoCoordinatePref;

    /**
     * Lists the fields set up for attribute auto-fill, as text built by updateAttributeAutoFill.
     */
    private Preference autoFillPref;

    /**
     * Shows the layer's watermark setting as text; a click opens WaterMarkeSettingActivity.
     */
    private Preference waterMarkPref;

    // sharedPreference的文件名
    String sharedPrefName = "MAPZONE_3_ADVANCED_SETTING";

    // 属性锁定和图形锁定的布尔状态
    private boolean dataLocked;
    /**
     * True when the lock type is "1" or "2". Like dataLocked, it is set only in updateDataLock.
     */
    private boolean geometryLocked;

    // 当前高级设置界面
    FeatureLayerAdvancedSetting_new settingActivity;

    // 当前图层名称、表名称
    String layerName;
    /**
     * Table behind the layer. initPreferences uses it to test whether the table is configured, and
     * alias lookups fall back to it when the map has no layer by layerName.
     */
    String tableName;

    // 图层及表的定义管理类对象
    TableInfo layerManager;

    /**
     * Adjusts the list the superclass inflates: no vertical scroll bar, no horizontal fading edge,
     * and zero left and right padding so rows span the full width. The top and bottom padding are
     * kept. If either view is missing, the view is returned unchanged.
     */
    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView_try(inflater, container, savedInstanceState);
        if (v != null) {
            View lv = v.findViewById(android.R.id.list);
            if (lv != null) {
                lv.setVerticalScrollBarEnabled(false);
                lv.setHorizontalFadingEdgeEnabled(false);
                lv.setPadding(0, lv.getPaddingTop(), 0, lv.getPaddingBottom());
            }
        }

        return v;
    }

    /**
     * Order matters here. The activity cast must happen before loadLayerInfo reads names from it.
     * The shared-preferences file name must be set before the XML is inflated, so that checkbox
     * states persist to that file. loadLayerInfo must run before initPreferences, which needs
     * tableName. initPreferences must run before refreshPreferences, which writes into the
     * preference fields it assigns.
     */
    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        settingActivity = (FeatureLayerAdvancedSetting_new) getActivity();

        getPreferenceManager().setSharedPreferencesName(sharedPrefName);
        // 加载配置项
        addPreferencesFromResource(R.xml.advanced_setting_preferences);

        // 注册广播
        registerActionReceiver();

        // 加载图层信息
        loadLayerInfo();

        // 初始化设置选项
        initPreferences();

        // 刷新
        refreshPreferences();

        Logger.log("AdvancedSettingFragment，执行高级配置");
    }

    /**
     * Passes the same actionReceiver instance that registerActionReceiver handed to LocalBroadcastManager during
     * creation, so the pairing depends on this field never being reassigned.
     */
    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);
    }

    /**
     * Copies the layer name, the table name and the TableInfo from the hosting activity. Every
     * later read and write in this screen goes through these three fields, so they must be set
     * before any preference is bound.
     */
    private void loadLayerInfo() {

        // 表名称和图层名称
        layerName = settingActivity.getFeatureLayerName();
        tableName = settingActivity.getTableName();

        layerManager = settingActivity.getTable();

    }


    /**
     * 在禁用复选框右侧显示启用或禁用
     */
    private void updateDisableTopology(String isDisabled) {
        // Only the exact string "1" counts as disabled. Any other value shows the checkbox
        // unchecked with the not-disabled title.
        if (isDisabled.equals("1")) {
            disableTopologyPref.setChecked(true);
            disableTopologyPref.setTitle("已禁用");
        } else {
            disableTopologyPref.setChecked(false);
            disableTopologyPref.setTitle("未禁用");
        }
    }

    /**
     * Lock types: "1" means attributes are locked, which always implies the geometry is locked
     * too; "2" means only the geometry is locked; anything else, including empty, means nothing is
     * locked. For example, "2" gives dataLocked=false and geometryLocked=true, so both checkboxes
     * stay enabled and only the geometry one is checked.
     */
    private void updateDataLock(String lockType) {

        dataLocked = !TextUtils.isEmpty(lockType) && lockType.equals("1");

        geometryLocked = dataLocked || (!TextUtils.isEmpty(lockType) && lockType.equals("2"));

        if (dataLocked) {
            dataLockPref.setTitle("属性已锁定");
            dataLockPref.setChecked(true);
            // While attributes are locked, the geometry checkbox is disabled, so the geometry lock
            // cannot be lifted on its own.
            geometryLockPref.setEnabled(false);
        } else {
            dataLockPref.setTitle("属性未锁定");
            dataLockPref.setChecked(false);
            geometryLockPref.setEnabled(true);
        }

        if (geometryLocked) {
            geometryLockPref.setTitle("图形已锁定");
            geometryLockPref.setChecked(true);
        } else {
            geometryLockPref.setTitle("图形未锁定");
            geometryLockPref.setChecked(false);
        }
    }

    /**
     * 设置自动填写字段的状态
     *
     * @param pref  preference控件
     * @param value 值
     */
    private void updateAreaPreference(Preference pref, FieldRule value) {

        // A rule is shown as "字段:<name> 单位:<unit>" in the title once either part is set. Only when
        // both are empty, or the rule is null, does it fall back to the "click to set" prompt.
        if (value != null) {
            String fieldName = value.getTableName();
            String units = value.getKey();

            if (TextUtils.isEmpty(fieldName) && TextUtils.isEmpty(units)) {
                pref.setSummary("点击设置");
                pref.setTitle("");
            } else {
                pref.setSummary("");

                pref.setTitle("字段:" + fieldName + "      单位:" + units);
            }

        } else {
            pref.setSummary("点击设置");
            pref.setTitle("");
        }

    }

    /**
     * 更新此控件的值
     *
     * @param p     preference控件
     * @param value 值
     */
    private void setStringPreference(Preference p, String value) {
        // Shared rendering for text settings. A non-empty value goes in the title with an empty
        // summary; an empty or null value clears the title and shows the "click to set" prompt in
        // the summary.
        if (TextUtils.isEmpty(value)) {
            p.setTitle("");
            p.setSummary("点击设置");
        } else {
            p.setTitle(value);
            p.setSummary("");
        }
    }

    /**
     * 初始化preference
     */
    private void initPreferences() {

        // The keys must match those in advanced_setting_preferences. Each preference is looked up
        // once and kept in a field so that refreshPreferences and the broadcast handlers can
        // update it later.
        searchDefinitionPref = findPreference("i_search_definition_label");
        photoNamePref = findPreference("photo_name_definition");
        queryFieldPref = findPreference("query_field_definition");
        showFieldPref = findPreference("show_definition_field");
        identifyPref = findPreference("distinguishable_identify");
        dataLockPref = (CheckBoxPreference) findPreference("data_lock");
        disableTopologyPref = (CheckBoxPreference) findPreference("disable_topology");
        forbidStrideBoundaryPref = findPreference("forbid_stride_boundary");
        // Only a click listener is attached to this preference, so it is kept local. Its key,
        // forbid_intersect, is the one onPreferenceClick handles with a "not yet available" toast.
        Preference forbidStrideBoundary = findPreference("forbid_intersect");
        geometryLockPref = (CheckBoxPreference) findPreference("geometry_lock");
        areaPref = findPreference("advanced_setting_area");
        lengthPref = findPreference("advanced_setting_length");
        multipleChoicePref = findPreference("multiple_choice_field");
        autoCoordinatePref = findPreference("auto_get_coordinate");
        autoFillPref = findPreference("setting_attribute_auto_fill");
        waterMarkPref = findPreference("water_marke_setting");
        // The fragment itself is the click listener for every preference, and onPreferenceClick
        // routes each click by key.
        waterMarkPref.setOnPreferenceClickListener(this);
        autoFillPref.setOnPreferenceClickListener(this);
        multipleChoicePref.setOnPreferenceClickListener(this);
        searchDefinitionPref.setOnPreferenceClickListener(this);
        photoNamePref.setOnPreferenceClickListener(this);
        queryFieldPref.setOnPreferenceClickListener(this);
        showFieldPref.setOnPreferenceClickListener(this);
        identifyPref.setOnPreferenceClickListener(this);
        dataLockPref.setOnPreferenceClickListener(this);
        disableTopologyPref.setOnPreferenceClickListener(this);
        forbidStrideBoundaryPref.setOnPreferenceClickListener(this);
        forbidStrideBoundary.setOnPreferenceClickListener(this);
        areaPref.setOnPreferenceClickListener(this);
        lengthPref.setOnPreferenceClickListener(this);
        autoCoordinatePref.setOnPreferenceClickListener(this);

        // Checking the attribute lock stores type "1" and forces the geometry checkbox to checked
        // and disabled. Unchecking stores "2", so the geometry stays locked and only becomes
        // editable again. For example, a layer at "1" that is unchecked ends at "2", not "0".
        dataLockPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                // 判断属性是否锁定，如果锁定，则图形一定会锁定
                final boolean check = (Boolean) newValue;

                if (check) {
                    layerManager.setLockStatus("1");
                    dataLockPref.setTitle("属性已锁定");
                    dataLockPref.setChecked(true);
                    geometryLockPref.setTitle("图形已锁定");
                    geometryLockPref.setChecked(true);
                    geometryLockPref.setEnabled(false);
                } else {
                    layerManager.setLockStatus("2");
                    dataLockPref.setTitle("属性未锁定");
                    dataLockPref.setChecked(false);
                    geometryLockPref.setEnabled(true);
                }
                // The TableInfo is saved before the broadcast is sent, so any receiver that
                // reloads settings after ISDATACLOCK sees the new lock type.
                layerManager.saveTableFile(FileUtils2.getAdvancedSettingsPath());

                // 加入广播
                sendDataLockBroadcast();

                return true;

            }
        });

        // Toggling the geometry lock switches between "2" (geometry only) and "0" (no lock). It
        // can only fire while the attribute lock is off, because updateDataLock and the attribute
        // listener disable this checkbox under lock type "1".
        geometryLockPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                final boolean check = (Boolean) newValue;

                if (check) {
                    layerManager.setLockStatus("2");
                    geometryLockPref.setTitle("图形已锁定");
                    geometryLockPref.setChecked(true);
                } else {
                    layerManager.setLockStatus("0");
                    geometryLockPref.setTitle("图形未锁定");
                    geometryLockPref.setChecked(false);
                }

                layerManager.saveTableFile(FileUtils2.getAdvancedSettingsPath());
                sendDataLockBroadcast();

                return true;
            }
        });

        // Only shows a "not yet available" toast; layerManager is never changed. Returning true
        // still lets the checkbox accept the new checked state.
        disableTopologyPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Dialogs.getInstance();
                Dialogs.showShortToast(getActivity(), "功能尚未开放");

                return true;
            }
        });

        // 将不需要的面板隐藏掉
        {
            // Each APPConfiguration flag removes a whole panel by its "_pc" key from the top-level
            // screen, so every key here must name a direct child of the preference screen.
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
            if (!APPConfiguration.AdvanceSettings.isShowWaterMarkSetting) {
                getPreferenceScreen().removePreference(findPreference("water_marke_setting_pc"));
            }

            // 表未配置时隐藏依赖表配置的设置项
            if (!DataManager.getInstance().getTableByName(tableName).isConfigured()) {

                // These panels depend on the table's configuration. Each removal is guarded by a
                // null check because the configuration pass above may already have removed the
                // same panel.
                if (findPreference("show_definition_field_pc") != null) {
                    getPreferenceScreen().removePreference(findPreference("show_definition_field_pc"));
                }
                if (findPreference("i_search_definition_label_pc") != null) {
                    getPreferenceScreen().removePreference(findPreference("i_search_definition_label_pc"));
                }
                if (findPreference("distinguishable_identify_pc") != null) {
                    getPreferenceScreen().removePreference(findPreference("distinguishable_identify_pc"));
                }
                if (findPreference("data_geometry_lock_pc") != null) {
                    getPreferenceScreen().removePreference(findPreference("data_geometry_lock_pc"));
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
    }


    /**
     * 在水印设置项上显示水印设置内容
     */
    private void setWaterMarkSummary(Preference preference, String isWatermark) {
        // Same title/summary rule as setStringPreference, applied to the watermark text returned
        // by layerManager.getWatermarkField().
        if (TextUtils.isEmpty(isWatermark)) {
            preference.setTitle("");
            preference.setSummary("点击设置");
        } else {
            preference.setTitle(isWatermark);
            preference.setSummary("");
        }
    }

    /**
     * 将逗号分隔的字段列表格式化为带别名的显示文本
     */
    private String formatFieldList(String fields) {

        // Each comma-separated field code is wrapped with its alias in front. For example, "A,B",
        // where A has the alias "Name" and B has no alias, becomes "[NameA],[B]". Empty or null
        // input gives "", which setStringPreference shows as the prompt.
        if (TextUtils.isEmpty(fields)) {
            return "";
        }

        String alias = "";
        StringBuilder builder = new StringBuilder();

        // Only the last element gets no trailing comma, so the output has exactly one separator
        // between each pair of fields.
        String[] fs = fields.split(",");
        for (int i = 0; i < fs.length; i++) {
            String field = fs[i];
            if (i == fs.length - 1) {
                alias = getFieldAlias(field);
                builder.append("[" + alias + field + "]");
            } else {
                alias = getFieldAlias(field);
                builder.append("[" + alias + field + "],");
            }
        }

        return builder.toString();

    }

    /**
     * 刷新此界面上的值
     */
    private void refreshPreferences() {

        // Redraws every preference from layerManager's current state. It runs once at creation and
        // again after every handled broadcast, so any change made directly on a preference here is
        // replaced by what layerManager holds.
        setStringPreference(searchDefinitionPref, layerManager.getSummaryDefinition());
        setStringPreference(photoNamePref, layerManager.getAttachNameRule());
        setStringPreference(identifyPref, layerManager.getIdentifyDefinition());
        setStringPreference(multipleChoicePref, formatFieldList(layerManager.getMultiSelectFields()));
        setStringPreference(forbidStrideBoundaryPref, layerManager.getForbidBoundary());
        setStringPreference(showFieldPref, formatFieldList(layerManager.getDisplayFieldDefinition()));
        setStringPreference(queryFieldPref, layerManager.getQueriedFieldDefinition());

        // The lock and topology checkboxes are driven from the stored strings, not from their own
        // persisted shared-preference values.
        updateDisableTopology(layerManager.getDisableTopology());
        updateDataLock(layerManager.getLockStatus());

        updateAreaPreference(areaPref, layerManager.getAreaConfig());
        updateAreaPreference(lengthPref, layerManager.getLengthConfig());

        // Coordinate and auto-fill rendering read a FormItem and a list straight from
        // layerManager; updateCoordinatePreference dereferences the FormItem without a null check.
        updateCoordinatePreference(layerManager.getCoordinateConfig());
        updateAttributeAutoFill(layerManager.getAutoFillFields());

        setWaterMarkSummary(waterMarkPref, layerManager.getWatermarkField());

    }

    /**
     * Each action string here must match exactly a case label in actionReceiver's switch, because
     * actions not listed are never delivered to it.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("custorm_setting");
        filter.addAction("adjunct_setting");
        filter.addAction("distinguishable_setting");
        filter.addAction("FORBIDSTRIDEBOUNDARY");
        filter.addAction("面积");
        filter.addAction("长度");
        filter.addAction("查询显示字段");
        filter.addAction("查询字段定义");
        filter.addAction("可多选字段");

        filter.addAction("自动获取坐标");
        filter.addAction("属性自动填写");
        filter.addAction("水印设置");

        // The same actionReceiver instance is passed again to LocalBroadcastManager in onDestroy_try.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(actionReceiver, filter);
    }

    /**
     * Saves first, then redraws, so the screen always shows what was just written to the
     * advanced-settings file.
     */
    private void refreshState() {
        layerManager.saveTableFile(FileUtils2.getAdvancedSettingsPath());
        refreshPreferences();

    }

    /**
     * Handles the result broadcasts for the editors this screen opens. Each case copies the extras
     * into layerManager, and then refreshState saves and redraws, including for unknown actions
     * that reach the default branch.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (null == intent) {
                return;
            }

            // All work runs inside a SafeRunnable tied to the hosting activity. The labels given
            // to setActionInfo tag this step.
            new SafeRunnable(settingActivity) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("广播接收信息");
                    String action = intent.getAction();
                    // A null action would make this switch throw, so only intents that carry one
                    // of the filtered actions are expected here.
                    switch (action) {
                        case "custorm_setting":
                            // The four plain-text settings share the INTENTLAYERADVANCESEVALUE
                            // extra. A missing extra is stored as "", which clears the setting and
                            // brings back the prompt on redraw.
                            String changeData1 = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            if (changeData1 == null) {
                                changeData1 = "";
                            }

                            layerManager.setSummaryDefinition(changeData1);

                            break;
                        case "adjunct_setting":
                            changeData1 = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            if (changeData1 == null) {
                                changeData1 = "";
                            }

                            layerManager.setAttachNameRule(changeData1);
                            break;
                        case "distinguishable_setting":
                            changeData1 = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            if (changeData1 == null) {
                                changeData1 = "";
                            }

                            layerManager.setDistinguishDefinition(changeData1);
                            break;
                        case "FORBIDSTRIDEBOUNDARY":
                            changeData1 = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            if (changeData1 == null) {
                                changeData1 = "";
                            }
                            layerManager.setForbidBoundary(changeData1);
                            break;
                        case "面积":
                            // The area and length lists are positional: index 0 is the field name,
                            // 1 the unit, 2 the calculation scheme and 3 the projection code. At
                            // least four entries are expected, each cast to String.
                            ArrayList<CharSequence> charSequenceArrayList1 = intent.getCharSequenceArrayListExtra("面积");

                            // A new FieldRule replaces any previous one, so a value the broadcast
                            // leaves out is lost rather than merged.
                            FieldRule areaFieldRule = new FieldRule();
                            areaFieldRule.setTableName((String) charSequenceArrayList1.get(0));
                            areaFieldRule.setKey((String) charSequenceArrayList1.get(1));
                            areaFieldRule.setFieldName((String) charSequenceArrayList1.get(2));
                            areaFieldRule.setDisplayName((String) charSequenceArrayList1.get(3));

                            layerManager.setAreaConfig(areaFieldRule);
                            break;
                        case "长度":
                            charSequenceArrayList1 = intent.getCharSequenceArrayListExtra("长度");

                            FieldRule lengthFieldRule = new FieldRule();
                            lengthFieldRule.setTableName((String) charSequenceArrayList1.get(0));
                            lengthFieldRule.setKey((String) charSequenceArrayList1.get(1));
                            lengthFieldRule.setFieldName((String) charSequenceArrayList1.get(2));
                            lengthFieldRule.setDisplayName((String) charSequenceArrayList1.get(3));
                            layerManager.setLengthConfig(lengthFieldRule);
                            break;
                        case "可多选字段":
                            // 获取可修改字段
                            String valueFields = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            // The comma string and the list are stored separately. The display
                            // uses only the string, through formatFieldList in refreshPreferences.
                            ArrayList<CharSequence> selectedItems = intent.getCharSequenceArrayListExtra("MULTIPLECHOICEFIELD");
                            if (selectedItems == null) {
                                multipleChoicePref.setTitle("");
                            }

                            // A null list is passed through as is. Clearing the title above is
                            // redrawn straight away by refreshState.
                            layerManager.setMultiSelectList((ArrayList) selectedItems);
                            layerManager.setMultiSelectString(valueFields);

                            break;
                        case "自动获取坐标":
                            // 获取坐标自动赋值
                            FormItem formBean = intent.getParcelableExtra("AUTOGETCOORDINATEOBJECT");
                            // The parcelable FormItem replaces the stored one as a whole. Its
                            // fields feed both updateCoordinatePreference and
                            // getCoordinateSystemName.
                            layerManager.setCoordinateConfig(formBean);


                            break;
                        case "水印设置":
                            // 水印设置
                            ArrayList<String> getDate = intent.getStringArrayListExtra("INTENTLAYERADVANCESEVALUE");
                            // 水印设置的实体
                            JSONObject waterMarkJsonObject = new JSONObject();
                            // The watermark list is positional: index 0 is whether to show the
                            // watermark, 1 the display field, 2 the position, 3 the font size, 4
                            // the font color and 5 the font transparency. At least six entries are
                            // expected.
                            waterMarkJsonObject.put("是否显示水印", getDate.get(0));
                            waterMarkJsonObject.put("显示字段", getDate.get(1));

                            JSONObject waterMarkBasicSettings = new JSONObject();
                            waterMarkBasicSettings.put("位置", getDate.get(2));
                            waterMarkBasicSettings.put("字体大小", getDate.get(3));
                            waterMarkBasicSettings.put("字体颜色", getDate.get(4));
                            waterMarkBasicSettings.put("字体透明度", getDate.get(5));
                            // The background color and transparency are always written as empty
                            // strings, whatever the broadcast carries.
                            waterMarkBasicSettings.put("背景颜色", "");
                            waterMarkBasicSettings.put("背景透明度", "");

                            waterMarkJsonObject.put("基本参数", waterMarkBasicSettings);

                            layerManager.setWatermarkConfig(waterMarkJsonObject);
                            break;
                        case "查询显示字段":
                            // 查询结果显示字段
                            String primary = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");
                            // As with multiple-choice fields, the display text comes from the
                            // comma string in INTENTLAYERADVANCESEVALUE, while the list is stored
                            // alongside it.
                            charSequenceArrayList1 = intent.getCharSequenceArrayListExtra("SHOWFIELDSFORQUERYRESULT");
                            if (charSequenceArrayList1 == null) {
                                showFieldPref.setTitle("");
                            }

                            layerManager.setQueryResultFieldList(charSequenceArrayList1);
                            layerManager.setDisplayFieldDefinition(primary);

                            break;
                        case "查询字段定义":
                            // 查询条件字段

                            primary = intent.getStringExtra("INTENTLAYERADVANCESEVALUE");

                            intent.getCharSequenceArrayListExtra("SHOWFIELDSFORQUERYRESULT");
                            // An empty or null value is normalized to "" before storing, so the
                            // query definition is never saved as null.
                            if (TextUtils.isEmpty(primary)) {
                                primary = "";
                            }
                            layerManager.setQueriedFieldDefinition(primary);

                            break;
                        default:
                            break;
                    }

                    // Reached for every action, including default, so each broadcast ends with one
                    // save to the advanced-settings path and one full redraw.
                    refreshState();
                }
            };
        }
    };

    /**
     * Routes each click by preference key. Most cases start an editor activity with the current
     * value in INTENTLAYERADVANCESEVALUE and the layer and table names. Results come back through
     * actionReceiver, not through an activity result. Returning false leaves the click unconsumed,
     * so the default handling still runs and checkboxes still toggle.
     */
    @Override
    public boolean onPreferenceClick(final Preference preference) {

        new SafeRunnable(settingActivity) {
            @Override
            public void run_try(Context context) throws Exception {
                String key = preference.getKey();
                switch (key) {
                    case "i_search_definition_label":
                        Intent iSearch = new Intent();
                        iSearch.setClass(settingActivity, FeatureLayerAdvancedSettingItem_new.class);
                        iSearch.putExtra("FeatureLayerName", layerName);
                        iSearch.putExtra("TableName", tableName);
                        // INTENTLAYERADVANCESEISEDIT=true and INTENTLAYERADVANCESETITLE are read
                        // by FeatureLayerAdvancedSettingItem_new. The title also names the setting
                        // being edited.
                        iSearch.putExtra("INTENTLAYERADVANCESEISEDIT", true);
                        iSearch.putExtra("INTENTLAYERADVANCESETITLE", "简要信息定义");
                        iSearch.putExtra("INTENTLAYERADVANCESEVALUE", layerManager.getSummaryDefinition());
                        startActivity(iSearch);
                        break;

                    // The watermark editor gets no current value in the intent, unlike the text
                    // editors.
                    case "water_marke_setting":
                        Intent waterMarkeSetting = new Intent();
                        // 点击弹出水印设置的界面
                        waterMarkeSetting.setClass(settingActivity, WaterMarkeSettingActivity.class);

                        waterMarkeSetting.putExtra("FeatureLayerName", layerName);
                        waterMarkeSetting.putExtra("TableName", tableName);
                        waterMarkeSetting.putExtra("INTENTLAYERADVANCESEISEDIT", true);
                        waterMarkeSetting.putExtra("INTENTLAYERADVANCESETITLE", "水印设置");

                        startActivity(waterMarkeSetting);
                        break;

                    case "photo_name_definition":
                        Intent attachNameIntent = new Intent();
                        attachNameIntent.setClass(settingActivity, FeatureLayerAdvancedSettingItem_new.class);

                        attachNameIntent.putExtra("TableName", tableName);
                        attachNameIntent.putExtra("FeatureLayerName", layerName);
                        attachNameIntent.putExtra("INTENTLAYERADVANCESEISEDIT", true);
                        attachNameIntent.putExtra("INTENTLAYERADVANCESETITLE", "附件命名定义");
                        attachNameIntent.putExtra("INTENTLAYERADVANCESEVALUE", layerManager.getAttachNameRule());

                        startActivity(attachNameIntent);
                        break;

                    // Query-condition fields and self-intersection only show a toast. Their stored
                    // values change only if a matching broadcast arrives.
                    case "query_field_definition":
                        Toast.makeText(settingActivity, "功能尚未开放", Toast.LENGTH_SHORT).show();

                        break;
                    case "show_definition_field":
                        Intent displayFieldIntent = new Intent();
                        // This case uses FeatureLayerAdvancedSettingItem, not the _new class, and
                        // passes only the table name, title and current value.
                        displayFieldIntent.setClass(settingActivity, FeatureLayerAdvancedSettingItem.class);

                        displayFieldIntent.putExtra("TableName", tableName);
                        displayFieldIntent.putExtra("INTENTLAYERADVANCESETITLE", "查询显示字段");
                        displayFieldIntent.putExtra("INTENTLAYERADVANCESEVALUE", layerManager.getDisplayFieldDefinition());
                        startActivity(displayFieldIntent);
                        break;
                    case "distinguishable_identify":

                        Intent identifyIntent = new Intent();
                        identifyIntent.setClass(settingActivity, FeatureLayerAdvancedSettingItem_new.class);
                        identifyIntent.putExtra("FeatureLayerName", layerName);
                        identifyIntent.putExtra("INTENTLAYERADVANCESEISEDIT", true);
                        identifyIntent.putExtra("TableName", tableName);
                        identifyIntent.putExtra("INTENTLAYERADVANCESETITLE", "可区分标识定义");
                        identifyIntent.putExtra("INTENTLAYERADVANCESEVALUE", layerManager.getIdentifyDefinition());
                        startActivity(identifyIntent);
                        break;

                    case "forbid_stride_boundary":
                        Intent forbidStrideBoundary = new Intent();
                        forbidStrideBoundary.setClass(settingActivity, ForbidStrideBoundaryActivity.class);
                        forbidStrideBoundary.putExtra("FeatureLayerName", layerName);
                        forbidStrideBoundary.putExtra("INTENTLAYERADVANCESEVALUE", layerManager.getForbidBoundary());
                        forbidStrideBoundary.putExtra("INTENTLAYERADVANCESETITLE", "禁止超边界");
                        startActivity(forbidStrideBoundary);
                        break;
                    case "forbid_intersect":
                        Toast.makeText(settingActivity, "功能尚未开放", Toast.LENGTH_SHORT).show();
                        break;
                    case "advanced_setting_area":

                        Intent areaIntent = new Intent();
                        areaIntent.setClass(settingActivity, AreaOrLengthFieldSettingActivity.class);
                        areaIntent.putExtra(AreaOrLengthFieldSettingActivity.settingLayerKey, layerName);
                        // settingCodeKey picks the mode: 0 for the area field and 1 for the length
                        // field. The same activity serves both.
                        areaIntent.putExtra(AreaOrLengthFieldSettingActivity.settingCodeKey, 0);
                        startActivity(areaIntent);
                        break;
                    case "advanced_setting_length":

                        Intent lengthIntent = new Intent();
                        lengthIntent.setClass(settingActivity, AreaOrLengthFieldSettingActivity.class);
                        lengthIntent.putExtra(AreaOrLengthFieldSettingActivity.settingLayerKey, layerName);
                        lengthIntent.putExtra(AreaOrLengthFieldSettingActivity.settingCodeKey, 1);
                        startActivity(lengthIntent);
                        break;

                    case "multiple_choice_field":

                        Intent multipleChoiceIntent = new Intent();
                        multipleChoiceIntent.setClass(settingActivity, MultipleChoiceFieldActivity.class);
                        multipleChoiceIntent.putExtra("FeatureLayerName", layerName);
                        multipleChoiceIntent.putExtra("TableName", tableName);
                        multipleChoiceIntent.putExtra("INTENTLAYERADVANCESEVALUE", layerManager.getMultiSelectFields());
                        multipleChoiceIntent.putExtra("INTENTLAYERADVANCESETITLE", "可多选字段");

                        // The editor opens only when the layer has at least one dictionary-backed
                        // field. Otherwise a long toast names the layer.
                        if (getDictionaryFields(layerName).size() > 0) {
                            startActivity(multipleChoiceIntent);
                        } else {
                            Toast.makeText(settingActivity, "“" + layerName + "”图层没有可选的字典字段", Toast.LENGTH_LONG).show();

                        }

                        break;
                    case "auto_get_coordinate":
                        // 判断是否存在可选的数值字段
                        if (getNumericFields(layerName).size() != 0) {
                            // The check uses getNumericFields, which excludes only the five system
                            // fields, so any table with another field lets this editor open.
                            Intent intent = new Intent(settingActivity, AutoGetCoordinateActivity.class);
                            intent.putExtra("FeatureLayerName", layerName);
                            intent.putExtra("TableName", tableName);
                            startActivity(intent);
                        } else {
                            Toast.makeText(settingActivity, "“" + layerName + "”图层没有可选的数值字段", Toast.LENGTH_LONG).show();
                        }


                        break;
                    case "setting_attribute_auto_fill":
                        Intent attributeAutoFillIntent = new Intent(settingActivity, AttributeAutoFillActivity.class);
                        attributeAutoFillIntent.putExtra("layerName", layerName);
                        attributeAutoFillIntent.putExtra("TableName", tableName);
                        startActivity(attributeAutoFillIntent);
                        break;
                    default:
                        break;
                }
            }
        };

        // Returned at once, independent of the work wrapped in the SafeRunnable above.
        return false;
    }

    //  发送数据锁定的广播
    private void sendDataLockBroadcast() {
        //发送锁定的广播
        Intent intent = new Intent();
        // Sent after every lock change so other parts of the app can reload the lock state for the
        // layer named in FeatureLayerName.
        intent.setAction("ISDATACLOCK");
        intent.putExtra("FeatureLayerName", layerName);

        // Sent with the activity's sendBroadcast, not through LocalBroadcastManager, so actionReceiver does not see
        // this action; it is also absent from the filter.
        settingActivity.sendBroadcast(intent);
    }

    /**
     * 获取字段的别名，未找到字段时返回空字符串
     */
    private String getFieldAlias(String code) {
        // Looks the field up in the table behind the map layer named layerName when that layer
        // exists, and otherwise in the table named tableName.
        FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);
        FieldDef field = null;
        if (layer != null) {
            field = DataManager.getInstance().getTableByName(layer.getDataLayer().getName()).getField(code);
        } else {
            field = DataManager.getInstance().getTableByName(tableName).getField(code);
        }

        // A missing field gives "", so callers build "[" + "" + code + "]" and show just the code.
        if (field != null) {
            return field.aliasName;
        } else {
            return "";
        }
    }

    /**
     * 获取投影坐标系的名称
     */
    private String getCoordinateSystemName(FormItem formItem) {

        // The projection comes from the map layer found by tableName; when there is none, WGS84 is
        // used.
        FeatureLayer layer = MapToolUtils.findMapLayer(tableName);
        Projection projection = null;
        if (layer != null) {
            projection = layer.getProjection();
        } else {
            projection = Projection.newWgs84();
        }

        String kind = formItem.getKind();

        // The FormItem description is parsed as an integer code and used in both branches below.
        int parcelIndication = FileUtils2.parseIntSafe(formItem.getDescription());

        // An empty kind, or a special kind, takes the name straight from CoordinateSystemManager
        // by that code. Any other kind builds a label from the layer projection plus the code.
        if (TextUtils.isEmpty(kind) || formItem.isSpecialKind()) {
            return CoordinateSystemManager.getInstance().getName(parcelIndication);
        } else {

            return ProjectionHelper.buildProjectionLabel(projection, parcelIndication);

        }
    }


    /**
     * 获取当前图层各个带字典的字段
     */
    private ArrayList<FieldDef> getDictionaryFields(String layerName) {
        // Same layer-first, table-name-fallback lookup as getFieldAlias. A null or empty field
        // list becomes an empty list, so the result is empty rather than null.
        FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);
        ArrayList<FieldDef> fields = null;
        if (layer != null) {
            fields = DataManager.getInstance().getTableByName(layer.getDataLayer().getName()).getFieldDefs();
        } else {
            fields = DataManager.getInstance().getTableByName(tableName).getFieldDefs();
        }
        if (fields == null || fields.size() == 0) {
            fields = new ArrayList<>();
        }

        ArrayList<FieldDef> result = new ArrayList<FieldDef>();

        for (int i = 0; i < fields.size(); i++) {

            ValueFormat uniformat = fields.get(i).getUniFormat();
            // Both the level and non-level dictionary formats count, compared by identity with the
            // ValueFormat constants.
            if (ValueFormat.UniValueFormatLevelDictionary == uniformat || ValueFormat.UniValueFormatNoLevelDictionary == uniformat) {
                result.add(fields.get(i));
            }
        }
        return result;

    }

    /**
     * 获取当前表中除系统字段以外的字段
     */
    private ArrayList<FieldDef> getNumericFields(String layerName) {
        // The field types are never checked. Every field is kept except MZAREA, MZLENGTH, PK_UID,
        // MZGUID and EXTBLOB, matched without regard to case, so the result lists all non-system
        // fields of the table.
        ArrayList<FieldDef> fields = DataManager.getInstance().getTableByName(tableName).getFieldDefs();
        if (fields == null || fields.size() == 0) {
            fields = new ArrayList<>();
        }

        ArrayList<FieldDef> result = new ArrayList<FieldDef>();

        for (int i = 0; i < fields.size(); i++) {

            String fieldName = fields.get(i).fieldName;
            if (fieldName.equalsIgnoreCase("MZAREA")
                    || fieldName.equalsIgnoreCase("MZLENGTH")
                    || fieldName.equalsIgnoreCase("PK_UID")
                    || fieldName.equalsIgnoreCase("MZGUID")
                    || fieldName.equalsIgnoreCase("EXTBLOB")) {
                continue;
            }
            result.add(fields.get(i));
        }
        return result;

    }

    /**
     * 更新属性字段自动填写项的数值，主要在编辑界面显示各个字段名称
     */
    private void updateAttributeAutoFill(List<FieldValueConfig> fields) {
        // Builds the same "[aliasCODE]" list as formatFieldList, but from FieldValueConfig
        // entries, skipping entries with an empty field name.
        StringBuilder fieldList = new StringBuilder();
        int len = fields.size();

        String alias = "";
        for (int i = 0; i < len; i++) {
            String field = fields.get(i).getName();
            if (!TextUtils.isEmpty(field)) {
                // A separator goes before each entry after the first one shown, so the text never
                // ends with a trailing comma.
                if (fieldList.length() > 0) {
                    fieldList.append(",");
                }
                alias = getFieldAlias(field);
                fieldList.append("[" + alias + field + "]");
            }
        }

        String val = fieldList.toString();
        // An empty result, whether from an empty list or only blank names, shows the prompt
        // instead of a title.
        if (TextUtils.isEmpty(val)) {
            autoFillPref.setTitle("");
            autoFillPref.setSummary("点击设置");
        } else {
            autoFillPref.setTitle(val);
            autoFillPref.setSummary("");
        }

    }

    /**
     * 更新坐标自动填写值
     */
    private void updateCoordinatePreference(FormItem formBean) {

        // The FormItem fields are reused: code holds the X field, label the Y field, category the
        // elevation field, kind the projection setting and description the coordinate-system code.
        String x = formBean.getCode();
        String y = formBean.getLabel();
        String h = formBean.getCategory();

        String pro = formBean.getKind();

        String value = "";
        // Each axis line is added only when its field is set, and each line ends with "\n". For
        // example, X="XC" and Y="YC" give two lines before the projection lines.
        if (!TextUtils.isEmpty(x)) {
            value = "坐标X：  [" + getFieldAlias(x) + x + "]\n";
        }

        if (!TextUtils.isEmpty(y)) {
            value += "坐标Y：  [" + getFieldAlias(y) + y + "]\n";
        }

        if (!TextUtils.isEmpty(h)) {
            value += "高程：     [" + getFieldAlias(h) + h + "]\n";
        }

        if (!TextUtils.isEmpty(pro)) {

            // The kind is shifted to a zero-based index into getProjectionOptions(): kind "3"
            // picks index 2, and 0 stays at index 0.
            int parcelIndication = FileUtils2.parseIntSafe(formBean.getKind());

            if (parcelIndication == 0) {
                parcelIndication = 0;
            } else {
                parcelIndication -= 1;
            }

            value += ProjectionHelper.getProjectionOptions()[parcelIndication] + "\n";
        }
        // The coordinate-system line and the title are shown when both X and Y are set, or when
        // elevation alone is set. X without Y, and no elevation, falls back to the prompt even
        // though part of the text was built.
        if ((!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) || !TextUtils.isEmpty(h))

        {
            // The name from getCoordinateSystemName and the raw description are placed together in
            // one pair of brackets.
            value += "投影坐标系：[" + getCoordinateSystemName(formBean) + formBean.getDescription() + "]";
            autoCoordinatePref.setTitle(value);
            autoCoordinatePref.setSummary("");
        } else

        {
            autoCoordinatePref.setTitle("");
            autoCoordinatePref.setSummary("点击设置");
        }

    }

}
