/*
 * Pairs a field name and an int type with the JsonEntity that supplies the field's value;
 * getTypeName and isEmpty defer to that source.
 */
package app.ranking;

import android.text.TextUtils;

import java.io.Serializable;

public class FieldValueConfig implements Serializable {
    private String name;
    private int type;
    private JsonEntity valueSource;

    public FieldValueConfig() {
        // Defaults: an empty name, type 0 and no value source.
        this("", 0, null);
    }

    public FieldValueConfig(String name, int type, JsonEntity valueSource) {
        this.name = name;
        this.type = type;
        this.valueSource = valueSource;
    }

    public JsonEntity getValueSource() {
        return valueSource;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        // Without a source, a fixed placeholder label is returned.
        return valueSource != null ? valueSource.getTypeName() : "填写方式";
    }

    public boolean isEmpty() {
        // Empty if the name is empty, the source is missing or the source reports itself empty.
        return TextUtils.isEmpty(name) || valueSource == null || valueSource.isEmpty();
    }

    public void setValueSource(JsonEntity valueSource) {
        this.valueSource = valueSource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
