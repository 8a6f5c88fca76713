/*
 * Decides whether a field name belongs to a table's recognised set by consulting two sources
 * through DataManager. One is the table's business object key lookup and the other is the table
 * definition's history field list, each tested with the name upper-cased. A table missing from
 * either source simply counts as no match there.
 */
package app.form.cell;

import java.util.List;

import data.DataManager;
import data.TableConfig;
import data.TableQuery;

import app.business.BusinessObject;

/**
 * 代码值检查
 */
public class CodeValueChecker {

    /**
     * 表中定义的附加选项
     *
     * @param tableName 图层表名
     * @param value     字段名
     * @return
     */
    private static boolean matchesDomainValue(String tableName, String value) {
        // When no business object exists for this table, the result is false.
        BusinessObject layer = DataManager.getInstance().getTableFile(tableName);
        if (layer != null) {
            return layer.supportsKey(value.toUpperCase());
        }
        return false;
    }

    /**
     * 表中定义的字段列表
     *
     * @param tableName 图层表名
     * @param value     字段名
     * @return
     */
    private static boolean matchesValueList(String tableName, String value) {
        TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
        if (tableQuery == null) return false;

        TableConfig layerDef = tableQuery.getLayerDef();
        if (layerDef == null) return false;

        List<String> fieldValues = layerDef.getHistoryFields();
        // An empty history field list means no match.
        if (!fieldValues.isEmpty()) {
            return fieldValues.contains(value.toUpperCase());
        }
        return false;
    }


    /**
     * 表定义的附加选项或字段列表中任一包含该字段即为真
     *
     * @param tableName
     * @param value
     * @return
     */
    public static boolean isKnownValue(String tableName, String value) {
        // Both lookups always run; the result is true if either one matches.
        boolean isDomainMatch = matchesDomainValue(tableName, value);
        boolean isValueListMatch = matchesValueList(tableName, value);
        return isDomainMatch || isValueListMatch;
    }


}
