/*
 * Fills fields whose configuration has type 3 by joining values of other fields, taken either from
 * the row itself or from its parent record in a master table, and shows failures in one info
 * dialog. Same-table formulas are evaluated and written during the first pass over the
 * configuration. Parent-table formulas are deferred until that pass ends, so a link field filled
 * in the first pass is already set when the parent is located. runComputedFill finds the parent by
 * querying the master table, while runComputedFillWithParent uses a parent supplied by the caller.
 * Null or deleted rows are skipped.
 */
package autofill;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ranking.AttributeAccessValue;
import app.ranking.FieldValueConfig;
import app.ranking.JsonEntity;
import app.util.Logger;
import app.dialog.Dialogs;
import app.util.AppSettings;
import data.DataManager;
import data.DataRow;
import data.DataRowState;
import data.FieldDef;
import data.RowSet;
import data.TableInfo;
import data.TableJoin;
import data.TableQuery;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 字段计算赋值规则
 */
public class AutoFillCalc {
    private int autoFillMode = 0;

    /**
     * 对子记录设置计算字段
     */
    private String fillComputedFields(MapControl mapControl, TableQuery tableQuery, DataRow selectedDataRow) {
        StringBuilder fillTip = new StringBuilder();
        TableInfo layerDef = tableQuery.getLayerDef();
        List<FieldValueConfig> fieldConfigList = layerDef.getAutoFillFields();
        if (fieldConfigList == null || fieldConfigList.size() <= 0) {
            Logger.log("未配置属性自动填写->字段计算赋值");
            return "";
        }
        List<FieldValueConfig> fieldNameAttrList = new ArrayList<>();
        String dataRowFieldName;
        String sourceFieldName;
        for (FieldValueConfig fvc : fieldConfigList) {
            int sourceType = fvc.getType();
            // Reset per config so a skipped config cannot reuse the previous config's value.
            sourceFieldName = null;
            // Only type 3 configs are handled here; all other types are left to other fill steps.
            if (sourceType != 3) {
                continue;
            }
            dataRowFieldName = fvc.getName();
            FieldDef fieldDef = layerDef.getField(dataRowFieldName);
            if (fieldDef == null) {
                fillTip.append("\n").append(" 目标字段(").append(dataRowFieldName).append(") 不存在");
                continue;
            }
            JsonEntity sourceValueEntity = fvc.getValueSource();

            // Sources that are not AttributeAccessValue, or methods other than 1 and 2, fall
            // through with a null value and are skipped.
            if (sourceValueEntity instanceof AttributeAccessValue) {
                AttributeAccessValue compulteFieldValue = (AttributeAccessValue) sourceValueEntity;
                int method = compulteFieldValue.getMethod();
                if (method == 1) {//设置本表字段
                    // Configs run in list order, and each setValue happens before the next formula
                    // is evaluated against this same row.
                    sourceFieldName = evalComputedValue(selectedDataRow, compulteFieldValue);
                } else if (method == 2) {
                    // 延迟到所有字段都设置完成
                    fieldNameAttrList.add(fvc);
                    continue;
                }
            }

            if (TextUtils.isEmpty(sourceFieldName)) {
                continue;
            }
            Logger.log("属性自动填写字段计算赋值获取，表名[" + selectedDataRow.getTableName() + "]，字段值[" + dataRowFieldName + "=" + sourceFieldName + "]");
            selectedDataRow.setValue(dataRowFieldName, sourceFieldName);
        }


        if (fieldNameAttrList.isEmpty()) {
            return fillTip.toString();
        }
        // Located only after the first pass has written its values, because the link field read
        // from this row may be among them.
        DataRow parentDataRow = findParentRecord(selectedDataRow);
        if (parentDataRow == null) {
            fillTip.append("\n").append("属性自动填写->字段计算赋值时,子表从主表获取字段值失败，原因：子表(").append(selectedDataRow.getTableName()).append(")未查找到主子表关系或未查找到主表记录！");
            return fillTip.toString();
        }
        for (FieldValueConfig fvc : fieldNameAttrList) {
            dataRowFieldName = fvc.getName();

            AttributeAccessValue fieldValueConfig = (AttributeAccessValue) fvc.getValueSource();
            // Evaluated against the parent row but written to the child row.
            sourceFieldName = evalComputedValue(parentDataRow, fieldValueConfig);
            if (TextUtils.isEmpty(sourceFieldName)) {
                continue;
            }
            Logger.log("属性自动填写字段计算赋值获取，表名[" + selectedDataRow.getTableName() + "]，字段值[" + dataRowFieldName + "=" + sourceFieldName + "]");
            selectedDataRow.setValue(dataRowFieldName, sourceFieldName);
        }
        return fillTip.toString();
    }

