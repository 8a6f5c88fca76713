/*
 * A record backed by a HashMap whose keys are upper-cased on every read and write. It has no id,
 * no adjunct model and no value names, and save always reports false.
 */
package app.form;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import filemodel.ItemManager;
import records.ValueReader;

public class MapRecord implements RecordSource {

    private HashMap<String, String> values;

    private String tableId;

    public MapRecord() {
        values = new HashMap<>();
        this.tableId = "";
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getValue(String key) {
        if (key == null) {
            return "";
        }

        // A null key or an absent key gives "".
        return values.containsKey(key.toUpperCase()) ? values.get(key.toUpperCase()) : "";
    }

    @Override
    public boolean save() {
        return false;
    }

    @Override
    public JSONObject toJsonObject() {
        return ValueReader.getJsonObject(this);
    }

    @Override
    public ItemManager getAdjunctModel() {
        return null;
    }

    @Override
    public String getTableId() {
        return this.tableId;
    }

    @Override
    public boolean setValue(String key, String value) {
        if (key == null) {
            return false;
        }

        // Any non-null key is stored, so this reports true. For example, both the first
        // setValue("a", "1") and a second setValue("a", "2") return true.
        values.put(key.toUpperCase(), value);
        return true;
    }

    @Override
    public String getValueName(String fieldName) {
        return null;
    }
}
