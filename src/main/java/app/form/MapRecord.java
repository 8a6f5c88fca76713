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

        // HashMap.put returns the previous value, so this reports true only when the key already
        // held a non-empty value. For example, the first setValue("a", "1") returns false and a
        // second setValue("a", "2") returns true.
        return !TextUtils.isEmpty(values.put(key.toUpperCase(), value));
    }

    @Override
    public String getValueName(String fieldName) {
        return null;
    }
}
