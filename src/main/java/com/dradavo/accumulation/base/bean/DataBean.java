/*
 * Holds one row of a named table as a JSONObject keyed by lower-case field names, with typed
 * getters that return defaults instead of throwing. Writes go through setValue, which trims and
 * lower-cases the name; the getters lower-case but do not trim, so names read back must already be
 * trimmed. getValueName also looks the species field up through SpeciesManager. The map of field
 * indexes is only kept and printed by toString.
 */
package com.dradavo.accumulation.base.bean;

import android.text.TextUtils;

import com.dradavo.accumulation.base.manager.SpeciesManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataBean {

    private String tableName;
    private JSONObject jsonObject;

    private Map<Integer, String> fieldsIndexs;

    public DataBean(String tableName) {
        this.tableName = tableName;
        jsonObject = new JSONObject();
    }

    /**
     * A missing key gives 0.0. A value that getDouble cannot read as a number raises
     * JSONException, which is logged and also gives 0.
     */
    public double getDoubleValue(String columnName)
    {
        try
        {
            double res = 0.0;
            columnName = columnName.toLowerCase();
            if (jsonObject.has(columnName)) res = jsonObject.getDouble(columnName);
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads through getValue, so a missing key yields "" and then -1. parseInt accepts only whole
     * numbers, so "12" gives 12 while "12.5" fails and returns -1. A stored -1 cannot be told
     * apart from these failures.
     */
    public int getIntValue(String columnName)
    {
        String str =  getValue(columnName);
        if(TextUtils.isEmpty(str))
        {
            return -1;
        }
        int res = -1;
        try
        {
            res = Integer.parseInt(str);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 获取某一个字段的值
     *
     * @param columnName 字段名称
     */
    public String getValue(String columnName) {
        try {
            String res = "";
            columnName = columnName.toLowerCase();
            if (jsonObject.has(columnName)) {
                res = jsonObject.getString(columnName);
            }
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取某一个字段的值
     *
     * @param columnName 字段名称
     */
    public String getValueName(String columnName) {
        try {
            String res = "";
            columnName = columnName.toLowerCase();
            if (jsonObject.has(columnName)) {
                res = jsonObject.getString(columnName);
            }
            // The name is already lower case here, so this matches only the species field, and its
            // stored code is replaced by whatever SpeciesManager returns for it.
            if(columnName.equalsIgnoreCase("SPECIES"))
            {
                String spName = SpeciesManager.getInstance().getSpeciesNameByCode(res);
                res = spName;
            }
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns false for a null or empty name. org.json's put removes the key when fieldValue is
     * null rather than storing it.
     */
    public boolean setValue(String fieldName, String fieldValue) {
        if(TextUtils.isEmpty(fieldName))
        {
            return  false;
        }
        fieldName =fieldName.trim().toLowerCase();
        boolean res = false;
        try {
            jsonObject.put(fieldName, fieldValue);
            res = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    public DataBean(String tableName, Map<Integer, String> fieldsIndexs) {
        this.tableName = tableName;
        this.fieldsIndexs = fieldsIndexs;
        jsonObject = new JSONObject();
    }

    /**
     * The given JSONObject is assigned, not copied, so later changes made through either reference
     * show in both.
     */
    public DataBean(String tableName, Map<Integer, String> fieldsIndexs, JSONObject jsonObject) {
        this.tableName = tableName;
        this.fieldsIndexs = fieldsIndexs;
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSON() {
        return jsonObject;
    }

    public String getTableName() {
        return tableName;
    }

    public void setJSON(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "tableName='" + tableName + '\'' +
                ", jsonObject=" + jsonObject +
                ", fieldsIndexs=" + fieldsIndexs +
                '}';
    }
}
