/*
 * Copies table contents described by TableSchema objects into a local database at sourcePath, and
 * registers datasets through the replica and provider libraries. open() must run first: it builds
 * the DatabaseHelper and creates the dataset catalogue table, and close() releases it. For each
 * table, processTable creates the target table and adds a catalogue row. applyChanges then
 * inserts, updates and deletes rows taken from the schema's JSON arrays, with values matched to
 * getColumns() by position. syncReplica works on sourcePath alone, while registerDatasets also
 * writes field metadata through db, so it too needs an open helper.
 */
package app.delta;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.lorvetec.api.replica.mzMCDBDataManager;
import com.lorvetec.api.replica.mzReplicaConnection;
import com.lorvetec.api.replica.mzReplicaFactory;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.lorvetec.api.spatialdatabase.mzDatasetVector;
import com.lorvetec.api.spatialdatabase.mzProviderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.charset.ColumnType;
import app.charset.DatabaseHelper;
import app.fileutil.FileUtils;
import app.charset.SyncConstants;
import app.ranking.SystemTables;
import data.DataManager;

public class DatabaseSyncer {
    /**
     * Path of the database file; when it is null or empty, open and syncReplica return false
     * without doing anything.
     */
    private String sourcePath;
    /**
     * Set by open and cleared by close; only createTable checks it for null, so every other method
     * that reaches it needs a successful open first.
     */
    private DatabaseHelper db = null;

    public DatabaseSyncer(String s) {
        sourcePath = s;
    }

    /**
     * Creates the catalogue table with the layout from buildColumnDefs; returns quietly when open
     * has not set db.
     */
    private void createTable() {
        if (db == null) {
            return;
        }

        db.createTable(buildColumnDefs(), SyncConstants.geoDatasetTable);
    }

    /**
     * Each delete record is itself a JSON array whose first entry is the guid of one row to
     * delete from the table named by getTableName(). Deletes run one at a time with no transaction, so
     * a malformed element throws JSONException after earlier deletes are already applied. Returns
     * false only when there is no delete-record array.
     */
    private boolean deleteRecords(TableSchema schema) throws JSONException {
        if (schema.getDeleteRecords() == null) {
            return false;
        }

        for (int i = 0; i < schema.getDeleteRecords().length(); i++) {
            JSONArray rids = schema.getDeleteRecords().getJSONArray(i);
            db.deleteRows(schema.getTableName(), SyncConstants.guidColumn + "=?", new String[]{rids.getString(0)});
        }
        return true;
    }

    /**
     * Column layout of the catalogue table, in the same order that addSystemRecord fills it; only
     * the three TEXT columns get a length, 254, and the four bounding-box columns are REAL.
     */
    private List<ColumnInfo> buildColumnDefs() {
        List<ColumnInfo> colDefs = new ArrayList<ColumnInfo>();
        ColumnInfo objectid = new ColumnInfo();
        objectid.name = SyncConstants.objectIdColumn;
        objectid.type = ColumnType.INTEGER;
        colDefs.add(objectid);

        ColumnInfo version = new ColumnInfo();
        version.name = SyncConstants.geoVersionColumn;
        version.type = ColumnType.INTEGER;
        colDefs.add(version);

        ColumnInfo tableName = new ColumnInfo();
        tableName.name = SyncConstants.tableNameColumn;
        tableName.type = ColumnType.TEXT;
        tableName.length = 254;
        colDefs.add(tableName);

        ColumnInfo geometry = new ColumnInfo();
        geometry.name = SyncConstants.geometryColumn;
        geometry.type = ColumnType.TEXT;
        geometry.length = 254;
        colDefs.add(geometry);

        ColumnInfo type = new ColumnInfo();
        type.name = SyncConstants.typeColumn;
        type.type = ColumnType.TEXT;
        type.length = 254;
        colDefs.add(type);

        ColumnInfo coordDimension = new ColumnInfo();
        coordDimension.name = SyncConstants.coordDimensionColumn;
        coordDimension.type = ColumnType.INTEGER;
        colDefs.add(coordDimension);

        ColumnInfo srid = new ColumnInfo();
        srid.name = SyncConstants.sridColumn;
        srid.type = ColumnType.INTEGER;
        colDefs.add(srid);

        ColumnInfo indexType = new ColumnInfo();
        indexType.name = SyncConstants.indexTypeColumn;
        indexType.type = ColumnType.INTEGER;
        colDefs.add(indexType);

        ColumnInfo xmin = new ColumnInfo();
        xmin.name = SyncConstants.xMinColumn;
        xmin.type = ColumnType.REAL;
        colDefs.add(xmin);

        ColumnInfo ymin = new ColumnInfo();
        ymin.name = SyncConstants.yMinColumn;
        ymin.type = ColumnType.REAL;
        colDefs.add(ymin);

        ColumnInfo xmax = new ColumnInfo();
        xmax.name = SyncConstants.xMaxColumn;
        xmax.type = ColumnType.REAL;
        colDefs.add(xmax);

        ColumnInfo ymax = new ColumnInfo();
        ymax.name = SyncConstants.yMaxColumn;
        ymax.type = ColumnType.REAL;
        colDefs.add(ymax);

        ColumnInfo extBlob = new ColumnInfo();
        extBlob.name = SyncConstants.extBlobType;
        extBlob.type = ColumnType.BLOB;
        colDefs.add(extBlob);

        return colDefs;
    }

