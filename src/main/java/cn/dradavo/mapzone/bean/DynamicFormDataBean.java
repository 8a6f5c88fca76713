/*
 * Adapts a DataRow to RecordSource so a form can read and write fields kept either as the row's
 * own columns or inside the JSON text column c_data, under its "data" object. The constructor
 * removes "geometry" from the row's JSON, records the remaining keys in upper case as base fields,
 * and makes sure c_data holds parseable JSON. getValue and setValue send each key to the row or to
 * that extension object. setValue also stamps the update user and date and saves the row on every
 * call. The typed getters hand this object and the key to ValueReader.
 */
package cn.dradavo.mapzone.bean;

import app.form.RecordSource;
import app.util.DateFormatter;
import data.DataRow;
import filemodel.ItemManager;
import records.ValueReader;
import fields.FieldNames;

import android.text.TextUtils;

import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFormDataBean implements RecordSource {

    private DataRow dataRow;
    /**
     * Parsed copy of c_data; every extension write re-serialises it into the row so both stay in
     * step.
     */
    private JSONObject extendData;

    /**
     * Upper-cased row keys, taken once at construction; keys added to the row later are not listed
     * and go to the extension data.
     */
    private List<String> baseFields;

    public DynamicFormDataBean(DataRow dataRow) {

        this.dataRow = dataRow;

        // Done before initData collects keys, so "geometry" is left out of baseFields.
        dataRow.getJson().remove("geometry");

        initData(dataRow);
    }

    private List<String> getBaseFields(DataRow dataRow) {

        List<String> baseFields = new ArrayList<>();
        for (Iterator<String> it = dataRow.getJson().keys(); it.hasNext(); ) {

            String key = it.next();
            // Trimmed and upper-cased, so a column " name " is stored as "NAME" and matched by a
            // lookup of "name" or "Name".
            baseFields.add(key.trim().toUpperCase());
        }

        return baseFields;
    }

    private void initData(final DataRow dataRow) {
        baseFields = getBaseFields(dataRow);

        String cData = dataRow.getValue("c_data");
        // A missing or empty c_data becomes {"data":{}} and is written back, so reads always find
        // a "data" object.
        if (TextUtils.isEmpty(cData)) {
            extendData = new JSONObject();
            try {
                extendData.put("data", new JSONObject());
                dataRow.setValue("c_data", extendData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                extendData = new JSONObject(cData);
            } catch (JSONException e) {
                e.printStackTrace();
                extendData = new JSONObject();
                try {
                    extendData.put("data", new JSONObject());
                    dataRow.setValue("c_data", extendData.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean save() {
        return false;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getTableId() {
        return null;
    }

    @Override
    public String getValue(String key) {
        // An empty key yields "" rather than null.
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        String value = "";

        if (baseFields.contains(key.toUpperCase())) {
            value = dataRow.getValue(key);
        } else {
            // Keys not found in the extension data also leave the result as "".
            if (extendData.has("data")) {
                try {
                    JSONObject jsonObject = extendData.getJSONObject("data");
                    if (jsonObject.has(key)) {
                        value = jsonObject.getString(key);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    @Override
    public boolean setValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        boolean result = false;

        // Each branch sets result from the row write that stores the value.
        if (baseFields.contains(key.toUpperCase())) {
            result = dataRow.setValue(key, value);
        } else {
            try {
                JSONObject jsonObject;
                // Recreates "data" if it is absent so the put below always has a target.
                if (extendData.has("data")) {
                    jsonObject = extendData.getJSONObject("data");
                } else {
                    jsonObject = new JSONObject();
                }

                jsonObject.put(key, value);
                extendData.put("data", jsonObject);
                // The whole extension object is serialised into c_data after each write.
                result = dataRow.setValue("c_data", extendData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (modifyUpdateInfo(key)) {
            LoginUserInfo userInfo = LoginSet.userInfo;
            if (userInfo != null) {
                dataRow.setValue("update_userid", userInfo.getUserID());
                dataRow.setValue("c_update_username", userInfo.getUserName());
            }
            dataRow.setValue("update_date", DateFormatter.now());
        }

        // Runs on every non-empty key, whichever branch stored the value.
        dataRow.save();
        return result;
    }

    /**
     * 判断是否需要修改update_date,update_userid, c_update_username
     */
    private boolean modifyUpdateInfo(String key) {

        if (!key.equals(FieldNames.updateField)) {
            return true;
        }
        if (!TextUtils.isEmpty(dataRow.getValue(FieldNames.updateField))) {
            return true;
        }
        if (!TextUtils.isEmpty(dataRow.getValue("update_date"))) {
            return true;
        }

        return false;

    }

    @Override
    public ItemManager getAdjunctModel() {
        return null;
    }

    @Override
    public String getValueName(String key) {
        return null;
    }

    public int getInt(String key) {
        return ValueReader.getInt(this, key);
    }

    public long getLong(String key) {
        return ValueReader.getLong(this, key);
    }

    public double getDouble(String key) {
        return ValueReader.getDouble(this, key);
    }

    public String getString(String key) {
        return ValueReader.getString(this, key);
    }

    /**
     * Returns a double read through ValueReader.getDecimal.
     */
    public double getFloat(String key) {
        return ValueReader.getDecimal(this, key);
    }

    @Override
    public JSONObject toJsonObject() {
        return ValueReader.getJsonObject(this);
    }

    public DataRow getDataRow() {
        return dataRow;
    }
}
