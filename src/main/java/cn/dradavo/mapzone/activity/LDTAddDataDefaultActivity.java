/*
 * Lets the user create or edit one auto-fill rule for a field of a layer, then writes every
 * configured rule back into that layer's definition. onCreate_try reads the table name and an
 * optional SELECT_ID from the intent, loads the table schema, inflates the binding and calls
 * initData2. initData2 builds six rule panels over the shared binding, picks out the entry being
 * edited from the shared ServerConfig.dataDefaults list, and works out which fields and rules the
 * pickers may still offer. The field and rule pickers update defaultBean, and refreshRuleViews
 * shows the matching panel. saveDefaultRule validates through the active panel, stores the bean in
 * the shared list, rebuilds the layer's area, length, coordinate and auto-fill settings from the
 * whole list, saves them to a file and finishes with RESULT_OK.
 */
package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import ralrotor.AreaSettingsPanel;
import ralrotor.CoordinateSchemePanel;
import ralrotor.FixedValuePanel;
import ralrotor.LocationProjectionPanel;
import ralrotor.OverlayLayerPanel;
import ralrotor.SpecialInfoPanel;

import app.ranking.FieldRule;
import app.ranking.FieldValueConfig;
import app.ranking.FormItem;

import cn.dradavo.mapzone.bean.DataDefaultBean;
import cn.dradavo.mapzone.databinding.ActivityLdtAddDataDefaultBinding;

import com.calvira.dradavo.base.MzTitleBarActivity;

import app.backup2.FileUtils2;
import app.backup2.FieldTypeDialog;
import app.backup2.ServerConfig;

import data.DataManager;
import data.FieldDef;
import data.TableConfig;
import data.TableQuery;

import app.dialog.Dialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Relies on onCreate_try setting tableSchema and binding before any panel or picker runs.
 * defaultBean is the single working object that the pickers and the save step read and write.
 */
public class LDTAddDataDefaultActivity extends MzTitleBarActivity {

    /**
     * Returns the working rule. When editing, it is a clone of a list entry, so the shared list
     * only sees the change when saveDefaultRule stores it.
     */
    public DataDefaultBean getDefaultBean() {
        return defaultBean;
    }

    /**
     * Inflated in onCreate_try and passed to all six panels, so it must exist before initData2
     * runs.
     */
    private ActivityLdtAddDataDefaultBinding binding;

    /**
     * 当前表名
     */
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public TableQuery getTableSchema() {
        return tableSchema;
    }

    /**
     * Schema found by tableName. Its field list feeds the field picker, and its layer definition
     * is what saveDefaultRule rewrites and saves.
     */
    private TableQuery tableSchema;


    /**
     * Id of the entry being edited, or empty for a new rule. onCreate_try replaces this initial
     * value with the SELECT_ID extra, which is null when absent, and TextUtils.isEmpty treats null
     * and empty the same.
     */
    private String selectId = "";

    /**
     * 选中在列表中的位置
     */
    private int selectIndex = -1;

    /**
     * 当前选中字段
     */
    private DataDefaultBean defaultBean;

    /**
     * One panel per rule family, each built over the shared binding. areaRule serves type 1,
     * lengthRule type 2, coordinateRule types 3 to 5, attributeRule types 6 to 13 and 19,
     * fixedValueRule types 16 and 17, and crossLayerRule type 18.
     */
    private AreaSettingsPanel areaRule;
    private CoordinateSchemePanel lengthRule;
    private LocationProjectionPanel coordinateRule;
    private SpecialInfoPanel attributeRule;
    private FixedValuePanel fixedValueRule;
    private OverlayLayerPanel crossLayerRule;

