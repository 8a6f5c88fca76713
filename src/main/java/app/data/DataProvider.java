/*
 * Connection-level data access for the rest of the app: queries return RowSet objects, save and
 * delete persist a DataRow by table name, table metadata can be loaded, and the underlying
 * DataEngine and connection id are exposed.
 */
package app.data;

import data.DataRow;
import data.RowSet;
import data.TableInfo;

public interface DataProvider {
    String getValue(String sql);
    void close();
    void readInto(CursorCallback cb, String sql);
    boolean checkTable(String s_tableid);
    TableInfo loadTableMetadata(String name);
    RowSet queryTable(String sql, boolean exact);
    TableInfo getTableDefinition(String tableName);
    void save(String tableName, DataRow row, String field);
    void delete(String tableName, DataRow row);
    RowSet queryAll(String sql);
    RowSet query(String tableName, String fields, String whereClause, String orderBy, String distinct);
    DataEngine getDataEngine();
    boolean executeSql(String sql);
    String getId();
}
