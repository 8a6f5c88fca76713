/*
 * Value source that reads a field's value by a numeric method, a field name and a formatted field
 * name. toJsonObject writes these three values under Chinese keys.
 */
package app.ranking;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributeAccessValue implements JsonEntity, Serializable {
    private int method;
    private String fieldName;
    private String formattedFieldName;

    public AttributeAccessValue(int method, String fieldName, String formattedFieldName) {
        this.method = method;
        this.fieldName = fieldName;
        this.formattedFieldName = formattedFieldName;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("属性获取方式", method);
        obj.put("属性获取字段名", fieldName);
        obj.put("属性获取字段名格式化", formattedFieldName);
        return obj;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFormattedFieldName() {
        return formattedFieldName;
    }

    public int getMethod() {
        return method;
    }

    @Override
    public String getTypeName() {
        return "字段计算赋值";
    }

    @Override
    public boolean isEmpty() {
        // Only the field name decides emptiness; method and the formatted name are ignored.
        return TextUtils.isEmpty(fieldName);
    }
}