    /**
     * 十六进制转字节数组
     *
     * @param hexString 十六进制字符串
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        // Two hex digits make one byte, so "0A1F" gives {10, 31}. An odd trailing digit is dropped
        // ("ABC" gives the single byte 0xAB), pairs above 7F wrap to negative bytes ("FF" gives
        // -1), a non-hex pair throws NumberFormatException, and null throws NullPointerException.
        int length = hexString.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    private static String quoteIdentifier(String name) {
        // Wraps a name in double quotes and doubles any quote inside it, so my"t becomes "my""t".
        // This lets table and column names containing spaces or quotes be used in the INSERT that
        // insertRecords builds.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Each element of getInsertRecords() is one row whose values line up by position with getColumns().
     * Every row becomes one parameterised INSERT into the table named by getDataName(), and
     * all rows share one transaction. Returns false when there are no rows.
     */
    private boolean insertRecords(TableSchema schema) throws JSONException {
        if (schema.getInsertRecords() == null) {
            return false;
        }

        List<ColumnInfo> cols = schema.getColumns();

        db.beginTransaction();
        try {
        for (int i = 0; i < schema.getInsertRecords().length(); i++) {
            JSONArray recordArr = schema.getInsertRecords().getJSONArray(i);

            StringBuilder sqlb = new StringBuilder();
            StringBuilder colb = new StringBuilder();
            StringBuilder valb = new StringBuilder();
            // One bound argument per value in the record; a record longer than cols throws
            // IndexOutOfBoundsException, and columns past the record's length are left out of the
            // statement.
            Object[] args = new Object[recordArr.length()];

            //构造语句
            sqlb.append("INSERT").append("").append(" INTO ").append(quoteIdentifier(schema.getDataName()));
            // Column names and placeholders are built separately and then joined, giving a
            // statement such as INSERT INTO "t" ("a","b") VALUES (?,?).
            colb.append(" (");
            valb.append(") VALUES (");

            //对于不包含空间
            if (!schema.hasGeometry() && cols.get(0).name.equals(SyncConstants.pkUidColumn)) {
                //这里是去掉第一个字段,就是PK_UID字段
                cols.remove(0);
            }


            // For a table without geometry whose list started with PK_UID, that entry was removed
            // above, so record position j now maps to the shortened list.
            for (int j = 0; j < recordArr.length(); j++) {
                // BLOB values arrive as hex text and are bound as byte arrays through hexToBytes.
                if (cols.get(j).type.equals(ColumnType.BLOB)) {
                    colb.append(quoteIdentifier(cols.get(j).name)).append(j == recordArr.length() - 1 ? "" : ",");
                    String blobData = recordArr.getString(j);
                    blobData.toUpperCase().startsWith("BLOB");

                    args[j] = hexToBytes(blobData);
                } else {
                    colb.append(quoteIdentifier(cols.get(j).name)).append(j == recordArr.length() - 1 ? "" : ",");
                    // An empty pk_uid value, with the name matched case-insensitively, is bound as
                    // SQL NULL instead of an empty string.
                    if (cols.get(j).name.toLowerCase().equals("pk_uid") && TextUtils.isEmpty(recordArr.getString(j))) {
                        args[j] = null;
                    } else {
                        args[j] = recordArr.getString(j);
                    }
                }

                // No comma follows the last value, so neither the column list nor the placeholder
                // list ends in a separator.
                valb.append("?").append(j == recordArr.length() - 1 ? "" : ",");
            }

            // A failing row is only logged and skipped; the transaction is still marked successful
            // below, so the other rows are kept.
            try {
                db.executeSqlWithArgs(sqlb.append(colb).append(valb).append(")").toString(), args);
            } catch (Exception e) {
                Log.i("123", e.toString());
            }
        }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Adds one catalogue row for the table named by getDataName() unless a row with that
     * name is already there. getTableType() picks which of two row shapes is written, and any other
     * value writes nothing.
     */
    private void addSystemRecord(TableSchema schema) {
        if (TextUtils.isEmpty(schema.getDataName())) {
            return;
        }

        String type = schema.getTableType();

        // Single quotes in the name are doubled so that it can sit inside the string literal of
        // the count query.
        String sql = String.format("select count(*) from %s where [%s]='%s'", SyncConstants.geoDatasetTable, SyncConstants.tableNameColumn,
                schema.getDataName().replace("'", "''"));
        Cursor cur = db.rawQuery(sql);

        boolean exist = false;
        // exist becomes true only when exactly one catalogue row matches; a null or empty cursor,
        // or a count of zero, falls through to an insert.
        if (cur != null && cur.getCount() > 0) {
            cur.moveToNext();
            exist = (cur.getInt(0) == 1);
        }
        if (cur != null) {
            cur.close();
        }

        if (exist) {
            return;
        }

        // Three path values give a geometry row whose type column comes from
        // FileUtils.toGeometryName, with a coordinate dimension of 2 and an index type of 1.
        if (SyncConstants.valueThree.equals(type) || SyncConstants.valueFour.equals(type) || SyncConstants.valueFive.equals(type)) {
            String geoType = FileUtils.toGeometryName(type);
            sql = String.format("select max(OBJECTID) from %s", SyncConstants.geoDatasetTable);
            cur = db.rawQuery(sql);
            // The new object id is one past the current maximum, so ids up to 5 give 6; if the
            // cursor is null or empty, the id stays 1.
            int maxId = 1;
            if (cur != null && cur.getCount() > 0) {
                cur.moveToNext();
                maxId = cur.getInt(0) + 1;
            }
            if (cur != null) {
                cur.close();
            }

            ContentValues values = new ContentValues();
            values.put(SyncConstants.objectIdColumn, maxId);
            values.put(SyncConstants.geoVersionColumn, "");
            values.put(SyncConstants.tableNameColumn, schema.getDataName());
            values.put(SyncConstants.geometryColumn, SyncConstants.geometryType);
            values.put(SyncConstants.typeColumn, geoType);
            values.put(SyncConstants.coordDimensionColumn, 2);
            values.put(SyncConstants.sridColumn, schema.getSrid());
            values.put(SyncConstants.indexTypeColumn, 1);
            values.put(SyncConstants.xMinColumn, 0.0);
            values.put(SyncConstants.yMinColumn, 0.0);
            values.put(SyncConstants.xMaxColumn, 0.0);
            values.put(SyncConstants.yMaxColumn, 0.0);
            values.put(SyncConstants.extBlobType, "");

            db.insertRow(SyncConstants.geoDatasetTable, values);
        } else if (SyncConstants.valueOne.equals(type)) {
            //表
            sql = String.format("select max(OBJECTID) from %s", SyncConstants.geoDatasetTable);
            cur = db.rawQuery(sql);
            int maxId = 1;
            if (cur != null && cur.getCount() > 0) {
                cur.moveToNext();
                maxId = cur.getInt(0) + 1;
            }
            if (cur != null) {
                cur.close();
            }

            ContentValues values = new ContentValues();
            values.put(SyncConstants.objectIdColumn, maxId);
            values.put(SyncConstants.geoVersionColumn, "");
            values.put(SyncConstants.tableNameColumn, schema.getDataName());
            values.put(SyncConstants.geometryColumn, "");
            values.put(SyncConstants.typeColumn, "");
            values.put(SyncConstants.coordDimensionColumn, 0);
            values.put(SyncConstants.sridColumn, 0);
            values.put(SyncConstants.indexTypeColumn, 0);
            values.put(SyncConstants.xMinColumn, 0.0);
            values.put(SyncConstants.yMinColumn, 0.0);
            values.put(SyncConstants.xMaxColumn, 0.0);
            values.put(SyncConstants.yMaxColumn, 0.0);
            values.put(SyncConstants.extBlobType, "");

            db.insertRow(SyncConstants.geoDatasetTable, values);
        }
    }

    /**
     * Adds a PK_UID field entry for tableName to the field metadata table. This happens only when
     * the table already has some field entries and none of them is named PK_UID; otherwise nothing
     * is written.
     */
    private void addFieldMetadata(String tableName) {
        //转义单引号,避免拼接 SQL 出错
        String quotedName = tableName == null ? null : tableName.replace("'", "''");

        String sql = String.format("select count(*) from %s where [%s] = '%s'", SystemTables.TABLE_METADATA_NAME,
                SyncConstants.tableIdColumn, quotedName);
        Cursor cur = db.rawQuery(sql);
        // count(*) always yields exactly one row, so this moveToNext lands on it.
        cur.moveToNext();
        int fieldCount = cur.getInt(0);
        cur.close();
        if (fieldCount == 0) {
            //如果该列信息为空,不合法的
            return;
        }

        //如果有的话,判断是否有PK_UID字段
        sql = String.format("select count(*) from %s where [%s] = '%s' AND [%s] = '%s'", SystemTables.TABLE_METADATA_NAME,
                SyncConstants.fieldNameColumn, SyncConstants.pkUidColumn, SyncConstants.tableIdColumn, quotedName);
        cur = db.rawQuery(sql);
        cur.moveToNext();
        boolean noPkUid = cur.getInt(0) == 0;
        cur.close();
        if (noPkUid) {
            //如果没有PK_UID字段,就加上
            //需要知道最大的FIELD_ID
            sql = String.format("select max([%s]) from [%s] where [%s] = '%s'", SyncConstants.fieldIdColumn,
                    SystemTables.TABLE_METADATA_NAME, SyncConstants.tableIdColumn, quotedName);
            cur = db.rawQuery(sql);
            cur.moveToNext();
            // The new field takes the next FIELD_ID within this table, so fields numbered up to 7
            // give 8.
            int nextFiledID = cur.getInt(0) + 1;
            cur.close();

            sql = String.format("select max([%s]) from [%s]", SyncConstants.pkUidColumn,
                    SystemTables.TABLE_METADATA_NAME);
            cur = db.rawQuery(sql);
            cur.moveToNext();
            // Its PK_UID is one past the highest PK_UID across the whole metadata table, not just
            // this table's rows.
            int pkUID = cur.getInt(0) + 1;
            cur.close();

            //需要插入PK_UID字段
            String fieldNameSql = "";
            // The names and values are built as two parallel lists of thirteen entries each, and
            // they must keep the same order or values land in the wrong columns.
            fieldNameSql += String.format("[%s],", SyncConstants.pkUidColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.versionColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.tableIdColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.fieldNameColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.fieldIdColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.fieldAliasColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.dataTypeColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.isAutoColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.isKeyColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.maxLenColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.allowNullColumn);
            fieldNameSql += String.format("[%s],", SyncConstants.readOnlyColumn);
            fieldNameSql += String.format("[%s]", SyncConstants.canShowColumn);

            String fieldValueSql = "";
            fieldValueSql += pkUID + ",";
            fieldValueSql += String.format("%s,", 0);
            fieldValueSql += String.format("'%s',", quotedName);
            fieldValueSql += String.format("'%s',", SyncConstants.pkUidColumn);
            fieldValueSql += String.format("%s,", nextFiledID);
            fieldValueSql += String.format("'%s',", SyncConstants.pkUidColumn);
            // The field is typed INT32 and flagged '是' (yes) for auto and key, with a maximum
            // length of 50; the three trailing '否' (no) values fill AllowNull, ReadOnly and
            // CanShow.
            fieldValueSql += String.format("'%s',", "INT32");
            fieldValueSql += "'是',"; //IsAuto
            fieldValueSql += "'是',"; //IsKey
            fieldValueSql += String.format("%s,", 50); //MaxLen
            fieldValueSql += "'否'," + "'否'," + "'否'";
            sql = String.format("insert INTO [%s](%s) VALUES(%s)", SystemTables.TABLE_METADATA_NAME, fieldNameSql, fieldValueSql);
            db.executeSql(sql);
        }
    }

    /**
     * Each element of getUpdateRecords() is a full row matched by position with getColumns(). Every
     * column, the guid one included, is written back to the table named by getTableName(), selecting
     * rows by the guid value found in that same record. Returns false when there are no rows.
     */
    private boolean updateRecords(TableSchema schema) throws JSONException {
        if (schema.getUpdateRecords() == null) {
            return false;
        }

        List<ColumnInfo> cols = schema.getColumns();

        for (int i = 0; i < schema.getUpdateRecords().length(); i++) {
            JSONArray recordArr = schema.getUpdateRecords().getJSONArray(i);
            ContentValues values = new ContentValues();
            // rid keeps this initial value when no column carries the guid column's name.
            String rid = "";

            // The loop runs over the column count, so a record shorter than the column list throws
            // JSONException from getString, and any extra record values are ignored.
            for (int j = 0; j < schema.getColumns().size(); j++) {
                //获取到 guid 列的值作为更新条件
                if (SyncConstants.guidColumn.equals(schema.getColumns().get(j).name)) {
                    rid = recordArr.getString(j);
                }

                if (cols.get(j).type.equals(ColumnType.BLOB)) {
                    values.put(cols.get(j).name, hexToBytes(recordArr.getString(j)));
                } else {
                    values.put(cols.get(j).name, recordArr.getString(j));
                }
            }

            // Each update runs on its own, with no transaction around the loop.
            db.updateRows(schema.getTableName(), values, SyncConstants.guidColumn + "=?", new String[]{rid});
        }

        return true;
    }

    /**
     * Returns true only when the connection call, j and, where needed, c all succeed. The version
     * passed to the connection is read from DataManager for sourcePath. Any exception is logged
     * and gives false.
     */
    public boolean syncReplica() {
        if (TextUtils.isEmpty(sourcePath)) {
            return false;
        }

        mzReplicaConnection replicaConnection = null;
        mzMCDBDataManager dataManager = null;
        try {
            replicaConnection = new mzReplicaConnection();
            long sourceVersion = DataManager.getInstance().getVersion(sourcePath);
            if (replicaConnection.connect(sourcePath, sourceVersion)) {
                dataManager = mzReplicaFactory.createDataManager();
                // This result decides whether a follow-up call is made after the update: the commit
                // when it succeeds, whose result is then returned, or the rollback when it fails.
                boolean isNeedOpenTran = dataManager.beginTransaction(replicaConnection);
                if (dataManager.upDateDBToMCClientDB(replicaConnection, mzReplicaFactory.createReplica())) {
                    boolean result = true;
                    if (isNeedOpenTran) {
                        result = dataManager.commitTransaction(replicaConnection);
                    }
                    return result;
                } else {
                    if (isNeedOpenTran) {
                        dataManager.rollbackTransaction(replicaConnection);
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            Log.i("123失败", e.toString());
        } finally {
            // Runs on every exit from the try, including the early returns inside it, so both
            // objects are released whichever branch was taken.
            if (dataManager != null) {
                dataManager.dispose();
            }

            if (replicaConnection != null) {
                replicaConnection.close();
                replicaConnection.dispose();
            }
        }

        // Reached when the connection call returns false or an exception was caught.
        return false;
    }

    /**
     * Gets a data source for sourcePath from mzProviderManager. It adds PK_UID metadata for every
     * dataset's table name before any dataset is passed to initDatasetVector, because the two loops
     * run one after the other. Any exception is logged and gives false.
     */
    public boolean registerDatasets() {
        mzDataSource dataSource = mzProviderManager.createDataSourceBySqlite(12, sourcePath);

        try {
            dataSource.open();

            int dataSize = dataSource.getDatasetCount();
            for (int i = 0; i < dataSize; i++) {
                addFieldMetadata(dataSource.getDatasetByIndex(i).getName());
            }

            for (int i = 0; i < dataSize; i++) {
                mzDatasetVector dataset = dataSource.getDatasetByIndex(i);
                if (dataset != null) {
                    dataSource.initDatasetVector(dataset);
                }
            }
            dataSource.dispose();
            return true;
        } catch (Exception e) {
            Log.i("123失败", e.toString());
            if (dataSource != null) {
                dataSource.dispose();
            }
            return false;
        }
    }

    /**
     * Creates the target table from the schema's columns. For tables without geometry it then
     * removes the PK_UID entry from the list getColumns() returns, whether creation succeeded or
     * not. Returns false on failure, before any catalogue row is written.
     */
    public boolean processTable(TableSchema schema) {
        boolean result = db.createTable(schema.getColumns(), schema.getDataName());

        if (!result) {
            if (!schema.hasGeometry()) {
                for (ColumnInfo columnInfo : schema.getColumns()) {
                    if (columnInfo.name.equals(SyncConstants.pkUidColumn)) {
                        // The break comes right after the remove, so the for-each never moves on
                        // over a list that has just changed, which would throw
                        // ConcurrentModificationException on an ArrayList.
                        schema.getColumns().remove(columnInfo);
                        break;
                    }
                }
            }
            return false;
        }

        if (!schema.hasGeometry()) {
            for (ColumnInfo columnInfo : schema.getColumns()) {
                if (columnInfo.name.equals(SyncConstants.pkUidColumn)) {
                    schema.getColumns().remove(columnInfo);
                    break;
                }
            }
        }

        // Tables named by SyncConstants.sysDataRegTable or sysTableTable, and the field metadata
        // table, get no catalogue row.
        if (!(schema.getDataName().equals(SyncConstants.sysDataRegTable)
                || schema.getDataName().equals(SyncConstants.sysTableTable)
                || schema.getDataName().equals(SystemTables.TABLE_METADATA_NAME))) {
            addSystemRecord(schema);
        }
        return true;
    }

    /**
     * Runs inserts, then updates, then deletes, so a row that is inserted and also listed for
     * deletion ends up gone. A JSONException is printed and skips the remaining steps. The
     * helpers' boolean results are not used, and true is returned either way.
     */
    public boolean applyChanges(TableSchema schema) {
        try {
            this.insertRecords(schema);
            this.updateRecords(schema);
            this.deleteRecords(schema);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns false only for a null or empty sourcePath; otherwise it builds the helper and makes
     * sure the catalogue table exists.
     */
    public boolean open() {
        if (TextUtils.isEmpty(sourcePath)) {
            return false;
        }

        db = new DatabaseHelper(sourcePath);
        createTable();
        return true;
    }

    /**
     * Clearing db makes a second close do nothing, and makes createTable return early until open
     * runs again.
     */
    public void close() {
        if (db != null) {
            db.closeDatabase();
            db = null;
        }
    }
}
