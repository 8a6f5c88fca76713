/*
 * Holds a named list of query conditions together with a record, replaces null inputs with empty
 * defaults, and writes the conditions out as a JSON array.
 */
package com.draderio.mapzone.widget.query;

import java.io.Serializable;
import java.util.ArrayList;

import data.DataRow;
import org.json.JSONArray;

/**
 * draderio QueryBean
 * QueryBean
 */
public class QueryBean implements Serializable {

    private String name;
    private ArrayList<QueryCondition> conditions;
    private DataRow record;

    public QueryBean(String name, ArrayList<QueryCondition> conditions, DataRow record) {
        if (name != null) {
            this.name = name;
        } else {
            this.name = "";
        }

        if (conditions == null) {
            this.conditions = new ArrayList<QueryCondition>();
        } else {
            this.conditions = conditions;
        }

        // A missing record becomes a new DataRow built from the name after its own default has
        // been applied, so record is never null.
        if (record == null) {
            this.record = new DataRow(this.name);
        } else {
            this.record = record;
        }
    }

    public JSONArray toJsonArray() {
        QueryCondition item;
        int length = this.conditions.size();

        JSONArray jsonArray = new JSONArray();
        // Conditions are written in list order, and an empty list gives "[]".
        for (int i = 0; i < length; i++) {
            item = this.conditions.get(i);
            jsonArray.put(item.toJson());
        }

        return jsonArray;
    }

    @Override
    public String toString() {
        // Returns only the conditions as JSON array text, without the name or the record.
        return this.toJsonArray().toString();
    }

}