    /**
     * 对子记录设置计算字段
     */
    private String fillComputedFieldsWithParent(MapControl mapControl, TableQuery tableQuery, DataRow selectedDataRow, DataRow parentDataRow) {
        StringBuilder fillTip = new StringBuilder();
        TableInfo layerDef = tableQuery.getLayerDef();
        List<FieldValueConfig> fieldConfigList = layerDef.getAutoFillFields();
        if (fieldConfigList == null || fieldConfigList.size() <= 0) {
            Logger.log("未配置属性自动填写->字段计算赋值");
            return "";
        }
        List<FieldValueConfig> fieldNameAttrList = new ArrayList<>();
        String dataRowFieldName;
        String sourceFieldName;
        for (FieldValueConfig fvc : fieldConfigList) {
            int sourceType = fvc.getType();
            sourceFieldName = null;
            if (sourceType != 3) {
                continue;
            }
            dataRowFieldName = fvc.getName();
            FieldDef fieldDef = layerDef.getField(dataRowFieldName);
            if (fieldDef == null) {
                fillTip.append("\n").append(" 目标字段(").append(dataRowFieldName).append(") 不存在");
                continue;
            }
            JsonEntity sourceValueEntity = fvc.getValueSource();

            if (sourceValueEntity instanceof AttributeAccessValue) {
                AttributeAccessValue compulteFieldValue = (AttributeAccessValue) sourceValueEntity;
                int method = compulteFieldValue.getMethod();
                if (method == 1) {//设置本表字段
                    sourceFieldName = evalComputedValue(selectedDataRow, compulteFieldValue);
                } else if (method == 2) {
                    // 延迟到所有字段都设置完成
                    fieldNameAttrList.add(fvc);
                    continue;
                }
            }

            if (TextUtils.isEmpty(sourceFieldName)) {
                continue;
            }
            Logger.log("属性自动填写字段计算赋值获取，表名[" + selectedDataRow.getTableName() + "]，字段值[" + dataRowFieldName + "=" + sourceFieldName + "]");
            selectedDataRow.setValue(dataRowFieldName, sourceFieldName);
        }


        if (fieldNameAttrList.isEmpty()) {
            return fillTip.toString();
        }
        if (parentDataRow == null) {
            fillTip.append("\n").append("属性自动填写->字段计算赋值时,子表从主表获取字段值失败，原因：子表(").append(selectedDataRow.getTableName()).append(")未查找到主子表关系或未查找到主表记录！");
            return fillTip.toString();
        }
        for (FieldValueConfig fvc : fieldNameAttrList) {
            dataRowFieldName = fvc.getName();

            AttributeAccessValue fieldValueConfig = (AttributeAccessValue) fvc.getValueSource();
            sourceFieldName = evalComputedValue(parentDataRow, fieldValueConfig);
            if (TextUtils.isEmpty(sourceFieldName)) {
                continue;
            }
            Logger.log("属性自动填写字段计算赋值获取，表名[" + selectedDataRow.getTableName() + "]，字段值[" + dataRowFieldName + "=" + sourceFieldName + "]");
            selectedDataRow.setValue(dataRowFieldName, sourceFieldName);
        }
        return fillTip.toString();
    }

    /**
     * An empty config gives "", a config without a formatted name joins a comma-separated field
     * list, and otherwise the bracket formula is resolved.
     */
    private String evalComputedValue(DataRow dataRow, AttributeAccessValue compulteFieldValue) {
        if (compulteFieldValue.isEmpty()) {
            return "";
        }
        String fieldName = compulteFieldValue.getFieldName();
        String formattedFieldName = compulteFieldValue.getFormattedFieldName();
        if (TextUtils.isEmpty(formattedFieldName)) {
            return joinFieldValues(dataRow, fieldName);
        }
        return resolveBracketFormula(dataRow, formattedFieldName);
    }

