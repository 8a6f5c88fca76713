/*
 * Holds a field's name, display name, table name, key and index, all but the index settable later
 * through setters.
 */
package app.ranking;

import android.text.TextUtils;

public class FieldRule {
    private String fieldName;
    private String displayName; // 显示名称
    private String tableName;//表名
    private String key;
    /**
     * -1 unless set by the full constructor; there is no setter for it.
     */
    private int index = -1;

    public FieldRule() {
    }

    public FieldRule(String fieldName, String tableName, String key, String displayName, int index) {
        this.fieldName = fieldName;
        this.tableName = tableName;
        this.key = key;
        this.displayName = displayName;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getKey() {
        return key;
    }

    /**
     * All four strings must be non-empty; the index is not checked, so a rule left at -1 can still
     * be complete.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(tableName)
                && !TextUtils.isEmpty(fieldName)
                && !TextUtils.isEmpty(displayName)
                && !TextUtils.isEmpty(key);
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public void setKey(String key) {
        this.key = key;
    }
}
