/*
 * Fills attribute fields of each given row from the value configurations on its table definition,
 * and shows failure messages in one info dialog. While walking the configuration list, fixed
 * values (type 2) and preset values (type 4) are resolved and written straight away. Attribute
 * rules (type 1) are instead grouped by upper-cased source table name and resolved in a second
 * pass. That pass finds the map layer for each source table and reads the value from a feature
 * found against the row's own geometry. Rows are changed in place through setValue; nothing is
 * saved here.
 */
package autofill;

import android.text.TextUtils;

import cn.dradavo.mapzone.login.bean.LoginSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ranking.AttributeRuleValue;
import app.ranking.FixedValue;
import app.ranking.FieldValueConfig;
import app.ranking.JsonEntity;
import app.ranking.PresetValue;
import app.geometry.Geometry2;
import app.geometry.Envelope;
import app.layer.FeatureLayer;
import app.util.AppSettings;
import app.util.Logger;
import app.util.NumberUtils;
import app.dialog.Dialogs;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableInfo;
import data.TableQuery;
import sketch.SketchUtils;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class AutoFillFixed {
    private int autoFillMode = 0;

    /**
     * Returns the failure tips for one row, each starting with a newline, or an empty string when
     * nothing is configured or every config succeeded. The row's getFieldValue result is cast to
     * Geometry2 for type 2 and type 1 configs, so a row whose value is not a Geometry2 throws
     * ClassCastException, which applyAutoFill catches.
     */
    private String fillFixedValues(MapControl mapControl, TableQuery tableQuery, DataRow selectedDataRow) {
        StringBuilder sbTip = new StringBuilder();
        TableInfo layerDef = tableQuery.getLayerDef();
        List<FieldValueConfig> fieldConfigList = layerDef.getAutoFillFields();
        if (fieldConfigList == null || fieldConfigList.size() <= 0) {
            Logger.log("未配置属性自动填写");
            return "";
        }
        // Keyed by the upper-cased table name, so configs that name the same table in different
        // letter case share one group and one feature lookup.
        Map<String, List<FieldValueConfig>> fieldNamesMap = new HashMap<>();
        String sourceFieldName, tableName;
        for (FieldValueConfig fieldConfig : fieldConfigList) {
            // sourceFieldName is shared across iterations and reset here; without the reset, a
            // config that matches no branch would write the previous config's value into its own
            // field.
            sourceFieldName = null;
            String fieldName = fieldConfig.getName();
            FieldDef fieldDef = layerDef.getField(fieldName);
            if (fieldDef == null) {
                sbTip.append("\n").append(" 自动填写失败：目标字段(").append(fieldName).append(") 不存在");
                continue;
            }
            JsonEntity sourceConfig = null;
            int sourceType = fieldConfig.getType();
            sourceConfig = fieldConfig.getValueSource();
            if (sourceType == 1) {
                // 属性取值
                if (sourceConfig instanceof AttributeRuleValue) {
                    // A null table name in the rule throws here and ends the whole run.
                    tableName = ((AttributeRuleValue) sourceConfig).getTableName().toUpperCase();
                    List<FieldValueConfig> fieldValueConfigList = fieldNamesMap.get(tableName);
                    if (fieldValueConfigList == null) {
                        fieldValueConfigList = new ArrayList<>();
                        fieldNamesMap.put(tableName, fieldValueConfigList);
                    }
                    fieldValueConfigList.add(fieldConfig);
                }
            } else if (sourceType == 2) {
                // 固定值取值
                if (sourceConfig instanceof FixedValue) {
                    FixedValue fixedValue = (FixedValue) sourceConfig;
                    sourceFieldName = getFixedValue((Geometry2) selectedDataRow.getFieldValue(), fixedValue);
                }
            } else if (sourceType == 4) {
                if (sourceConfig instanceof PresetValue) {
                    PresetValue presetValue = (PresetValue) sourceConfig;
                    tableName = presetValue.getFieldName();
                    // tableName is reused here to hold the preset key, not a table name.
                    sourceFieldName = AppSettings.getInstance().getMapManager().getFieldValue(tableName);
                }
            }
            // A null or empty value writes nothing, so the row's existing value is kept.
            if (TextUtils.isEmpty(sourceFieldName)) {
                continue;
            }

            // 数字型字段保留小数位
            if (fieldDef.isNumeric()) {
                // The string is parsed with Double.valueOf and re-formatted to the field's decimal
                // digits, e.g. envelope coordinate "10.0" with decimalDigits 2 goes through
                // NumberUtils.formatNumber(10.0, 2); a non-numeric value throws
                // NumberFormatException, which ends applyAutoFill for all remaining rows.
                int decimalDigits = fieldDef.decimalDigits;
                sourceFieldName = NumberUtils.formatNumber(Double.valueOf(sourceFieldName), decimalDigits);
            }
            Logger.log("属性自动填写固定值获取，表名[" + selectedDataRow.getTableName() + "]，字段值[" + fieldName + "=" + sourceFieldName + "]");
            selectedDataRow.setValue(fieldName, sourceFieldName);
        }


        // Second pass: each group holds only attribute-rule configs, grouped under the same
        // upper-cased source table name.
        for (String table : fieldNamesMap.keySet()) {
            List<FieldValueConfig> fieldValueConfigList = fieldNamesMap.get(table);
            // When no layer matches, every config in this group fails at the else branch below
            // with a tip and writes nothing.
            FeatureLayer featureLayer = mapControl.getGeoMap().findFeatureLayer(table);
            Geometry2 geometry = (Geometry2) selectedDataRow.getFieldValue();
            // Per-group caches: sketchRow serves rule 0 and dominantRow every other rule, so a
            // group with several fields queries the layer at most once per kind; a null result is
            // retried for the next config.
            DataRow sketchRow = null;
            DataRow dominantRow = null;
            for (FieldValueConfig fvc : fieldValueConfigList) {
                AttributeRuleValue sourceValue = (AttributeRuleValue) fvc.getValueSource();
                sourceFieldName = sourceValue.getFieldName();
                // Looked up with the table name as written in the config, not the upper-cased
                // group key.
                TableQuery senceTableQuery = DataManager.getInstance().getTableByName(sourceValue.getTableName());
                if (senceTableQuery == null) {
                    sbTip.append("\n").append(" 自动填写失败：目标表(").append(sourceValue.getTableName()).append(") 不存在");
                    continue;
                }
                // Confirms the source field exists on the source table before any feature is
                // searched.
                FieldDef targetFieldDef = senceTableQuery.getLayerDef().getField(sourceFieldName);
                if (targetFieldDef == null) {
                    sbTip.append("\n").append(" 自动填写失败：目标字段(").append(sourceFieldName).append(") 不存在");
                    continue;
                }

                if (featureLayer != null) {
                    if (sourceValue.getRule() == 0) {
                        if (sketchRow == null) {
                            sketchRow = SketchUtils.findFeatureAt(featureLayer, geometry);
                        }
                        if (sketchRow != null) {

                            // sourceFieldName switches meaning here, from the source field's name
                            // to the value read from the found feature.
                            sourceFieldName = sketchRow.getValue(sourceValue.getFieldName());
                        } else {
                            sourceFieldName = null;
                        }
                    } else {
                        if (dominantRow == null) {
                            dominantRow = SketchUtils.findLargestFeature(featureLayer, geometry);
                        }
                        if (dominantRow != null) {
                            sourceFieldName = dominantRow.getValue(sourceValue.getFieldName());
                        } else {
                            sourceFieldName = null;
                        }
                    }
                } else {
                    sbTip.append("\n").append(" ").append("目标字段(").append(targetFieldDef.toString()).append(") 跨图层获取失败：").append(sourceValue.getTableName()).append("表不存在");
                    Logger.log("属性自动填写跨图层获取失败：" + sourceValue.getTableName() + "表不存在");
                    continue;
                }

                // A missing feature or an empty value leaves the target field untouched.
                if (TextUtils.isEmpty(sourceFieldName)) {
                    continue;
                }
                // 目标字段
                String targetFieldName = fvc.getName();
                Logger.log("属性自动填写固定值获取，表名[" + selectedDataRow.getTableName() + "]，字段值[" + targetFieldName + "=" + sourceFieldName + "]");
                selectedDataRow.setValue(targetFieldName, sourceFieldName);
            }
        }
        return sbTip.toString();
    }

    /**
     * 按照既定的规则取出固定值
     */
    private String getFixedValue(Geometry2 selectedFeature, FixedValue sourceConfig) {
        // Only when the config type is 1 is fixedValue treated as a selector code; any other type
        // returns the configured text as the literal value.
        String fixedValue = sourceConfig.getFixedValue();
        int filedType = sourceConfig.getType();
        if (filedType == 1) {
            try {
                Envelope envolpe = selectedFeature.getEnvelope();

                // Codes 0 to 5 select envelope coordinates as Double.toString text, e.g. code "2"
                // with a minimum X of 10 yields "10.0"; codes 6 to 8 read LoginSet.userInfo, and
                // when not logged in, or for any other code, fixedValue keeps the code string
                // itself.
                switch (fixedValue) {
                    case "0":
                        fixedValue = Double.toString(envolpe.getCenter().getX());
                        break;
                    case "1":
                        fixedValue = Double.toString(envolpe.getCenter().getY());
                        break;
                    case "2":
                        fixedValue = Double.toString(envolpe.getMinX());
                        break;
                    case "3":
                        fixedValue = Double.toString(envolpe.getMinY());
                        break;
                    case "4":
                        fixedValue = Double.toString(envolpe.getMaxX());
                        break;
                    case "5":
                        fixedValue = Double.toString(envolpe.getMaxY());
                        break;
                    case "6":
                        if (LoginSet.userInfo.isLogin()) {
                            fixedValue = LoginSet.userInfo.getUser();
                        }
                        break;
                    case "7":
                        if (LoginSet.userInfo.isLogin()) {
                            fixedValue = LoginSet.userInfo.getUserID();
                        }
                        break;
                    case "8":
                        if (LoginSet.userInfo.isLogin()) {
                            fixedValue = LoginSet.userInfo.getUserName();
                        }
                        break;
                }
            } catch (Exception e) {
                // Any failure, such as a null geometry or a null fixedValue reaching the switch,
                // yields an empty string, which the caller treats as nothing to write.
                fixedValue = "";
                MapControl.logException(e);
            }
        }

        return fixedValue;
    }

    /**
     * 执行自动填写
     */
    public void applyAutoFill(MapControl mapControl, TableQuery selectGroupTable, List<DataRow> dataRows) {
        // The whole run is in one try, so an exception from any row stops the loop and no dialog
        // is shown.
        try {
            if (dataRows == null || dataRows.isEmpty()) {
                return;
            }
            Logger.log("属性自动填写功能开始");
            String fillTip = "";
            String newFillTip;
            for (DataRow dataRow : dataRows) {
                // 固定值方式赋值
                newFillTip = fillFixedValues(mapControl, selectGroupTable, dataRow);
                if (!TextUtils.isEmpty(newFillTip)) {
                    // Only the last non-empty tip survives, so the dialog shows the failures of
                    // the last row that had any.
                    fillTip = newFillTip;
                }
            }

            if (!TextUtils.isEmpty(fillTip)) {
                // The dialog uses the base map name as its title.
                String baseMapName = AppSettings.getInstance().getBaseMapName();
                Dialogs.showInfo(mapControl.getContext(), baseMapName, fillTip);
            }
            Logger.log("属性自动填写功能结束");
        } catch (Exception e) {
            MapControl.logException(e);
        }
    }

    public void setAutoFillMode(int autoFillMode) {
        this.autoFillMode = autoFillMode;
    }
}