    /**
     * Creates the panels, then fills fields and rules with what other entries already use. Those
     * sets are subtracted from the schema fields and the fixed rule list to build fieldNames,
     * fieldAliasNames and ruleNames for the pickers.
     */
    private void initData2() {
        areaRule = new AreaSettingsPanel(binding, this);
        lengthRule = new CoordinateSchemePanel(binding, this);
        coordinateRule = new LocationProjectionPanel(binding, this);
        attributeRule = new SpecialInfoPanel(binding, this);
        fixedValueRule = new FixedValuePanel(binding, this);
        crossLayerRule = new OverlayLayerPanel(binding, this);

        // Case-sensitive sets of field names and rule labels already taken by other entries.
        Set<String> fields = new HashSet<>();
        Set<String> rules = new HashSet<>();
        // Editing: the entry being edited is skipped when collecting taken fields and rules, so
        // its own field and rule stay selectable.
        if (!TextUtils.isEmpty(selectId)) {
            for (int i = 0; i < ServerConfig.dataDefaults.size(); i++) {
                DataDefaultBean dataDefaultBean = ServerConfig.dataDefaults.get(i);
                // The matching entry is cloned so edits go to a separate object, and its index is
                // kept so saving replaces that slot.
                if (dataDefaultBean.getId().equals(selectId)) {
                    selectIndex = i;
                    defaultBean = dataDefaultBean.cloneBean();
                } else {
                    // Every other entry claims its field. Only types 1 to 5 also claim their rule
                    // label, so the remaining rules, such as fixed value, stay on offer for any
                    // number of fields. Example: if the list holds an area rule on one field and a
                    // user-name rule on another, both fields are taken but only the area label is
                    // removed from the rules.
                    fields.add(dataDefaultBean.getFieldName());
                    switch (dataDefaultBean.getDefaultType()) {
                        case 1://面积
                            rules.add("面积");
                            break;
                        case 2://长度
                            rules.add("长度");
                            break;
                        case 3://当前位置x坐标
                            rules.add("当前位置x坐标");
                            break;
                        case 4://当前位置y坐标
                            rules.add("当前位置y坐标");
                            break;
                        case 5://高程
                            rules.add("当前位置高程");
                            break;
                    }
                }
            }
            // Assumes selectId matched an entry. The field row and fieldAliasText are seeded from
            // it so the field picker pre-selects the current alias.
            binding.fieldText.setText(defaultBean.getFieldAliasName());
            fieldAliasText = binding.fieldText.getText().toString();
            // Views are switched to the saved type's layout before that type's panel loads its
            // values.
            refreshRuleViews();
            // Only the panel for the stored type is loaded. The attribute and fixed-value panels
            // receive the type itself to tell their variants apart.
            switch (defaultBean.getDefaultType()) {

                case 1:
                    areaRule.load();
                    break;
                case 2:
                    lengthRule.load();
                    break;
                case 3:
                case 4:
                case 5:
                    coordinateRule.load();
                    break;

                case 6://当前要素x中心点
                case 7://当前要素y中心点
                case 8://当前要素x最小值
                case 9://当前要素x最大值
                case 10://当前要素y最小值
                case 11://当前要素y最大值
                case 12://用户名称
                case 13://用户ID
                case 19://用户账号
                    //这几种规则是一样的
                    attributeRule.updateSpecialInfo(defaultBean.getDefaultType());
                    break;
                case 16://选择值
                case 17://输入值
                    fixedValueRule.load(defaultBean.getDefaultType());
                    break;
                case 18://跨图层获取
                    crossLayerRule.load();
                    break;
            }
        } else {
            // A new rule starts as a fresh bean. saveDefaultRule rejects it while its field name
            // is empty or its type is 0.
            defaultBean = new DataDefaultBean();
            //根据已经配置的，计算应该显示的字段和规则
            for (DataDefaultBean dataDefaultBean : ServerConfig.dataDefaults) {
                // Nothing is being edited here, so every existing entry claims its field and, for
                // types 1 to 5, its rule label.
                fields.add(dataDefaultBean.getFieldName());
                switch (dataDefaultBean.getDefaultType()) {
                    case 1://面积
                        rules.add("面积");
                        break;
                    case 2://长度
                        rules.add("长度");
                        break;
                    case 3://当前位置x坐标
                        rules.add("当前位置x坐标");
                        break;
                    case 4://当前位置y坐标
                        rules.add("当前位置y坐标");
                        break;
                    case 5://高程
                        rules.add("当前位置高程");
                        break;
                }
            }
        }
        List<String> fieldsList = new ArrayList<>();
        List<String> fieldAliasList = new ArrayList<>();
        //计算字段
        List<FieldDef> fieldDefList = tableSchema.getFieldDefs();
        // The system fields MZAREA, MZLENGTH, PK_UID, MZGUID and EXTBLOB are matched ignoring case
        // and are never offered.
        for (FieldDef fieldDef : fieldDefList) {
            if (fieldDef.fieldName.equalsIgnoreCase("MZAREA")) {
                continue;
            }
            if (fieldDef.fieldName.equalsIgnoreCase("MZLENGTH")) {
                continue;
            }
            if (fieldDef.fieldName.equalsIgnoreCase("PK_UID")) {
                continue;
            }
            if (fieldDef.fieldName.equalsIgnoreCase("MZGUID")) {
                continue;
            }
            if (fieldDef.fieldName.equalsIgnoreCase("EXTBLOB")) {
                continue;
            }
            //如果已经设置过，过滤掉
            if (fields.contains(fieldDef.fieldName)) {
                // This test is case-sensitive, unlike the system-field checks above.
                continue;
            }
            fieldsList.add(fieldDef.fieldName);
            fieldAliasList.add(fieldDef.aliasName);
        }
        // The two arrays stay index-aligned. The picker returns a position in the alias list, and
        // that position is then used to read the real field name.
        fieldNames = fieldsList.toArray(new String[0]);
        fieldAliasNames = fieldAliasList.toArray(new String[0]);
        // Display order of the rule picker. These labels must match the cases in showRulePicker
        // and the labels added to rules above; otherwise a used rule would reappear, or a choice
        // would set no type.
        String[] ruleArrays = {
                "面积",
                "长度",
                "当前位置x坐标",
                "当前位置y坐标",
                "当前位置高程",
                "当前要素x中心点",
                "当前要素y中心点",
                "当前要素x最小值",
                "当前要素x最大值",
                "当前要素y最小值",
                "当前要素y最大值",
                "用户名称",
                "用户ID",
                "用户账号",
                "固定值",
                "跨图层获取"
        };
        List<String> rulesList = new ArrayList<>();
        // Example: with an area rule already configured elsewhere, the 16 labels drop to 15 and
        // the picker starts with the length rule.
        for (int i = 0; i < ruleArrays.length; i++) {
            if (rules.contains(ruleArrays[i])) {
                continue;
            }
            rulesList.add(ruleArrays[i]);
        }
        ruleNames = rulesList.toArray(new String[0]);
        // Records the label now shown, which the rule picker uses as its pre-selected value. For a
        // new rule this is whatever text the layout starts with.
        ruleText = binding.ruleText.getText().toString();

    }

