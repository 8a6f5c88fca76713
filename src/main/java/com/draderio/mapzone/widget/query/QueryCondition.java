/*
 * One condition of a QueryBean: a field, the comparison and the value compared with, written out
 * as a JSON object with the keys field, operator and value.
 */
package com.draderio.mapzone.widget.query;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class QueryCondition implements Serializable {

    private final String field;
    private final String operator;
    private final String value;

    public QueryCondition(String field, String operator, String value) {
        this.field = field;
        this.operator = operator;
        this.value = value;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("field", field);
            json.put("operator", operator);
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
