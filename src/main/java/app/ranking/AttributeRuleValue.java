/*
 * Value source that takes a field from another table by a spatial rule; it is described by the
 * rule and serialized under Chinese keys.
 */
package app.ranking;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributeRuleValue implements JsonEntity, Serializable {
    private int rule;
    private String tableName;
    private String fieldName;

    public AttributeRuleValue() {
        // Defaults: rule 0 and empty names, so isEmpty is true.
        this(0, "", "");
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("属性获取规则", rule);
        obj.put("属性获取表名", tableName);
        obj.put("属性获取字段名", fieldName);
        return obj;
    }

    public AttributeRuleValue(int rule, String tableName, String fieldName) {
        this.rule = rule;
        this.tableName = tableName;
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getRule() {
        return rule;
    }

    public String getTableName() {
        return tableName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public String getTypeName() {
        // Rule 1 gives the label for taking the larger value on spatial intersection; every other
        // rule value, including 0, gives the label for containment only, inner tangency included.
        return rule == 1 ? "空间相交取大值" : "仅包含（包括内相切）";
    }

    @Override
    public boolean isEmpty() {
        // Empty if either the table name or the field name is empty.
        return TextUtils.isEmpty(tableName) || TextUtils.isEmpty(fieldName);
    }
}
