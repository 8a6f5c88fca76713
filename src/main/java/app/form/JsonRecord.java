/*
 * A record backed by a JSONObject. Keys are trimmed and lower-cased on both read and write, so
 * getValue("Name ") and setValue("NAME", v) reach the same entry. The constructors take text or an
 * object and pass it through DensityUtils.normalize. Empty or unparsable text yields an empty
 * object instead of an error. getId reads mzguid with a fallback to MZGUID. save does nothing and
 * reports false, and toJsonObject delegates to ValueReader.
 */
package app.form;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.form3.RecordStore;
import filemodel.ItemManager;
import records.ValueReader;
import util.DensityUtils;

public class JsonRecord implements RecordSource {

    private JSONObject json;

    private ItemManager adjunctModel;

    private String tableId;

    /**
     * Unlike the text constructors, this one leaves tableId and adjunctModel null.
     */
    public JsonRecord(JSONObject jsonObject) {
        this.json = DensityUtils.normalize(jsonObject);
    }

    public JsonRecord() {
        this("");
    }

    public JsonRecord(String src) {
        try {
            // Empty or null text skips both parsing and normalize and starts from an empty object.
            if (TextUtils.isEmpty(src)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(src);
                json = DensityUtils.normalize(json);
            }
        } catch (JSONException ex) {
            // A parse failure is only printed; the record continues with an empty object.
            ex.printStackTrace();
            json = new JSONObject();
        }

        this.tableId = "";
        this.adjunctModel = new RecordStore();
    }

    @Override
    public String getId() {
        String mzguid = "";
        try {
            if (json.has("mzguid")) {
                mzguid = json.getString("mzguid");
            }
            // The upper-case key is read only when the lower-case one is missing or empty. If
            // neither is present, the result is "".
            if (TextUtils.isEmpty(mzguid) && json.has("MZGUID")) {
                mzguid = json.getString("MZGUID");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mzguid;
    }

    @Override
    public String getValue(String key) {
        // A null or empty key, a missing key, or a read error all give "", never null.
        if (!TextUtils.isEmpty(key)) {
            String k = key.trim().toLowerCase();
            if (json.has(k)) {
                try {
                    return json.getString(k);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return "";
    }

    public  JSONObject getJson() {
        return this.json;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @Override
    public ItemManager getAdjunctModel() {
        return this.adjunctModel;
    }

    @Override
    public String getTableId() {
        return tableId;
    }

    @Override
    public boolean setValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        boolean rc = false;
        // Lower-cased to match getValue. A key such as "Name" is therefore stored as "name" and
        // will no longer match getId's upper-case "MZGUID" lookup.
        String k = key.trim().toLowerCase();
        try {
            json.put(k, value);
            rc = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rc;
    }

    @Override
    public String getValueName(String fieldName) {
        // Returns the raw stored value, the same result as getValue.
        return getValue(fieldName);
    }

    @Override
    public boolean save() {
        return false;
    }

    @Override
    public JSONObject toJsonObject() {
        return ValueReader.getJsonObject(this);
    }
}
