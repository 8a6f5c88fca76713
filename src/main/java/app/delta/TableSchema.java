package app.delta;

import app.charset.ColumnType;
import app.charset.SyncConstants;
import app.ranking.SystemTables;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableSchema
{
    private String id;
    private String address;
    private String connectionType;
    private String port; //表名
    private String path;
    private String description;
    private JSONArray indexes;
    private JSONArray filters;
    private JSONArray extras;
    private List<ColumnInfo> columns;
    private int rowCount = 0;
    private String geometryName = "Geometry";
    private boolean hasGeometry = false;


    private ColumnInfo parseColumn(ColumnInfo element, JSONArray jsonColumn) throws JSONException {
        if(jsonColumn.getString(0).equalsIgnoreCase("SDE.ST_ASBINARY(SHAPE)"))
            element.name = "Geometry";
        else
            element.name = jsonColumn.getString(0).trim();
        element.type = toFieldType(jsonColumn.getString(1));
        if(element.type == ColumnType.NoDefault)
            element.type = ColumnType.TEXT;
        if(TextUtils.isEmpty(jsonColumn.getString(2))) {
            element.length = 0;
        }
        else {
            element.length = Integer.parseInt(jsonColumn.getString(2));
        }
        if(TextUtils.isEmpty(jsonColumn.getString(3))) {
            element.scale = 0;
        }
        else {
            element.scale = Integer.parseInt(jsonColumn.getString(3));
        }
        return element;
    }

    private JSONArray toColumnsJson(boolean isStandard) {
        JSONArray columns = new JSONArray();
        for(ColumnInfo column : this.columns) {
            if(column.name.toUpperCase().equals(SyncConstants.pkUidColumn) && isStandard)
                continue;
            JSONArray aColumn = new JSONArray();
            if(geometryName.equalsIgnoreCase(column.name))
                aColumn.put(SyncConstants.geometryType);
            else
                aColumn.put(column.name);
            aColumn.put(column.type);
            aColumn.put("" + column.length);
            aColumn.put("" + column.scale);
            columns.put(aColumn);
        }
        return columns;
    }

    private ColumnType toFieldType(String zdbFieldType) {
        if("INT64".equalsIgnoreCase(zdbFieldType) || "INT32".equalsIgnoreCase(zdbFieldType) || ColumnType.INTEGER.toString().equalsIgnoreCase(zdbFieldType))
            return ColumnType.INTEGER;
        else if("DATE".equalsIgnoreCase(zdbFieldType))
            return ColumnType.DATE;
        else if("DATETIME".equalsIgnoreCase(zdbFieldType))
            return ColumnType.DATETIME;
        else if("VARCHAR".equalsIgnoreCase(zdbFieldType) || "TEXT".equalsIgnoreCase(zdbFieldType))
            return ColumnType.TEXT;
        else if("DOUBLE".equalsIgnoreCase(zdbFieldType) || ColumnType.REAL.toString().equalsIgnoreCase(zdbFieldType))
            return ColumnType.REAL;
        else if("BYTEARRAY".equalsIgnoreCase(zdbFieldType) || "BLOB".equalsIgnoreCase(zdbFieldType) || "LONGBLOB".equalsIgnoreCase(zdbFieldType))
            return ColumnType.BLOB;
        return ColumnType.NoDefault;
    }

    private boolean parseColumns(JSONObject object) throws JSONException {
        JSONArray jsonColumns = object.getJSONArray(SyncConstants.defineKey);
        if(jsonColumns == null)
            return false;
        this.columns = new ArrayList<>();
        hasGeometry = false;
        for (int i = 0; i < jsonColumns.length(); i++) {
            JSONArray column = jsonColumns.getJSONArray(i);
            ColumnInfo element = new ColumnInfo();
            element = parseColumn(element, column);
            if(element.name.equalsIgnoreCase(SyncConstants.pkUidColumn))
                hasGeometry = true;
            columns.add(element);
        }
        if(!hasGeometry) {
            ColumnInfo element = new ColumnInfo();
            element.name = SyncConstants.pkUidColumn;
            element.type = ColumnType.INTEGER;
            columns.add(0, element);
        }
        return true;
    }

    public void parse(JSONObject json) {
        try {
            if(json == null)
                return;
            try {
                 this.address = json.getString(SyncConstants.versionKey);
                 this.connectionType = json.getString(SyncConstants.dataNameKey);
                 if (connectionType.equalsIgnoreCase(SyncConstants.dataRegTable))
                     connectionType = SyncConstants.sysDataRegTable;
                 else if (connectionType.equalsIgnoreCase(SyncConstants.dataTableTable))
                     connectionType = SyncConstants.sysTableTable;
                 else if (connectionType.equalsIgnoreCase(SyncConstants.dataTableMetadataTable))
                     connectionType = SystemTables.TABLE_METADATA_NAME;
                 this.port = json.getString(SyncConstants.tableNameKey);
                 this.path = json.getString(SyncConstants.tableTypeKey);
            }
            catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            try {
                String tmp = json.getString(SyncConstants.sridKey);
                if(!tmp.isEmpty())
                    this.rowCount = Integer.parseInt(tmp);
            }
            catch (Exception e){
                // keep the current value
            }
            try {
                this.indexes = json.getJSONArray(SyncConstants.insertRecordKey);
            }
            catch (Exception e) {
                this.indexes = null;
            }
            try {
                this.filters = json.getJSONArray(SyncConstants.deleteRecordKey);
            }
            catch (Exception e) {
                this.filters = null;
            }
            try {
                this.extras = json.getJSONArray(SyncConstants.updateRecordKey);
            }
            catch (Exception e) {
                this.extras = null;
            }

            parseColumns(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson()
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put(SyncConstants.versionKey, this.address);
            obj.put(SyncConstants.dataNameKey, this.connectionType);
            obj.put(SyncConstants.tableNameKey, this.port);
            obj.put(SyncConstants.tableTypeKey, this.path);
            obj.put(SyncConstants.sridKey, "" + this.rowCount);
            if(!TextUtils.isEmpty(description))
                obj.put(SyncConstants.codeKey, description);
            JSONArray columnsArray = toColumnsJson(true);
            if(columnsArray != null)
                obj.put(SyncConstants.defineKey, columnsArray);
            if(this.indexes == null)
                obj.put(SyncConstants.insertRecordKey, new JSONArray());
            else
                obj.put(SyncConstants.insertRecordKey, this.indexes);
            if(this.filters == null)
                obj.put(SyncConstants.deleteRecordKey, new JSONArray());
            else
                obj.put(SyncConstants.deleteRecordKey, this.filters);
            if(this.extras == null)
                obj.put(SyncConstants.updateRecordKey, new JSONArray());
            else
                obj.put(SyncConstants.updateRecordKey, this.extras);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setExtras(JSONArray extras) {
        this.extras = extras;
    }
    public String getConnectionType() {
        return connectionType;
    }

    public JSONArray getFilters() {
        return filters;
    }

    public List<ColumnInfo> getColumns() {
        return columns;
    }

    public String getId() {
        return id;
    }

    public JSONArray getIndexes() {
        return indexes;
    }

    public int getRowCount() {
        return rowCount;
    }

    public String getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public JSONArray getExtras() {
        return extras;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean hasGeometry() {
        return hasGeometry;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setFilters(JSONArray filters) {
        this.filters = filters;
    }

    public void setColumns(List<ColumnInfo> columns) {
        this.columns = columns;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGeometryName(String pgFieldName) {
        this.geometryName = pgFieldName;
    }

    public void setHasGeometry(boolean hasGeometry) {
        this.hasGeometry = hasGeometry;
    }

    public void setIndexes(JSONArray indexes) {
        this.indexes = indexes;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