    /**
     * Finds the master table through findTableNameByAlias on the child's table name, then the
     * relation between the two; left fields name the master-side column used in the WHERE clause,
     * and right fields name the child field whose value is matched.
     */
    private DataRow findParentRecord(DataRow childRecord) {
        String tableName = childRecord.getTableName();
        DataManager dataManager = DataManager.getInstance();
        String parentTableName = dataManager.findTableNameByAlias(tableName);
        if (TextUtils.isEmpty(parentTableName) || !DataManager.getInstance().isTableValid(parentTableName)) {
            Logger.log("属性自动填写->字段计算赋值,子表从主表获取字段失败，未找到主子表的关系或主表不存在");
            return null;
        }
        TableJoin tableRelation = dataManager.findRelation(parentTableName, tableName);
        if (tableRelation == null) {
            Logger.log("属性自动填写->字段计算赋值,子表从主表获取字段失败，未找到主子表的关系");
            return null;
        }

        String toAllFields = tableRelation.getLeftFields();
        String fromFields = tableRelation.getRightFields();
        if (TextUtils.isEmpty(toAllFields) || TextUtils.isEmpty(fromFields)) {
            Logger.log("属性自动填写->字段计算赋值,子表从主表获取字段失败，未找到主子表的关系");
            return null;
        }
        // 按子表关联字段的值查询主表记录，值中的单引号需转义
        String from_value = childRecord.getValue(fromFields);
        // Single quotes are doubled so the value stays one SQL string literal, e.g. child value
        // O'K with left field ID gives the clause ID='O''K'.
        String escapedValue = from_value == null ? null : from_value.replace("'", "''");
        String where = toAllFields + "='" + escapedValue + "'";
        TableQuery parentTable = dataManager.getTableByName(parentTableName);
        RowSet rowSet = parentTable.queryRows("*", where);
        // When several master rows match, the first returned row is used; no match gives null.
        if (rowSet.getRowCount() >= 1) {
            return rowSet.getRow(0);
        }
        return null;
    }

    /**
     * Splits on commas without trimming and concatenates the values, e.g. "A,B" with A = "1" and B
     * = "2" gives "12"; StringBuilder.append writes a null value as the text "null".
     */
    private String joinFieldValues(DataRow dataRow, String joinFields) {
        StringBuilder sb = new StringBuilder();
        String[] fields = joinFields.split(",");
        for (String field : fields) {
            sb.append(dataRow.getValue(field));
        }
        return sb.toString();
    }

    /**
     * 按格式取字段名称操作：“[字段][字段]” 格式化成“字段值字段值”
     */
    private String resolveBracketFormula(DataRow dataRow, String formula) {
        StringBuilder result = new StringBuilder();

        StringBuilder buffer = new StringBuilder();
        boolean isFieldStart = false;
        String fieldName;
        for (int i = 0; i < formula.length(); ++i) {
            String c = formula.substring(i, i + 1);
            if ("[".equals(c)) {
                isFieldStart = true;
                continue;
            }
            if ("]".equals(c)) {
                // 获取新字段
                fieldName = buffer.toString();
                result.append(dataRow.getValue(fieldName));
                buffer.delete(0, buffer.length());
                isFieldStart = false;
                continue;
            }
            if (isFieldStart) {
                buffer.append(c);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * 执行自动填写
     */
    public void runComputedFill(MapControl mapControl, TableQuery selectGroupTable, List<DataRow> dataRows) {
        if (dataRows == null || dataRows.isEmpty()) {
            return;
        }
        Logger.log("属性自动填写功能->字段计算赋值方式开始");
        String fillTip = "";
        for (DataRow dataRow : dataRows) {
            // 字段计算方式赋值
            String newFillTip = "";
            // Null rows and rows in the deleted state get no computed values.
            if (dataRow != null && dataRow.getState() != DataRowState.DataRowDeleted) {
                newFillTip = fillComputedFields(mapControl, selectGroupTable, dataRow);
            }
            if (!TextUtils.isEmpty(newFillTip)) {
                // Only the last non-empty tip is kept for the dialog.
                fillTip = newFillTip;
            }
        }

        if (!TextUtils.isEmpty(fillTip)) {
            String baseMapName = AppSettings.getInstance().getBaseMapName();
            Dialogs.showInfo(mapControl.getContext(), baseMapName, fillTip);
        }
        Logger.log("属性自动填写功能结束");
    }

    /**
     * 执行自动填写
     */
    public void runComputedFillWithParent(MapControl mapControl, TableQuery selectGroupTable, List<DataRow> dataRows, DataRow parentDataRow) {
        if (dataRows == null || dataRows.isEmpty()) {
            return;
        }
        Logger.log("属性自动填写功能->字段计算赋值方式开始");
        String fillTip = "";
        for (DataRow dataRow : dataRows) {
            // 字段计算方式赋值
            String newFillTip = "";
            if (dataRow != null && dataRow.getState() != DataRowState.DataRowDeleted) {
                newFillTip = fillComputedFieldsWithParent(mapControl, selectGroupTable, dataRow, parentDataRow);
            }
            if (!TextUtils.isEmpty(newFillTip)) {
                fillTip = newFillTip;
            }
        }

        if (!TextUtils.isEmpty(fillTip)) {
            String baseMapName = AppSettings.getInstance().getBaseMapName();
            Dialogs.showInfo(mapControl.getContext(), baseMapName, fillTip);
        }
        Logger.log("属性自动填写功能结束");
    }

    public void setAutoFillMode(int autoFillMode) {
        this.autoFillMode = autoFillMode;
    }
}
