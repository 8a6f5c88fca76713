/*
 * Implements DataProvider on a DataEngine chosen by DataManager's engine kind, either native or
 * Android SQLite. The engine returns queries as JSON arrays, which become RowSets whose columns
 * come from the first record. A table with a RowStore layer is saved through that layer; any other
 * table is saved with SQL from AuditHelper, and after an insert an auto-increment key is looked
 * up. Table definitions and field metadata are cached per name for the provider's lifetime.
 */
package app.data;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ranking.SystemTables;
import app.util.Logger;

import data.DataManager;
import data.DataRow;
import data.DataRowState;
import data.FieldDef;
import data.RowSet;
import data.RowStore;
import data.StringArray;
import data.TableInfo;
import data.TableQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SQLiteDataProvider implements DataProvider {

    private DataEngine dataEngine;
    /**
     * True when the path contains "zdb" in any case; it selects which system tables
     * loadTableMetadata reads.
     */
    protected boolean zdbMode = false;
    private String connectionId;

    /**
     * A null definition is cached too, so later calls return null without asking the engine again.
     */
    @Override
    public TableInfo getTableDefinition(String tableName) {
        if (tableCache.containsKey(tableName))
            return tableCache.get(tableName);
        TableInfo tableInfo = dataEngine.getTableDefinition(tableName);
        tableCache.put(tableName,tableInfo);
        return tableInfo;
    }

    @Override
    public boolean executeSql(String sql) {
        return dataEngine.executeSql(sql);
    }

    public SQLiteDataProvider(Context context, String path) {
        this(context,path,false);
    }
    /**
     * Picks the engine once from DataManager. connectionId is set to the path, so getId returns
     * the file path rather than the connection id.
     */
    public SQLiteDataProvider(Context context, String path, boolean isDB) {
        if (DataManager.getInstance().getEngine()== DataManager.EngineKind.DBEngineNative) {
            dataEngine = new NativeSqliteDatabase(context,path);
        }else
            dataEngine = new SqliteDatabase(context,path);
        connectionId = path;
        zdbMode = connectionId.toLowerCase().indexOf("zdb") >= 0;
    }

    /**
     * Wraps an existing native handle; this works only in native engine mode, and otherwise the
     * constructor throws.
     */
    public SQLiteDataProvider(long h, String path, boolean isDB) {
        if (DataManager.getInstance().getEngine()== DataManager.EngineKind.DBEngineNative) {
            dataEngine = new NativeSqliteDatabase(h);
        }else
            throw new RuntimeException("new SQLiteDataProvider error, native mode cannot create provider base on android");
        connectionId = path;
        zdbMode = connectionId.toLowerCase().indexOf("zdb") >= 0;
    }


    @Override
    public String getValue(String sql) {
        return dataEngine.getValue(sql);
    }

    @Override
    public void close() {
        dataEngine.close();
    }

    @Override
    public void readInto(CursorCallback callback, String sql) {
        dataEngine.readInto(callback,sql);
    }

    @Override
    public boolean checkTable(String s_tableid) {
        return dataEngine.checkTable(s_tableid);
    }
    @Override
    public String getId() {
        return connectionId;
    }
    @Override
    public DataEngine getDataEngine() {
        return dataEngine;
    }

    public boolean hasTable(String tableName) {
        return dataEngine.hasTable(tableName);
    }
    public boolean updateField(String tableName, String fieldName) {
        return dataEngine.updateField(tableName,fieldName);
    }

    /**
     * Takes the column names from the first record's keys, in its key order, and assumes later
     * records share them. Null or empty input gives an empty array.
     */
    private static String[] columnNamesOf(JSONArray ar) {

        String[] cols = new String[0];
        try {
            if (ar == null || ar.length() == 0)
                return cols;
            JSONObject pobj = ar.getJSONObject(0);
            Iterator<String> iter = pobj.keys();
            cols = new String[pobj.length()];
            int j = 0;
            while (iter.hasNext()) {
                cols[j] = iter.next().toString();
                j++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cols;
    }

    /**
     * A StringArray carries its own column names, so those are used even when it has no rows.
     */
    static public String[] getColumnNames(JSONArray ar) {
        if (ar instanceof data.StringArray) {
            StringArray lst = (StringArray)ar;
            return lst.getNames();
        }
        return columnNamesOf(ar);
    }

    /**
     * Maps column index to name for every row. If a record fails to parse, the rows read so far
     * are kept and the rest are dropped.
     */
    public static RowSet buildDataSet(JSONArray jarr, String tablename, String[] columnNames, boolean addCol) {
        ArrayList<DataRow> dataRows = new ArrayList<DataRow>();
        Map<Integer,String> columns = new HashMap<>();
        for (int i=0; i < columnNames.length; i++ ) {
            columns.put(i,columnNames[i]);
        }
        try {
            for (int i=0; i < jarr.length(); i++) {
                JSONObject record = jarr.getJSONObject(i);
                DataRow row = new DataRow(tablename,columns,record);
                dataRows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RowSet dataSet = new RowSet();
        dataSet.init(tablename,dataRows,columns);
        return dataSet;
    }

    @Override
    public RowSet query(String tablename, String fields, String where, String order, String groupBy) {
        JSONArray ar = dataEngine.query(tablename,fields, where, order,groupBy);
        String[] columnNames = getColumnNames(ar);
        return buildDataSet(ar,tablename,columnNames,false);
    }

    @Override
    public RowSet queryTable(String sql, boolean addCol) {
        JSONArray ar = dataEngine.queryTable(sql,addCol);
        String[] columnNames = getColumnNames(ar);
        return buildDataSet(ar,extractTableName(sql),columnNames,addCol);
    }

    /**
     * Upper-cases the SQL and takes the first word after the first FROM: "select * from t_a where
     * x=1" gives "T_A", and SQL without FROM gives "". The result is always upper case.
     */
    private String extractTableName(String sql) {
        String tbl = "";
        String s = sql.toUpperCase();
        if (s.contains(("FROM"))) {
            String part = s.toUpperCase().split("FROM")[1].trim();
            tbl = part.split(" ")[0];
            if (tbl.endsWith(";"))
                tbl = tbl.replace(";","");
        }
        return tbl;
    }

    /**
     * New rows are written by getRowKey and edited rows by saveRow, and both are then marked
     * clean; deleted rows go through deleteRow and keep their dirty flag.
     */
    private void saveRow(RowStore layer, DataRow row, String field) {
        AuditHelper.fillAuditFields(row);
        // Log suffix naming the saved field and its value; it is empty when no field is given.
        String s = TextUtils.isEmpty(field) ? "" : ",字段名[" + field + "=" + row.getValue(field) + "]";
        if(row.getState() == DataRowState.DataRowNew) {
            String result = layer.getRowKey(row);
            Logger.log("data保存，几何表执行插入操作,表名["+row.getTableName()+"]，"+s+" 结果：生成PK_UID=" + result);
            row.setDirty(false);
        }else if(row.getState() == DataRowState.DataRowInEditing) {
            boolean ok = layer.saveRow(row);
            Logger.log("data保存，几何表执行更新操作，表名["+row.getTableName()+"], 主键"+"["+
                    row.getPrimaryKeyName()+"="+
                    row.getPrimaryKeyValue()+"]"+
                    s+",结果："+ok);
            row.setDirty(false);
        }else if(row.getState() == DataRowState.DataRowDeleted) {
            boolean ok = layer.deleteRow(row);
            Logger.log("data保存，几何表执行删除操作，表名["+row.getTableName()+"]，主键"+"["+
                    row.getPrimaryKeyName()+"="+
                    row.getPrimaryKeyValue()+"]"+
                    s+",结果："+ok);
        }
    }

    /**
     * Replaces any earlier deletion record for the row's mzguid, then stores the table name, the
     * mzguid and a JSON snapshot of all fields, with upper-cased names, in FS_DELETE_RECORD. A
     * failure in the first step is ignored and one in the second is only logged, so delete always
     * proceeds.
     */
    private void logDelete(DataRow row) {
        try {
            executeSql("DELETE FROM [FS_DELETE_RECORD] where DELETE_RECORD_MZGUID =" + DatabaseUtils.sqlEscapeString(String.valueOf(row.getValue("mzguid"))));
        }catch (Exception e){

        }
        try {
            JSONObject json = new JSONObject();
            int count = row.getFieldCount();
            for (int i=0; i<count; i++) {
                String field = row.getFieldName(i);
                json.put(field.toUpperCase(),row.getValue(field));
            }
            String sql = "INSERT INTO [FS_DELETE_RECORD] (\'DELETE_RECORD_TABLENAME\', \'DELETE_RECORD_MZGUID\',\'DELETE_RECORD_VALUE\') VALUES ("
                    + DatabaseUtils.sqlEscapeString(String.valueOf(row.getTableName())) + ", "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(row.getValue("mzguid"))) + ","
                    + DatabaseUtils.sqlEscapeString(json.toString()) + ")";
            executeSql(sql);
        }catch (Exception e){
            Logger.log("记录删除数据出错：" + e.toString());
        }
    }

    /**
     * Per-provider caches keyed by the exact table name passed in; nothing evicts their entries.
     */
    private Map<String,TableInfo> tableCache = new HashMap<>();
    private Map<String,TableInfo> tableMetadataCache = new HashMap<>();
    /**
     * Reads the largest key as an integer through the connection of the table's layer and writes
     * it into the row, so keys 3 and 7 give "7". Returns "" and leaves the row unchanged when the
     * result has no rows.
     */
    private String fillAutoIncrement(String tableName,String pkName, DataRow row){
        Logger.log("data保存，" + tableName + "表insert后正在获取自增长主键中...");
        String connName = DataManager.getInstance().getOrFindTable(tableName).groupInfo.connectionId;
        if(tableName.indexOf('[')<0)
            tableName="["+tableName+"]";
        String sql="select max(CAST("+pkName+" AS INTEGER)) as "+pkName+" from "+tableName;
        DataProvider dbc = DataManager.getInstance().getConnection(connName);
        RowSet ds = dbc.queryAll(sql);
        String pkValue = "";
        if (ds.getRowCount()>0) {
            pkValue = ds.getRow(0).getValue(pkName);
            Logger.log("data保存，" + tableName + "表insert后获取自增长主键值为：" + pkValue);
            row.setValue(pkName,pkValue);
        }
        return pkValue;
    }

    /**
     * Serialised on DataManager.lock. Tables with a RowStore layer are saved through it. Other
     * tables get SQL from buildSql, which runs on DataManager's active connection when there is
     * one and on this provider otherwise.
     */
    @Override
    public void save(String tableName, DataRow row, String field) {
        synchronized (DataManager.lock){
            TableQuery table = DataManager.getInstance().getTableByName(tableName);
            RowStore layer = table.getLayer();
            if(layer != null){
                saveRow(layer, row, field);
            }else{
                String sql = AuditHelper.SqlBuilder.buildSql(tableName, row, field);
                // An empty statement means the row had nothing to write, so nothing runs and no
                // key is fetched.
                if(sql.length() == 0){
                    Logger.log("data保存，非几何表开始执行保存失败，保存field[" + field + "],失败原因sql.length() = 0");
                    return;
                }
                Logger.log("data保存，非几何表开始执行sql,表名["+tableName+"]" +
                        (TextUtils.isEmpty(field)?"":",字段名["+field+"="+row.getValue(field)+"]"));
                DataProvider conn = DataManager.getInstance().getActiveConnection();
                boolean ok;
                if (conn!=null){
                    ok = conn.executeSql(sql);
                    Logger.log("data保存，非几何表执行sql结束，执行结果: " + ok);
                }else {
                    ok = executeSql(sql);
                    Logger.log("data保存，非几何表执行sql结束，执行结果:" + ok);
                }
                // After a successful INSERT, a row that still lacks its primary key gets one from
                // fillAutoIncrement, which takes the table's current maximum key.
                String pkSql=sql.trim().toLowerCase();
                if (ok && pkSql.startsWith("insert")) {
                    TableQuery tableMetadata = DataManager.getInstance().getTableByName(tableName);
                    String pkName = tableMetadata.getPkName();

                    if(TextUtils.isEmpty(row.getValue(pkName)))
                        fillAutoIncrement(tableName,pkName, row);
                }
            }
        }
    }

    /**
     * The deletion record is written before the row is removed, including for layer tables, whose
     * removal goes through deleteRow instead of SQL.
     */
    @Override
    public void delete(String tableName, DataRow row) {

        logDelete(row);
        String sql = AuditHelper.SqlBuilder.buildDelete(tableName,row,row.getJson());
        TableQuery tableMetadata = DataManager.getInstance().getTableByName(tableName);
        RowStore layer = tableMetadata.getLayer();

        if(layer != null){
            layer.deleteRow(row);
        } else {
            if(sql.length() == 0)
                return;
            executeSql(sql);
        }
    }

    /**
     * Same as queryTable with addCol false.
     */
    @Override
    public RowSet queryAll(String sql) {
        JSONArray ar = dataEngine.queryTable(sql,false);
        String[] columnNames = getColumnNames(ar);
        String tableName = extractTableName(sql);
        return buildDataSet(ar, tableName,columnNames,false);
    }
    /**
     * Loads field definitions ordered by I_FIELDID from the metadata table and the real table name
     * from the registration table; zdbMode chooses both tables, and S_TABLEID filters both
     * queries. Returns null when the table is not registered, and that result is not cached, so
     * the lookup runs again next time.
     */
    @Override
    public TableInfo loadTableMetadata(String tablename) {
        if (tableMetadataCache.containsKey(tablename))
            return tableMetadataCache.get(tablename);
        String TABLENAME_METADATA = zdbMode ? SystemTables.TABLE_METADATA_NAME : "FS_DATA_TABLEMETADATA";
        RowSet ds = query(TABLENAME_METADATA,
                "s_tableid,s_fieldname,s_fieldaliasname,s_datatype,s_codetablepk," +
                        "s_codetablewhere,i_maxlen,i_decimaldigits," +
                        "s_relationgroup,i_relationindex," +
                        "s_canshow,s_iskey,s_controltype," +
                        "s_allownull,s_readonly",
                "S_TABLEID=" + DatabaseUtils.sqlEscapeString(String.valueOf(tablename)), "I_FIELDID", null);

        String SYSTABLE_NAME = zdbMode ? "FL_SYS_DATAREG" : "FS_DATA_DATAREG";
        RowSet regDs = query(SYSTABLE_NAME,
                "S_TABLENAME",
                "S_TABLEID=" + DatabaseUtils.sqlEscapeString(String.valueOf(tablename)), null, null);
        if (regDs.getRowCount()>0) {
            String realTablename = regDs.getRow(0).getValue("S_TABLENAME");
            TableInfo table = new TableInfo(realTablename);
            for (int i=0; i < ds.getRowCount(); i++) {
                table.addField(FieldDef.fromRecord(ds.getRow(i)));
            }
            tableMetadataCache.put(tablename,table);
            return table;
        } else
            return null;
    }

}
