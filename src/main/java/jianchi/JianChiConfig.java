/*
 * What a tally list shows: the rows of tableName whose keyColumn holds keyValue (one plot), in a
 * column for each code of columnName (a species) and a row for each class of groupField (a
 * diameter); groupKey names the grouping for the screen that owns the list.
 */
package jianchi;

import java.io.Serializable;

public class JianChiConfig implements Serializable, Cloneable {
    private String tableName;
    private String columnName;
    private String groupKey;
    private String groupField;
    private String keyColumn;
    private String keyValue;

    public JianChiConfig(String tableName, String columnName, String groupKey, String groupField, String keyColumn, String keyValue) {
        this.tableName = tableName;
        this.columnName = columnName;
        this.groupKey = groupKey;
        this.groupField = groupField;
        this.keyColumn = keyColumn;
        this.keyValue = keyValue;
    }

    public String getTableName() {
        return tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getGroupField() {
        return groupField;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public String getKeyValue() {
        return keyValue;
    }

    @Override
    public JianChiConfig clone() {
        try {
            return (JianChiConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
