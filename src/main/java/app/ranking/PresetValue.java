package app.ranking;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Value source naming a single preset field.
 */
public class PresetValue implements JsonEntity, Serializable {
    private String fieldName;

    public PresetValue(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();
        // Unlike the other value sources, this one uses the English key "fieldName".
        obj.put("fieldName", fieldName);
        return obj;
    }

    public String getFieldName() {
        return fieldName;
    }

    @Override
    public String getTypeName() {
        return "预设值";
    }

    @Override
    public boolean isEmpty() {
        // Empty when the field name is empty.
        return TextUtils.isEmpty(fieldName);
    }
}
