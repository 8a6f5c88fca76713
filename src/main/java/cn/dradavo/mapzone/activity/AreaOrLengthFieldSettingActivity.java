/*
 * Lets the user choose, for one named map layer, which attribute field is filled automatically
 * with feature area or length, in which unit, and with which calculation scheme and projected
 * coordinate system. onCreate reads the mode (0 area, 1 length) and the layer name from the
 * intent, then initData loads the layer's stored rules and field list, initView binds the views
 * and records the starting summary text, and bindListItemClick wires field picking. The area and
 * length modes share one set of views but keep separate field, unit, case and projection state,
 * chosen by settingType. On confirm the code checks for clashes with other auto-fill rules,
 * validates the choices and broadcasts them as a string list; leaving after the summary text has
 * changed asks for confirmation first.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.adapter.CoordinateListAdapter;
import app.adapter.TableNameAdapter;
import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.ranking.FieldRule;
import app.ranking.FormItem;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.TableNameBean;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeRadioGroupListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.FieldDef;
import data.TableInfo;
import data.TableQuery;

import layer.Projection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import constants.AppConstants;

import java.util.ArrayList;

public class AreaOrLengthFieldSettingActivity extends MzTitleBarActivity {
    /**
     * Intent extra key for the mode; onCreate falls back to 1 (length) when the extra is absent.
     */
    public static String settingCodeKey = "settingcodekey";
    public static String settingLayerKey = "settinglayerkey";
    LinearLayout projectionLayout;
    private int settingType;// 0 表示面积 ，1 表示长度
    private String layerName;
    private ListView fieldListView;
    private ArrayList<TableNameBean> tableBeans;
    private TableNameAdapter fieldAdapter;
    private EditText valueText;
    private RadioGroup unitGroup;
    /**
     * Position of the chosen field in tableBeans and the adapter, or -1 when none is chosen;
     * collectTableBean sets it from the stored field name.
     */
    private int selectedIndex = -1;
    private String[] areaUnits = new String[]{"平方米", "亩", "公顷"};
    private String[] lengthUnits = new String[]{"米", "公里"};
    private String areaUnit = "";
    private String lengthUnit = "";
    private String areaFieldName = "";
    private String lengthFieldName = "";
    private String originalValue; // 初始的字段与单位文本，用于判断是否有修改
    private Projection areaCoordinateSystem;
    private Projection lengthCoordinateSystem;
    private TableInfo layerSettings;
    private boolean projectionEnabled = false;
    /**
     * areaCountCase and lengthCountCase hold the scheme number as a string ("1" to "5", one-based
     * into countCaseOptions); the matching *Code fields hold what applyProjectionForCase returned
     * for that scheme.
     */
    String areaCountCase = "";
    String areaCountCaseCode = "";
    String lengthCountCase = "";
    String lengthCountCaseCode = "";
    String selectedCountCase = "";
    TextView countCaseText;
    TextView projectionText;
    Projection mapCoordinateSystem;
    ArrayList<String> countCaseOptions;

    /**
     * Shared click handler for the scheme text and the projection text, which initView registers
     * on both views.
     */
    SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.count_case) {
                setActionInfo("设置计算方案");
                showCountCaseDialog();
            } else if (id == R.id.projection_coordinate_system) {
                setActionInfo("设置投影坐标系");
                showProjectionDialog();
            }
        }
    };

    /**
     * Outcome of checkFieldConflict: resultCode 0 (the default constructor) means no clash, and 1
     * to 5 name the rule slot that already uses the field, which clearConflictField then empties.
     */
    class FieldCheckResult {
        int resultCode;
        String message;

        FieldCheckResult() {
        }

        FieldCheckResult(int _resultCode, String _message) {
            resultCode = _resultCode;
            message = _message;
        }
    }

    /**
     * Compares the chosen field name, ignoring case, with the other auto-fill rules of the layer
     * and returns the first match. When editing length (settingType 1) the area rule's field is
     * checked, and when editing area the length rule's field is checked, so a mode never clashes
     * with its own rule. The coordinate rule's code, label and category are checked in that order;
     * the messages call them X, Y and elevation. An empty name returns code 0 without any lookup.
     */
    private FieldCheckResult checkFieldConflict(String fieldName) {
        Logger.log("");
        if (TextUtils.isEmpty(fieldName)) {
            return new FieldCheckResult();
        }

        if (settingType != 0) {
            FieldRule areaFieldRule = layerSettings.getAreaConfig();
            if (areaFieldRule != null) {
                String tableName = areaFieldRule.getTableName();
                if (!TextUtils.isEmpty(tableName) && fieldName.equalsIgnoreCase(tableName)) {
                    String message = fieldName + "已被自动填写面积使用，是否继续使用这个字段。";
                    return new FieldCheckResult(1, message);
                }
            }
        }

        if (settingType != 1) {
            FieldRule lengthFieldRule = layerSettings.getLengthConfig();
            if (lengthFieldRule != null) {
                String tableName = lengthFieldRule.getTableName();
                if (!TextUtils.isEmpty(tableName) && fieldName.equalsIgnoreCase(tableName)) {
                    String message = fieldName + "已被自动填写长度使用，是否继续使用这个字段。";
                    return new FieldCheckResult(2, message);
                }
            }
        }

        // layerSettings is dereferenced directly here; the confirm button, the only caller shown,
        // reaches this after initData has assigned it from the layer's table query.
        FormItem coordinateRule = layerSettings.getCoordinateConfig();
        if (coordinateRule != null) {
            String codeName = coordinateRule.getCode();
            if (!TextUtils.isEmpty(codeName) && fieldName.equalsIgnoreCase(codeName)) {
                String message = fieldName + "已被自动获取坐标-坐标X使用，是否继续使用这个字段。";
                return new FieldCheckResult(3, message);
            }

            String labelName = coordinateRule.getLabel();
            if (!TextUtils.isEmpty(labelName) && fieldName.equalsIgnoreCase(labelName)) {
                String message = fieldName + "已被自动获取坐标-坐标Y使用，是否继续使用这个字段。";
                return new FieldCheckResult(4, message);
            }

            String categoryName = coordinateRule.getCategory();
            if (!TextUtils.isEmpty(categoryName) && fieldName.equalsIgnoreCase(categoryName)) {
                String message = fieldName + "已被自动获取坐标-高程使用，是否继续使用这个字段。";
                return new FieldCheckResult(5, message);
            }
        }
        return new FieldCheckResult();
    }

    /**
     * Clears only the stored scheme strings of the current mode and puts the placeholder text back
     * on both the scheme and projection views. The stored projection objects and projectionEnabled
     * are left as they are.
     */
    private void resetCountCaseAndProjection() {
        Logger.log("");
        if (settingType == 0) {
            areaCountCase = "";
            areaCountCaseCode = "";
            countCaseText.setText("点击选择");
            projectionText.setText("点击选择");
        } else if (settingType == 1) {
            lengthCountCase = "";
            lengthCountCaseCode = "";
            countCaseText.setText("点击选择");
            projectionText.setText("点击选择");
        }
    }

    /**
     * Empties the field name and unit of the current mode and blanks the summary text, so
     * beforeActivityFinish will see it as changed unless the starting text was also empty.
     */
    private void clearFieldValues() {
        if (settingType == 0) {
            areaUnit = "";
            areaFieldName = "";
            valueText.setText("");
        } else if (settingType == 1) {
            lengthUnit = "";
            lengthFieldName = "";
            valueText.setText("");
        }
    }

    /**
     * Adds one field to tableBeans unless it is one of the listed internal names (matched ignoring
     * case), and returns whether it was added. The caller only advances its row index on true, so
     * index always matches the item's position in the list. Example: fields PK_UID, NAME, AREA
     * give NAME index 0 and AREA index 1. The stored field name is matched with case-sensitive
     * equals, unlike the filter.
     */
    private boolean collectTableBean(FieldDef fieldDef, int index) {
        Logger.log("");
        // 过滤内部字段
        if (fieldDef.fieldName.equalsIgnoreCase("MZAREA") || fieldDef.fieldName.equalsIgnoreCase("MZLENGTH") || fieldDef.fieldName.equalsIgnoreCase("PK_UID") || fieldDef.fieldName.equalsIgnoreCase("MZGUID") || fieldDef.fieldName.equalsIgnoreCase("EXTBLOB")) {
            return false;
        }

        if (settingType == 0) {
            if (fieldDef.fieldName.equals(areaFieldName)) {
                selectedIndex = index;
            }
        } else if (settingType == 1) {
            if (fieldDef.fieldName.equals(lengthFieldName)) {
                selectedIndex = index;
            }
        }

        TableNameBean fieldBean = new TableNameBean();
        fieldBean.setTableName(fieldDef.fieldName);
        fieldBean.setTableAliasName(fieldDef.aliasName);
        tableBeans.add(fieldBean);
        return true;
    }

    /**
     * Turns a numeric code string into a display name through Projection.describeCode; a null or
     * empty code gives "". The string must parse as an int.
     */
    private String coordinateName(String code) {
        Logger.log("");
        return code == null || code.isEmpty() ? "" : Projection.describeCode(Integer.parseInt(code));
    }

    /**
     * Maps a scheme number string to its option text: "1" gives countCaseOptions.get(0), up to "5"
     * giving get(4). Any other value, including "", returns "", so the view shows blank text
     * rather than the placeholder.
     */
    private String countCaseByIndex(String index) {
        String result = "";
        Logger.log("");
        switch (index) {
            case "1":
                result = countCaseOptions.get(0);
                break;
            case "2":
                result = countCaseOptions.get(1);
                break;
            case "3":
                result = countCaseOptions.get(2);
                break;
            case "4":
                result = countCaseOptions.get(3);
                break;
            case "5":
                result = countCaseOptions.get(4);
                break;
        }
        return result;
    }

    /**
     * Updates the projection view for a scheme and returns the code that is saved with it. Scheme
     * 2 returns "3", scheme 3 returns "6", scheme 4 returns "4", and scheme 5 returns the zone
     * degree of the layer's system. Only scheme 1 makes the projection view clickable and returns
     * the code of the stored area or length projection, or "" when none is stored. Any other
     * input, such as "0" when nothing is chosen, returns "" and leaves the view untouched.
     * mapCoordinateSystem must already be set, and the layout inflated, before calling.
     */
    private String applyProjectionForCase(String caseIndex) {
        Logger.log("");
        // A layer with this code gets only a single option in countCaseOptions, so every input is
        // treated as scheme 4 here; for example buildResultFields passes "1" for that lone option
        // and gets "4" back.
        if (mapCoordinateSystem.getCode() == 1000000) {
            caseIndex = "4";
        }

        TextView projectionView = (TextView) findViewById(R.id.projection_coordinate_system);
        // The geographic name with the "经纬度" suffix removed is used as a prefix for the zone-based
        // labels of schemes 2, 3 and 5.
        String geographic = "" + mapCoordinateSystem.toGeographic().getCode();
        String geoName = coordinateName(geographic).replace("经纬度", "");
        String resultCode = "";

        switch (caseIndex) {
            case "2":
                projectionEnabled = false;
                projectionView.setFocusable(false);
                projectionView.setClickable(false);
                projectionView.setText(geoName + "3度分带(加分带)");
                resultCode = "3";
                break;
            case "3":
                projectionEnabled = false;
                projectionView.setFocusable(false);
                projectionView.setClickable(false);
                projectionView.setText(geoName + "6度分带(加分带)");
                resultCode = "6";
                break;
            case "4":
                projectionEnabled = false;
                projectionView.setFocusable(false);
                projectionView.setClickable(false);
                projectionView.setText(coordinateName("" + mapCoordinateSystem.getCode()));
                resultCode = "4";
                break;
            case "5":
                projectionEnabled = false;
                projectionView.setFocusable(false);
                projectionView.setClickable(false);
                String zoneDegree = Projection.zoneTypeOf(mapCoordinateSystem.getCode()).toString();
                projectionView.setText(geoName + zoneDegree + "度分带(加分带)");
                resultCode = zoneDegree;
                break;
            case "1":
                projectionEnabled = true;
                if (settingType == 1) {
                    projectionView.setFocusable(true);
                    projectionView.setClickable(true);
                    if (lengthCoordinateSystem != null) {
                        String lengthCode = "" + lengthCoordinateSystem.getCode();
                        resultCode = lengthCode;
                        projectionView.setText(coordinateName(lengthCode));
                    } else {
                        projectionView.setText("点击选择");
                    }
                } else {
                    projectionView.setFocusable(true);
                    projectionView.setClickable(true);
                    if (areaCoordinateSystem != null) {
                        String areaCode = "" + areaCoordinateSystem.getCode();
                        resultCode = areaCode;
                        projectionView.setText(coordinateName(areaCode));
                    } else {
                        projectionView.setText("点击选择");
                    }
                }
                break;
        }

        return resultCode;
    }

    /**
     * Writes the three area unit labels onto the first three radio buttons and checks the one
     * equal to areaUnit. An empty or unknown unit leaves all of them unchecked, which
     * validateAndSave reports.
     */
    private void populateAreaUnits() {
        Logger.log("");
        for (int i = 0; i < areaUnits.length; i++) {
            RadioButton button = (RadioButton) unitGroup.getChildAt(i);
            button.setText(areaUnits[i]);
            button.setChecked(areaUnit.equals(areaUnits[i]));
        }
    }

    /**
     * Writes the two length unit labels onto the first two buttons and hides the third. INVISIBLE
     * keeps its space in the layout. The group must have at least three children.
     */
    private void populateLengthUnits() {
        Logger.log("");
        for (int i = 0; i < lengthUnits.length; i++) {
            RadioButton button = (RadioButton) unitGroup.getChildAt(i);
            button.setText(lengthUnits[i]);
            button.setChecked(lengthUnit.equals(lengthUnits[i]));
        }
        unitGroup.getChildAt(2).setVisibility(View.INVISIBLE);
    }

    /**
     * A click on the row that is already selected does nothing; any other row becomes the field of
     * the current mode and the adapter is redrawn to show the highlight.
     */
    private void bindListItemClick() {
        Logger.log("");
        fieldListView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                setActionInfo("获取面积或长度设置字段");
                if (selectedIndex != position) {
                    selectedIndex = position;
                    setFieldName(fieldAdapter.getItem(position).getTableName());
                    fieldAdapter.setSelectedIndex(selectedIndex);
                    fieldAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Projected layer codes for which initData offers schemes 1 to 4 only; other projected layers
     * also get scheme 5. Codes are compared as strings.
     */
    private ArrayList<String> defaultProjectionCodes() {
        ArrayList<String> codes = new ArrayList<>();
        codes.add("900913");
        codes.add("3395");
        codes.add("3857");
        codes.add("102100");
        codes.add("102113");
        codes.add("54004");
        return codes;
    }

    /**
     * Empties the slot of the clashing rule named by resultCode, so the chosen field is no longer
     * shared. Code 0 falls through and changes nothing.
     */
    private void clearConflictField(FieldCheckResult result) {
        Logger.log("");
        if (layerSettings == null)
            return;

        switch (result.resultCode) {
            case 1:
                layerSettings.getAreaConfig().setTableName("");
                break;
            case 2:
                layerSettings.getLengthConfig().setTableName("");
                break;
            case 3:
                layerSettings.getCoordinateConfig().setCode("");
                break;
            case 4:
                layerSettings.getCoordinateConfig().setLabel("");
                break;
            case 5:
                layerSettings.getCoordinateConfig().setCategory("");
                break;
        }
    }

    /**
     * Must run after setContentView and before initView: it calls applyProjectionForCase, which
     * looks up a view, and it fills tableBeans, selectedIndex and countCaseOptions, which initView
     * reads. The stored rule keeps the scheme number in getFieldName, the code in getDisplayName,
     * the field in getTableName and the unit in getKey.
     */
    private void initData() {
        FeatureLayer selectedLayer = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayerByName(layerName);
        mapCoordinateSystem = selectedLayer.getProjection();
        TableQuery tableQuery = selectedLayer.getDataTable();
        tableBeans = new ArrayList<>();
        TableInfo settings = tableQuery.getLayerDef();
        layerSettings = settings;
        // With no stored settings every value starts empty and no fields are collected, so the
        // field list is empty.
        if (layerSettings == null) {
            areaFieldName = "";
            lengthFieldName = "";
            areaUnit = "";
            lengthUnit = "";
            areaCountCase = "";
            areaCountCaseCode = "";
            lengthCountCase = "";
            lengthCountCaseCode = "";
        } else {
            if (settingType == 1) {
                FieldRule lengthRule = settings.getLengthConfig();
                lengthCountCase = lengthRule.getFieldName();
                lengthCountCaseCode = lengthRule.getDisplayName();
                // A stored code other than the fixed "3", "6" and "4" is taken as a projection
                // code from scheme 1 and turned back into a Projection, so applyProjectionForCase
                // can show it again. For example "4547" becomes Projection.fromCode(4547).
                if (!TextUtils.isEmpty(lengthCountCaseCode) && !lengthCountCaseCode.equals("3") && !lengthCountCaseCode.equals("6") && !lengthCountCaseCode.equals("4")) {
                    lengthCoordinateSystem = Projection.fromCode(Integer.parseInt(lengthCountCaseCode));
                }
                lengthCountCaseCode = applyProjectionForCase(lengthCountCase);
                lengthFieldName = lengthRule.getTableName();
                lengthUnit = lengthRule.getKey();
                areaFieldName = layerSettings.getLengthConfig().getTableName();
            } else {
                FieldRule areaRule = settings.getAreaConfig();
                areaCountCase = areaRule.getFieldName();
                areaCountCaseCode = areaRule.getDisplayName();
                if (!TextUtils.isEmpty(areaCountCaseCode) && !areaCountCaseCode.equals("3") && !areaCountCaseCode.equals("6") && !areaCountCaseCode.equals("4")) {
                    areaCoordinateSystem = Projection.fromCode(Integer.parseInt(areaCountCaseCode));
                }
                areaCountCaseCode = applyProjectionForCase(areaCountCase);
                areaFieldName = areaRule.getTableName();
                areaUnit = areaRule.getKey();
                lengthFieldName = layerSettings.getLengthConfig().getTableName();
            }

            int rowIndex = 0;
            for (FieldDef fieldDef : tableQuery.getFieldDefs()) {
                if (!collectTableBean(fieldDef, rowIndex))
                    continue;
                rowIndex++;
            }
        }

        // The offered schemes depend on the layer's system: one option for code 1000000, schemes 1
        // to 3 for an unprojected system, 1 to 4 for codes in defaultProjectionCodes, and 1 to 5
        // for any other projected system. Positions in this list are the scheme numbers minus one.
        countCaseOptions = new ArrayList<>();
        if (mapCoordinateSystem.getCode() == 1000000) {
            countCaseOptions.add("使用图层坐标系计算");
        } else if (!mapCoordinateSystem.isProjected()) {
            countCaseOptions.add("方案1：指定投影坐标系计算");
            countCaseOptions.add("方案2：使用3度分带方式且跨带时分带计算");
            countCaseOptions.add("方案3：使用6度分带方式且跨带时分带计算");
        } else {
            ArrayList<String> codes = defaultProjectionCodes();
            if (codes.contains("" + mapCoordinateSystem.getCode())) {
                countCaseOptions.add("方案1：指定投影坐标系计算");
                countCaseOptions.add("方案2：使用3度分带方式且跨带时分带计算");
                countCaseOptions.add("方案3：使用6度分带方式且跨带时分带计算");
                countCaseOptions.add("方案4：使用图层坐标系计算");
            } else {
                countCaseOptions.add("方案1：指定投影坐标系计算");
                countCaseOptions.add("方案2：使用3度分带方式且跨带时分带计算");
                countCaseOptions.add("方案3：使用6度分带方式且跨带时分带计算");
                countCaseOptions.add("方案4：使用图层坐标系计算");
                countCaseOptions.add("方案5：使用图层分带方式且跨带时分带计算");
            }
        }
    }

    /**
     * Builds the summary text, snapshots it into originalValue, and binds the field list, unit
     * radios, scheme and projection views and the confirm button. It relies on initData having
     * already run.
     */
    private void initView() {
        Logger.log("");
        fieldListView = (ListView) findViewById(R.id.arealen_lv);
        valueText = (EditText) findViewById(R.id.arealen_valuetext);
        String fieldValue;
        if (settingType == 0) {
            fieldValue = "字段:" + areaFieldName + "；单位:" + areaUnit;
        } else {
            fieldValue = "字段:" + lengthFieldName + "；单位:" + lengthUnit;
        }

        valueText.setText(fieldValue);
        originalValue = valueText.getText().toString();
        Logger.log("初始化LVForbidStrideBoundaryAdapter");
        fieldAdapter = new TableNameAdapter(this, tableBeans, selectedIndex);
        fieldListView.setAdapter(fieldAdapter);

        unitGroup = (RadioGroup) findViewById(R.id.arealen_unit);
        if (settingType == 1) {
            // 初始化单位选项
            populateLengthUnits();
        } else {
            // 初始化单位选项
            populateAreaUnits();
        }
        // The three radio ids map to unit indexes 0, 1 and 2 of the current mode's unit array. In
        // length mode the third button is hidden, so index 2 is not reached by the user.
        unitGroup.setOnCheckedChangeListener(new SafeRadioGroupListener() {
            // 单位更改事件监听
            @Override
            public void onCheckedChanged_try(RadioGroup group, int checkedId) throws Exception {
                if (checkedId == R.id.arealen_unit1) {
                    setActionInfo("设置面积或长度单位为平方米");
                    setUnit(0);
                } else if (checkedId == R.id.arealen_unit2) {
                    setActionInfo("设置面积或长度单位为亩");
                    setUnit(1);
                } else if (checkedId == R.id.arealen_unit3) {
                    setActionInfo("设置面积或长度单位为公顷");
                    setUnit(2);
                }
            }
        });

        countCaseText = findViewById(R.id.count_case);
        countCaseText.setOnClickListener(clickListener);
        projectionLayout = findViewById(R.id.projection_coordinate_system_ll);
        projectionText = findViewById(R.id.projection_coordinate_system);
        projectionText.setOnClickListener(clickListener);
        // applyProjectionForCase in initData already set this for the stored scheme; the view is
        // looked up again here, so it is disabled once more unless scheme 1 was restored.
        if (!projectionEnabled) {
            projectionText.setFocusable(false);
            projectionText.setClickable(false);
        }
        if (settingType == 1) {
            countCaseText.setText(countCaseByIndex(lengthCountCase));
        } else {
            countCaseText.setText(countCaseByIndex(areaCountCase));
        }

        // Confirm first checks for a field clash. With no clash it validates and saves at once;
        // otherwise it asks the user, and on the sure button empties the other rule's slot before
        // saving. Either button closes the dialog.
        addMenuButton("确定", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) {
                String name = settingType == 0 ? areaFieldName : lengthFieldName;
                FieldCheckResult result = checkFieldConflict(name);
                if (result.resultCode == 0) {
                    setActionInfo("获取面积或长度保存数据");
                    validateAndSave();
                    return;
                }
                Dialogs.getInstance().showTwoButtons(AreaOrLengthFieldSettingActivity.this, AppConstants.appName, result.message, "取消", "确定", new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        if (v.getId() == R.id.dialog_sure) {
                            clearConflictField(result);
                            validateAndSave();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds the broadcast payload in a fixed order: field name, unit, scheme number, scheme code.
     * The scheme number comes from the position of the scheme text in countCaseOptions plus one,
     * so blank or placeholder text gives "0". Example: text equal to option index 2 gives "3", and
     * applyProjectionForCase("3") returns "6". That call also rewrites the projection view again.
     */
    private ArrayList<String> buildResultFields(String type) {
        String caseText = countCaseText.getText().toString().trim();
        if (TextUtils.isEmpty(caseText) || caseText.equals("点击选择")) {
            caseText = "";
        }

        ArrayList<String> fields = new ArrayList<>();
        String caseIndex = "" + (countCaseOptions.indexOf(caseText) + 1);
        String caseCode = applyProjectionForCase(caseIndex);
        if (type.equals("面积")) {
            fields.add(areaFieldName);
            fields.add(areaUnit);
            fields.add(caseIndex);
            fields.add(caseCode);
        } else {
            fields.add(lengthFieldName);
            fields.add(lengthUnit);
            fields.add(caseIndex);
            fields.add(caseCode);
        }
        return fields;
    }

    /**
     * When nothing at all is set (no scheme, no projection, no field and no unit) the empty
     * settings are broadcast and the screen closes. Otherwise the checks run in a fixed order and
     * stop at the first missing item: field, checked unit button, scheme text, then projection
     * text.
     */
    private void validateAndSave() {
        String fieldName;
        String unit;
        if (settingType == 0) {
            fieldName = areaFieldName;
            unit = areaUnit;
        } else {
            fieldName = lengthFieldName;
            unit = lengthUnit;
        }

        String countCase = countCaseText.getText().toString().trim();
        String projection = projectionText.getText().toString().trim();

        // 未做任何设置时直接保存
        boolean isClear = (TextUtils.isEmpty(countCase) || countCase.equalsIgnoreCase("点击选择")) && (TextUtils.isEmpty(projection) || projection.equalsIgnoreCase("点击选择")) && TextUtils.isEmpty(fieldName) && TextUtils.isEmpty(unit);
        if (isClear) {
            sendResult();
            finish();
            return;
        }

        boolean hasProjection = TextUtils.isEmpty(fieldName);
        if (hasProjection) {
            String typeLabel = settingType == 0 ? "面积" : "长度";
            Dialogs.getInstance().showAppMessage(context, "请选择" + typeLabel + "字段！");
            return;
        }

        // This looks at the radio group, not the unit string. After clear(), no button stays
        // checked, so this check asks for a unit.
        boolean hasUnit = unitGroup.getCheckedRadioButtonId() == -1;
        if (hasUnit) {
            Dialogs.getInstance().showAppMessage(context, "请选择单位！");
            return;
        }

        boolean hasCase = TextUtils.isEmpty(countCase) || countCase.equals("点击选择");
        if (hasCase) {
            Dialogs.getInstance().showAppMessage(context, "请选择计算方案！");
            return;
        }

        boolean hasSelection = TextUtils.isEmpty(projection) || projection.equals("点击选择");
        if (hasSelection) {
            Dialogs.getInstance().showAppMessage(context, "请选择投影坐标系！");
            return;
        }
        sendResult();
        finish();
    }

    /**
     * The intent action and the extra key are both the type label, "面积" or "长度", so a receiver has
     * to listen for that action and read the list under the same key.
     */
    private void sendResult() {
        setActionInfo("保存设置的面积Or长度信息");
        String type = settingType == 0 ? "面积" : "长度";
        ArrayList<String> data = buildResultFields(type);
        Intent intent = new Intent(type);
        intent.putStringArrayListExtra(type, data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Shows the scheme options with the stored scheme preselected (number minus one, or -1 when
     * empty). The stored number must be numeric for Integer.valueOf. On confirm the option text is
     * shown and its one-based position is run through applyProjectionForCase to refresh the code;
     * an item not found in the list gives position 0 and an empty code. The stored scheme number
     * itself is not changed here.
     */
    private void showCountCaseDialog() {
        View container = LayoutInflater.from(this).inflate(R.layout.area_length_choese_count_case_layout, null);
        ListView optionList = (ListView) container.findViewById(R.id.count_case_list);
        CoordinateListAdapter adapter = new CoordinateListAdapter(this, countCaseOptions);
        if (settingType == 1) {
            adapter.selectedPosition = !TextUtils.isEmpty(lengthCountCase) ? Integer.valueOf(lengthCountCase) - 1 : -1;
        } else {
            adapter.selectedPosition = !TextUtils.isEmpty(areaCountCase) ? Integer.valueOf(areaCountCase) - 1 : -1;
        }
        optionList.setAdapter(adapter);
        optionList.setOnItemClickListener(adapter.getItemClickListener());
        Dialogs.getInstance().showViewWithDefaultButtons(this, container, AppConstants.appName, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                setActionInfo("获取计算方案");
                selectedCountCase = adapter.getSelectedItem();
                countCaseText.setText(selectedCountCase);
                int actionIndex = countCaseOptions.indexOf(selectedCountCase);
                dialog.dismiss();
                if (settingType == 1) {
                    lengthCountCaseCode = applyProjectionForCase("" + (actionIndex + 1));
                } else {
                    areaCountCaseCode = applyProjectionForCase("" + (actionIndex + 1));
                }
            }
        });
    }

    /**
     * The text built here has a space before the separator, while initView builds it without one.
     * So any field or unit pick makes the text differ from originalValue, even when the values are
     * the same.
     */
    private void setFieldName(String value) {
        if (settingType == 0) {
            areaFieldName = value;
            valueText.setText("字段:" + areaFieldName + " ；单位:" + areaUnit);
        } else if (settingType == 1) {
            lengthFieldName = value;
            valueText.setText("字段:" + lengthFieldName + " ；单位:" + lengthUnit);
        }
    }

    /**
     * value is an index into the current mode's unit array: 0 to 2 for area, 0 to 1 for length.
     */
    private void setUnit(int value) {
        Logger.log("");
        if (settingType == 0) {
            areaUnit = areaUnits[value];
            valueText.setText("字段:" + areaFieldName + " ；单位:" + areaUnit);
        } else if (settingType == 1) {
            lengthUnit = lengthUnits[value];
            valueText.setText("字段:" + lengthFieldName + " ；单位:" + lengthUnit);
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_arealength_setting);
        setActionInfo("高级设置面积或长度界面初始化");
        settingType = getIntent().getIntExtra(settingCodeKey, 1);
        layerName = getIntent().getStringExtra(settingLayerKey);
        if (settingType == 1) {
            setTitle("自动填写长度 (" + layerName + ")");
        } else {
            setTitle("自动填写面积 (" + layerName + ")");
        }

        initData();
        initView();
        bindListItemClick();
    }

    @Override
    public boolean beforeActivityFinish() {
        if (!originalValue.equals(valueText.getText().toString())) {
            confirmDiscardChanges();
        } else {
            finish();
        }
        return false;
    }

    /**
     * Clears the list highlight and checks the first unit button before clearFieldValues runs. Any
     * unit that the check sets through the listener is therefore blanked again, and the summary
     * ends up empty. The check is then cleared, so no unit button stays checked.
     */
    public void clear(View view) {
        Logger.log("");
        selectedIndex = -1;
        fieldAdapter.setSelectedIndex(selectedIndex);
        fieldAdapter.notifyDataSetChanged();
        RadioButton firstButton = (RadioButton) unitGroup.getChildAt(0);
        firstButton.setChecked(true);
        clearFieldValues();
        unitGroup.clearCheck();
        resetCountCaseAndProjection();
    }

    @Override
    protected boolean keycodeBack() {
        if (!originalValue.equals(valueText.getText().toString())) {
            confirmDiscardChanges();
        }
        return false;
    }

    /**
     * Stores a scheme number string for the current mode; it is the value countCaseByIndex and
     * showCountCaseDialog read.
     */
    public void setCountCaseText(String text) {
        if (settingType == 1) {
            lengthCountCase = text;
        } else {
            areaCountCase = text;
        }
    }

    /**
     * The projection the user picks is shown by name and kept per mode, so scheme 1 in
     * applyProjectionForCase can return its code later. A null pick shows a message and leaves the
     * previous choice in place.
     */
    public void showProjectionDialog() {
        CoordinateSystemDialog coordinateSystemDialog = new CoordinateSystemDialog(this);
        coordinateSystemDialog.show();
        coordinateSystemDialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {
            @Override
            public void onConfirm(Projection projection) {
                if (projection != null) {
                    String name = projection.getName();
                    projectionText.setText(name);
                    if (settingType == 1) {
                        lengthCoordinateSystem = projection;
                    } else {
                        areaCoordinateSystem = projection;
                    }
                } else {
                    Dialogs.getInstance().showTitledText(AreaOrLengthFieldSettingActivity.this, context.getResources().getString(R.string.app_name), "没有选择坐标系");
                }
            }
        });
    }

    /**
     * Only the cancel button keeps the screen open; every other button closes the dialog and
     * finishes the activity.
     */
    private void confirmDiscardChanges() {
        Dialogs.showChoiceMessage(this, AppConstants.appName, "是否放弃修改", false, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                dialog.dismiss();
                int id = v.getId();
                if (id == R.id.dialog_cancel) {
                    return;
                }
                finish();
            }
        });
    }
}
