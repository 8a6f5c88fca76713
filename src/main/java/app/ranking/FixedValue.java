/*
 * Value source holding an int type and a literal value string, serialized under Chinese keys. Its
 * static helper maps option codes to display labels.
 */
package app.ranking;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FixedValue implements JsonEntity, Serializable {
    /**
     * Codes "0" to "8" map to labels for the current feature's centre, minimum and maximum x and
     * y, and to the login account, user ID and user name. Any other code is returned unchanged,
     * and a null option throws NullPointerException from the string switch.
     */
    public static String getOptionLabel(String option) {
        switch (option) {
            case "0":
                return "当前要素-x 中心点";
            case "1":
                return "当前要素-y 中心点";
            case "2":
                return "当前要素-x 最小值";
            case "3":
                return "当前要素-y 最小值";
            case "4":
                return "当前要素-x 最大值";
            case "5":
                return "当前要素-y 最大值";
            case "6":
                return "登陆的账号";
            case "7":
                return "用户ID";
            case "8":
                return "用户名称";
        }
        return option;
    }

    private int type;
    private String fixedValue;

    public FixedValue() {
        // Defaults: type 0 and an empty value, which isEmpty reports as empty.
        this(0, "");
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("类型", type);
        obj.put("固定值", fixedValue);
        return obj;
    }

    public FixedValue(int type, String fixedValue) {
        this.type = type;
        this.fixedValue = fixedValue;
    }

    public int getType() {
        return type;
    }

    public String getFixedValue() {
        return fixedValue;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFixedValue(String fixedValue) {
        this.fixedValue = fixedValue;
    }

    @Override
    public String getTypeName() {
        return "固定值";
    }

    @Override
    public boolean isEmpty() {
        // Only the value string decides emptiness; type is ignored.
        return TextUtils.isEmpty(fixedValue);
    }
}
