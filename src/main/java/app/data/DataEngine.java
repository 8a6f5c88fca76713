/*
 * Low-level database operations that a DataProvider delegates to: running SQL, reading single
 * values or cursors, checking tables, and returning query results as JSON arrays rather than row
 * sets.
 */
package app.data;

import data.TableInfo;

import org.json.JSONArray;

public interface DataEngine {
    void close();
    String getValue(String sql);
    void readInto(CursorCallback cb, String sql);
    boolean checkTable(String s_tableid);
    boolean hasTable(String tableName);
    boolean updateField(String tableName, String fieldName);
    boolean executeSql(String sql);
    TableInfo getTableDefinition(String tableName);
    JSONArray queryTable(String sql, boolean limitLines);
    JSONArray query(String tableName, String fields, String whereClause, String orderBy, String distinct);
}