    /**
     * Shows the rule label and makes exactly one of the six child layouts visible, chosen by
     * defaultBean's type. Type 0 or any other unmatched type leaves the views as they are.
     */
    private void refreshRuleViews() {
        switch (defaultBean.getDefaultType()) {
            case 1://面积
                binding.ruleText.setText("面积");
                binding.childLayoutMianji.setVisibility(View.VISIBLE);
                binding.childLayoutChangdu.setVisibility(View.GONE);
                binding.childLayoutWeizhi.setVisibility(View.GONE);
                binding.childLayoutTeshuzhi.setVisibility(View.GONE);
                binding.childLayoutGudingzhi.setVisibility(View.GONE);
                binding.childLayoutKuatuceng.setVisibility(View.GONE);
                break;
            case 2://长度
                binding.ruleText.setText("长度");
                binding.childLayoutMianji.setVisibility(View.GONE);
                binding.childLayoutChangdu.setVisibility(View.VISIBLE);
                binding.childLayoutWeizhi.setVisibility(View.GONE);
                binding.childLayoutTeshuzhi.setVisibility(View.GONE);
                binding.childLayoutGudingzhi.setVisibility(View.GONE);
                binding.childLayoutKuatuceng.setVisibility(View.GONE);
                break;
            case 3://当前位置x坐标
            case 4://当前位置y坐标
            case 5://高程
                // The outer case picks the shared location layout; this inner switch only sets the
                // label.
                switch (defaultBean.getDefaultType()) {
                    case 3:
                        binding.ruleText.setText("当前位置x坐标");
                        break;
                    case 4:
                        binding.ruleText.setText("当前位置y坐标");
                        break;
                    case 5:
                        binding.ruleText.setText("当前位置高程");
                        break;
                }
                binding.childLayoutMianji.setVisibility(View.GONE);
                binding.childLayoutChangdu.setVisibility(View.GONE);
                binding.childLayoutWeizhi.setVisibility(View.VISIBLE);
                binding.childLayoutTeshuzhi.setVisibility(View.GONE);
                binding.childLayoutGudingzhi.setVisibility(View.GONE);
                binding.childLayoutKuatuceng.setVisibility(View.GONE);
                break;
            case 6://当前要素x中心点
            case 7://当前要素y中心点
            case 8://当前要素x最小值
            case 9://当前要素x最大值
            case 10://当前要素y最小值
            case 11://当前要素y最大值
            case 12://用户名称
            case 13://用户ID
            case 19://用户账号
                //这几种规则是一样的
                switch (defaultBean.getDefaultType()) {
                    case 6:
                        binding.ruleText.setText("当前要素x中心点");
                        break;
                    case 7:
                        binding.ruleText.setText("当前要素y中心点");
                        break;
                    case 8:
                        binding.ruleText.setText("当前要素x最小值");
                        break;
                    case 9:
                        binding.ruleText.setText("当前要素x最大值");
                        break;
                    case 10:
                        binding.ruleText.setText("当前要素y最小值");
                        break;
                    case 11:
                        binding.ruleText.setText("当前要素y最大值");
                        break;
                    case 12:
                        binding.ruleText.setText("用户名称");
                        break;
                    case 13:
                        binding.ruleText.setText("用户ID");
                        break;
                    case 19:
                        binding.ruleText.setText("用户账号");
                        break;
                }
                binding.childLayoutMianji.setVisibility(View.GONE);
                binding.childLayoutChangdu.setVisibility(View.GONE);
                binding.childLayoutWeizhi.setVisibility(View.GONE);
                binding.childLayoutTeshuzhi.setVisibility(View.VISIBLE);
                binding.childLayoutGudingzhi.setVisibility(View.GONE);
                binding.childLayoutKuatuceng.setVisibility(View.GONE);


                break;
            case 16://选择值
            case 17://输入值
                // Both fixed-value variants display the same label, so the label alone cannot tell
                // 16 from 17.
                binding.ruleText.setText("固定值");
                binding.childLayoutMianji.setVisibility(View.GONE);
                binding.childLayoutChangdu.setVisibility(View.GONE);
                binding.childLayoutWeizhi.setVisibility(View.GONE);
                binding.childLayoutTeshuzhi.setVisibility(View.GONE);
                binding.childLayoutGudingzhi.setVisibility(View.VISIBLE);
                binding.childLayoutKuatuceng.setVisibility(View.GONE);
                break;

            case 18://跨图层获取
                binding.ruleText.setText("跨图层获取");
                binding.childLayoutMianji.setVisibility(View.GONE);
                binding.childLayoutChangdu.setVisibility(View.GONE);
                binding.childLayoutWeizhi.setVisibility(View.GONE);
                binding.childLayoutTeshuzhi.setVisibility(View.GONE);
                binding.childLayoutGudingzhi.setVisibility(View.GONE);
                binding.childLayoutKuatuceng.setVisibility(View.VISIBLE);
                break;

        }
    }


