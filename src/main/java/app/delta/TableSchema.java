/*
 * Holds one table's sync description: header fields, a column list, and JSON arrays of inserted,
 * deleted and updated records. parse fills it from a JSON object keyed by SyncConstants names,
 * normalising column names and types and making sure a pkUidColumn entry exists. toJson writes the
 * same keys back, leaves that column out and always emits all three record arrays. Getters and
 * setters let other code build or read an instance without JSON.
 */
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
    private String version;
    private String dataName;
    private String tableName; //表名
    private String tableType;
    private String description;
    /**
     * The three record arrays are null when their key was absent on parse; toJson writes an empty
     * array in their place.
     */
    private JSONArray insertRecords;
    private JSONArray deleteRecords;
    private JSONArray updateRecords;
    private List<ColumnInfo> columns;
    /**
     * Stays 0 unless parse finds a numeric srid or setSrid is called.
     */
    private int srid = 0;
    /**
     * toColumnsJson writes the column with this name as SyncConstants.geometryType. The default
     * matches the name parseColumn gives to SDE.ST_ASBINARY(SHAPE), so that column goes back out
     * as the geometry type.
     */
    private String geometryName = "Geometry";
    /**
     * Set by parseColumns only when a column named pkUidColumn is present; setHasGeometry can
     * override it.
     */
    private boolean hasGeometry = false;


    /**
     * Reads one column array laid out as [name, type, length, scale], all as strings. Example:
     * ["AREA","DOUBLE","12",""] gives name AREA, type REAL, length 12 and scale 0. A missing index
     * throws JSONException; a non-numeric length or scale throws NumberFormatException, which
     * parse does not catch.
     */
    private ColumnInfo parseColumn(ColumnInfo element, JSONArray jsonColumn) throws JSONException {
        if(jsonColumn.getString(0).equalsIgnoreCase("SDE.ST_ASBINARY(SHAPE)"))
            element.name = "Geometry";
        else
            element.name = jsonColumn.getString(0).trim();
        element.type = toFieldType(jsonColumn.getString(1));
        // Unrecognised types fall back to TEXT, so no stored column keeps NoDefault.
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

    /**
     * Uses the same four-element layout that parseColumn reads. With isStandard true, the
     * pkUidColumn entry (matched on the upper-cased name) is skipped, leaving out the column
     * parseColumns inserts.
     */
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
            // Written as strings, matching the getString and parseInt used on the way back in.
            aColumn.put("" + column.length);
            aColumn.put("" + column.scale);
            columns.put(aColumn);
        }
        return columns;
    }

    /**
     * Matching ignores case: "int32" and "INT64" give INTEGER, "varchar" gives TEXT and "LongBlob"
     * gives BLOB; any other name returns NoDefault.
     */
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

    /**
     * Replaces any earlier column list with the one from the defineKey array. If no column is
     * named pkUidColumn (case ignored), an INTEGER column with that name and length and scale 0 is
     * inserted at index 0.
     */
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

    /**
     * A null json changes nothing. The four header keys are required: if one is missing, the error
     * is printed and the method returns, keeping the header fields already set and skipping srid,
     * records and columns. After that, srid, each record array and the columns are read
     * independently.
     */
    public void parse(JSONObject json) {
        try {
            if(json == null)
                return;
            try {
                 this.version = json.getString(SyncConstants.versionKey);
                 this.dataName = json.getString(SyncConstants.dataNameKey);
                 // Three data names are stored as system table names instead, e.g. one equal to
                 // dataRegTable, ignoring case, becomes sysDataRegTable.
                 if (dataName.equalsIgnoreCase(SyncConstants.dataRegTable))
                     dataName = SyncConstants.sysDataRegTable;
                 else if (dataName.equalsIgnoreCase(SyncConstants.dataTableTable))
                     dataName = SyncConstants.sysTableTable;
                 else if (dataName.equalsIgnoreCase(SyncConstants.dataTableMetadataTable))
                     dataName = SystemTables.TABLE_METADATA_NAME;
                 this.tableName = json.getString(SyncConstants.tableNameKey);
                 this.tableType = json.getString(SyncConstants.tableTypeKey);
            }
            catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            try {
                // Optional: an absent, empty or non-numeric srid keeps the previous value.
                String tmp = json.getString(SyncConstants.sridKey);
                if(!tmp.isEmpty())
                    this.srid = Integer.parseInt(tmp);
            }
            catch (Exception e){
                // keep the current value
            }
            try {
                // A missing or non-array value sets the field to null instead of aborting the
                // parse.
                this.insertRecords = json.getJSONArray(SyncConstants.insertRecordKey);
            }
            catch (Exception e) {
                this.insertRecords = null;
            }
            try {
                this.deleteRecords = json.getJSONArray(SyncConstants.deleteRecordKey);
            }
            catch (Exception e) {
                this.deleteRecords = null;
            }
            try {
                this.updateRecords = json.getJSONArray(SyncConstants.updateRecordKey);
            }
            catch (Exception e) {
                this.updateRecords = null;
            }

            parseColumns(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the keys parse reads. srid is written as a string, and description goes under codeKey
     * only when it is non-empty. If a put fails, the error is printed and the partly filled object
     * is still returned.
     */
    public JSONObject toJson()
    {
        JSONObject obj = new JSONObject();
        try {
            obj.put(SyncConstants.versionKey, this.version);
            obj.put(SyncConstants.dataNameKey, this.dataName);
            obj.put(SyncConstants.tableNameKey, this.tableName);
            obj.put(SyncConstants.tableTypeKey, this.tableType);
            obj.put(SyncConstants.sridKey, "" + this.srid);
            if(!TextUtils.isEmpty(description))
                obj.put(SyncConstants.codeKey, description);
            JSONArray columnsArray = toColumnsJson(true);
            if(columnsArray != null)
                obj.put(SyncConstants.defineKey, columnsArray);
            if(this.insertRecords == null)
                obj.put(SyncConstants.insertRecordKey, new JSONArray());
            else
                obj.put(SyncConstants.insertRecordKey, this.insertRecords);
            if(this.deleteRecords == null)
                obj.put(SyncConstants.deleteRecordKey, new JSONArray());
            else
                obj.put(SyncConstants.deleteRecordKey, this.deleteRecords);
            if(this.updateRecords == null)
                obj.put(SyncConstants.updateRecordKey, new JSONArray());
            else
                obj.put(SyncConstants.updateRecordKey, this.updateRecords);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public void setUpdateRecords(JSONArray updateRecords) {
        this.updateRecords = updateRecords;
    }
    public String getDataName() {
        return dataName;
    }

    public JSONArray getDeleteRecords() {
        return deleteRecords;
    }

    public List<ColumnInfo> getColumns() {
        return columns;
    }

    public String getId() {
        return id;
    }

    public JSONArray getInsertRecords() {
        return insertRecords;
    }

    public int getSrid() {
        return srid;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTableType() {
        return tableType;
    }

    public JSONArray getUpdateRecords() {
        return updateRecords;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean hasGeometry() {
        return hasGeometry;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDeleteRecords(JSONArray deleteRecords) {
        this.deleteRecords = deleteRecords;
    }

    public void setColumns(List<ColumnInfo> columns) {
        this.columns = columns;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Changes which column toColumnsJson writes out as the geometry type.
     */
    public void setGeometryName(String pgFieldName) {
        this.geometryName = pgFieldName;
    }

    public void setHasGeometry(boolean hasGeometry) {
        this.hasGeometry = hasGeometry;
    }

    public void setInsertRecords(JSONArray insertRecords) {
        this.insertRecords = insertRecords;
    }

    public void setSrid(int srid) {
        this.srid = srid;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
