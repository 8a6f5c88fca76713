/*
 * A row of a table as a Record: values are read and written on the row, and save writes the row
 * back to its table.
 */
package model;

import org.json.JSONObject;

import data.DataRow;
import filemodel.ItemManager;
import records.Record;

public class TableRecord implements Record {
    private final String tableId;
    private final DataRow row;

    public TableRecord(String tableId, DataRow row) {
        this.tableId = tableId;
        this.row = row;
    }

    @Override
    public ItemManager getAdjunctModel() {
        return null;
    }

    @Override
    public String getId() {
        return row.getValue("MZGUID");
    }

    @Override
    public String getTableId() {
        return tableId;
    }

    @Override
    public String getValueName(String name) {
        return row.getFormattedValue(name);
    }

    @Override
    public JSONObject toJsonObject() {
        return row.getJson();
    }

    @Override
    public String getValue(String name) {
        return row.getValue(name);
    }

    @Override
    public boolean save() {
        return row.save();
    }

    @Override
    public boolean setValue(String name, String value) {
        return row.setValue(name, value);
    }
}