    /***
     * 这个是字段名字
     */
    private String[] fieldNames;
    /***
     * 这个是字段别名
     */
    private String[] fieldAliasNames;
    /**
     * Rule labels still on offer, computed once in initData2. They are not recomputed within the
     * activity, since saving finishes it.
     */
    private String[] ruleNames;
    /**
     * Alias last shown in the field row, used to pre-select it in the field picker.
     */
    private String fieldAliasText;
    /**
     * Rule label last shown, used to pre-select it in the rule picker.
     */
    private String ruleText;
    /**
     * Checks field and rule first, then lets the active panel validate its inputs and build the
     * config object stored on defaultBean. Any failed check returns before the shared list or the
     * file is touched.
     */
    private void saveDefaultRule() {
        /**
         * 检测参数
         * 1，选择字段
         * 2，选择规则
         * 3，创建实体
         * */
        if (TextUtils.isEmpty(defaultBean.getFieldName())) {
            Toast.makeText(this, "请选择自动填写字段", Toast.LENGTH_LONG).show();
            return;
        }
        if (defaultBean.getDefaultType() == 0) {
            //这是没选择规则
            Toast.makeText(this, "请选择填写规则", Toast.LENGTH_LONG).show();
            return;
        }
        // Types 1 and 2 store a FieldRule, types 3 to 5 a FormItem, and the remaining types a
        // FieldValueConfig. This matches what the rebuild loop below reads for each type.
        switch (defaultBean.getDefaultType()) {
            case 1://面积
                if (!areaRule.validateInput()) {
                    return;
                }
                FieldRule areaConfig = areaRule.collectAreaBean();
                defaultBean.setAreaOrLengthBean(areaConfig);
                break;
            case 2://长度
                if (!lengthRule.validate()) {
                    return;
                }
                areaConfig = lengthRule.buildAreaOrLengthBean();
                defaultBean.setAreaOrLengthBean(areaConfig);
                break;
            case 3://当前位置x坐标
            case 4://当前位置y坐标
            case 5://高程
                if (!coordinateRule.validate()) {
                    return;
                }
                FormItem customCoordinateObject = coordinateRule.collectCustomObject(defaultBean.getDefaultType());
                defaultBean.setCustomCoordinateObject(customCoordinateObject);
                break;
            case 6://当前要素x中心点
            case 7://当前要素y中心点
            case 8://当前要素x最小值
            case 9://当前要素x最大值
            case 10://当前要素y最小值
            case 11://当前要素y最大值
            case 12://用户名称
            case 13://用户ID
            case 19://用户账号
                if (!attributeRule.isValid()) {
                    return;
                }
                FieldValueConfig attributeConfig = attributeRule.createFieldQuery(defaultBean.getDefaultType());
                defaultBean.setAutoFillFieldValueBean(attributeConfig);
                break;
            case 16://选择值
            case 17://输入值
                if (!fixedValueRule.validate()) {
                    return;
                }
                attributeConfig = fixedValueRule.buildValue(defaultBean.getDefaultType());
                defaultBean.setAutoFillFieldValueBean(attributeConfig);
                break;
            case 18://跨图层获取
                if (!crossLayerRule.validate()) {
                    return;
                }
                attributeConfig = crossLayerRule.buildValue();
                defaultBean.setAutoFillFieldValueBean(attributeConfig);
                break;
        }

        // selectIndex is set only when an edited entry was found. An edit therefore overwrites its
        // slot, and a new rule is appended.
        if (selectIndex != -1) {
            ServerConfig.dataDefaults.set(selectIndex, defaultBean);
        } else {
            ServerConfig.dataDefaults.add(defaultBean);
        }

        //一切都设置了，就进行保存

        tableSchema.getLayerDef().getAutoFillFields().clear();
        // The layer settings are rebuilt from scratch: the auto-fill list is cleared, and area and
        // length are reset to an empty FieldRule with -1. This way only the types present in the
        // list end up set.
        tableSchema.getLayerDef().setAreaConfig(new FieldRule("", "", "", "", -1));
        tableSchema.getLayerDef().setLengthConfig(new FieldRule("", "", "", "", -1));
        FormItem coordinateScheme = tableSchema.getLayerDef().getCoordinateConfig();
        // A fresh coordinate FormItem is built with its first three constructor arguments empty
        // and the rest copied from the current one. The loop then sets code, label or category
        // only for the types 3, 4 and 5 that are present.
        coordinateScheme = new FormItem("", "", "", coordinateScheme.getDescription(), coordinateScheme.getUnit(), coordinateScheme.getSource(), coordinateScheme.getKind(), coordinateScheme.getRank(), coordinateScheme.getPriority(), coordinateScheme.getLevel());

        // Walks the whole list, not just the saved rule. If two entries shared a single-use type,
        // the later one would win; initData2 keeps used labels for types 1 to 5 out of the picker.
        for (int i = 0; i < ServerConfig.dataDefaults.size(); i++) {
            DataDefaultBean dataDefaultBean = ServerConfig.dataDefaults.get(i);
            switch (dataDefaultBean.getDefaultType()) {
                case 1://面积
                    tableSchema.getLayerDef().setAreaConfig(dataDefaultBean.getAreaOrLengthBean());
                    break;
                case 2://长度
                    tableSchema.getLayerDef().setLengthConfig(dataDefaultBean.getAreaOrLengthBean());
                    break;
                case 3://当前位置x坐标
                    coordinateScheme.setCode(dataDefaultBean.getCustomCoordinateObject().getCode());
                    break;
                case 4://当前位置y坐标
                    coordinateScheme.setLabel(dataDefaultBean.getCustomCoordinateObject().getLabel());
                    break;
                case 5://高程
                    coordinateScheme.setCategory(dataDefaultBean.getCustomCoordinateObject().getCategory());
                    break;
                case 6://当前要素x中心点
                case 7://当前要素y中心点
                case 8://当前要素x最小值
                case 9://当前要素x最大值
                case 10://当前要素y最小值
                case 11://当前要素y最大值
                case 12://用户名称
                case 13://用户ID
                case 19://用户账号
                case 16://选择值
                case 17://输入值
                case 18://跨图层获取
                    // All value-based types are added to the layer's auto-fill list in list order.
                    tableSchema.getLayerDef().getAutoFillFields().add(dataDefaultBean.getAutoFillFieldValueBean());
                    break;
                default:
                    // Any other type is added only when it carries a non-null value config.
                    FieldValueConfig defaultConfig = dataDefaultBean.getAutoFillFieldValueBean();
                    if (defaultConfig != null)
                        tableSchema.getLayerDef().getAutoFillFields().add(defaultConfig);
                    break;
            }
        }
        // The coordinate scheme is attached only after the loop has filled it. The whole layer
        // definition is then written to the advanced settings path.
        tableSchema.getLayerDef().setCoordinateConfig(coordinateScheme);
        tableSchema.getLayerDef().saveTableFile(FileUtils2.getAdvancedSettingsPath());

        // The edited id is returned so the caller can tell an edit from a new entry. A new rule
        // returns an intent with no extras.
        Intent data = new Intent();
        if (!TextUtils.isEmpty(selectId)) {
            data.putExtra("SELECT_ID", selectId);
        }
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Offers the aliases of the fields still free. The listener maps the chosen position back
     * through the parallel arrays.
     */
    private void showFieldPicker() {
        FieldTypeDialog fieldTypeDialog = new FieldTypeDialog();
        fieldTypeDialog.setShowClear(false);
        fieldTypeDialog.setData("请选择字段", true, Arrays.asList(fieldAliasNames), new FieldTypeDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, String str) {
                defaultBean.setFieldName(fieldNames[position]);
                defaultBean.setFieldAliasName(fieldAliasNames[position]);
                // A fixed-value rule depends on the field: a field with a code table gets type 16,
                // others type 17. The old value config is replaced with an empty one so a value
                // set for the previous field is not kept. Example: switching from a field without
                // a code table to one with a code table while on 17 changes the type to 16 and
                // reloads the panel for 16.
                if (defaultBean.getDefaultType() == 16 || defaultBean.getDefaultType() == 17) {
                    FieldDef fieldDef = tableSchema.findField(defaultBean.getFieldName());
                    if (fieldDef.hasCodeTable()) {
                        defaultBean.setDefaultType(16);
                    } else {
                        defaultBean.setDefaultType(17);
                    }
                    defaultBean.setAutoFillFieldValueBean(new FieldValueConfig());
                    fixedValueRule.load(defaultBean.getDefaultType());
                }
                binding.fieldText.setText(defaultBean.getFieldAliasName());
                fieldAliasText = defaultBean.getFieldAliasName();
            }
        });
        // Pre-selects the alias shown now, if any.
        fieldTypeDialog.setSelectedValue(fieldAliasText);
        fieldTypeDialog.show(getSupportFragmentManager(), "BottomPopDialog");
    }

    /**
     * A field must be chosen first, because the fixed-value rule reads the chosen field's code
     * table.
     */
    private void showRulePicker() {
        if (TextUtils.isEmpty(defaultBean.getFieldName())) {
            Dialogs.showLongToast(this, "请先选择自动填写字段");
            return;
        }
        FieldTypeDialog fieldTypeDialog = new FieldTypeDialog();
        fieldTypeDialog.setData("请选择自动填写规则", true, Arrays.asList(ruleNames), new FieldTypeDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, String str) {
                TableConfig layerSchemeModel = tableSchema.getLayerDef();
                // Each choice sets the numeric type, replaces the rule's config with an empty or
                // layer-supplied one, and loads the matching panel, so nothing from an earlier
                // choice carries over. refreshRuleViews then switches the layouts.
                switch (ruleNames[position]) {
                    case "当前位置x坐标":
                    case "当前位置y坐标":
                    case "当前位置高程":
                        switch (ruleNames[position]) {
                            case "当前位置x坐标":
                                defaultBean.setDefaultType(3);
                                break;
                            case "当前位置y坐标":
                                defaultBean.setDefaultType(4);
                                break;
                            case "当前位置高程":
                                defaultBean.setDefaultType(5);
                                break;
                        }
                        // Location rules start from the object returned by the layer's
                        // getCoordinateConfig.
                        FormItem coordinateScheme = layerSchemeModel.getCoordinateConfig();
                        defaultBean.setCustomCoordinateObject(coordinateScheme);
                        coordinateRule.load();
                        break;
                    case "当前要素x中心点":
                    case "当前要素y中心点":
                    case "当前要素x最小值":
                    case "当前要素x最大值":
                    case "当前要素y最小值":
                    case "当前要素y最大值":
                    case "用户名称":
                    case "用户ID":
                    case "用户账号":
                        //这几种规则是一样的
                        switch (ruleNames[position]) {
                            case "当前要素x中心点":
                                defaultBean.setDefaultType(6);
                                break;
                            case "当前要素y中心点":
                                defaultBean.setDefaultType(7);
                                break;
                            case "当前要素x最小值":
                                defaultBean.setDefaultType(8);
                                break;
                            case "当前要素x最大值":
                                defaultBean.setDefaultType(9);
                                break;
                            case "当前要素y最小值":
                                defaultBean.setDefaultType(10);
                                break;
                            case "当前要素y最大值":
                                defaultBean.setDefaultType(11);
                                break;
                            case "用户名称":
                                defaultBean.setDefaultType(12);
                                break;
                            case "用户ID":
                                defaultBean.setDefaultType(13);
                                break;
                            case "用户账号":
                                defaultBean.setDefaultType(19);
                                break;
                        }
                        defaultBean.setAutoFillFieldValueBean(new FieldValueConfig());
                        attributeRule.updateSpecialInfo(defaultBean.getDefaultType());
                        break;
                    case "固定值":
                        // Type 16 when the chosen field has a code table, otherwise 17; an empty
                        // field name also falls back to 17.
                        String selectField = defaultBean.getFieldName();
                        if (!TextUtils.isEmpty(selectField)) {
                            FieldDef fieldDef = tableSchema.findField(selectField);
                            if (fieldDef.hasCodeTable()) {
                                defaultBean.setDefaultType(16);
                            } else {
                                defaultBean.setDefaultType(17);
                            }
                        } else {
                            defaultBean.setDefaultType(17);
                        }
                        defaultBean.setAutoFillFieldValueBean(new FieldValueConfig());
                        fixedValueRule.load(defaultBean.getDefaultType());
                        break;
                    case "面积":
                        defaultBean.setDefaultType(1);
                        // Area and length start from an empty FieldRule with -1, the same value
                        // saveDefaultRule resets the layer to.
                        FieldRule areaConfig = new FieldRule("", "", "", "", -1);
                        defaultBean.setAreaOrLengthBean(areaConfig);
                        areaRule.load();
                        break;
                    case "长度":
                        defaultBean.setDefaultType(2);
                        FieldRule lengthConfig = new FieldRule("", "", "", "", -1);
                        defaultBean.setAreaOrLengthBean(lengthConfig);
                        lengthRule.load();
                        break;
                    case "跨图层获取":
                        defaultBean.setDefaultType(18);
                        defaultBean.setAutoFillFieldValueBean(new FieldValueConfig());
                        crossLayerRule.load();
                        break;
                }
                refreshRuleViews();
                // Stores the new label so reopening the picker pre-selects it.
                ruleText = binding.ruleText.getText().toString();
            }
        });

        fieldTypeDialog.setSelectedValue(ruleText);
        fieldTypeDialog.show(getSupportFragmentManager(), "BottomPopDialog");
    }

    /**
     * Order matters: tableSchema and selectId must be read and binding inflated before initData2,
     * which builds the panels over the binding and reads the schema's fields.
     */
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        tableName = getIntent().getStringExtra("TABLE_NAME");
        tableSchema = DataManager.getInstance().getOrFindTable(tableName);
        selectId = getIntent().getStringExtra("SELECT_ID");
        binding = ActivityLdtAddDataDefaultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData2();
        // The title follows the same empty test as initData2, so it reads create for a new rule
        // and modify for an edit.
        if (TextUtils.isEmpty(selectId)) {
            binding.tvTitleBaseActivity.setText("创建自动填写条件");
            this.setTitle("创建自动填写条件");
        } else {
            binding.tvTitleBaseActivity.setText("修改自动填写条件");
            this.setTitle("修改自动填写条件");
        }
        // Listeners are attached last, after initData2 has filled the arrays that the field and
        // rule pickers read.
        binding.toolBarBack.setOnClickListener(this::onBackClick);
        binding.saveDataDefault.setOnClickListener(this::onSaveClick);
        binding.fieldLayout.setOnClickListener(this::onFieldClick);
        binding.ruleLayout.setOnClickListener(this::onRuleClick);
    }

    /**
     * Back finishes without setting a result, so the caller gets RESULT_CANCELED and the working
     * bean is dropped unsaved.
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        saveDefaultRule();
    }

    private void onFieldClick(View view) {
        showFieldPicker();
    }

    private void onRuleClick(View view) {
        showRulePicker();
    }

}
