/*
 * Opens a SQLite file through SQLiteOpenHelper and runs caller-built SQL, returning rows as JSON
 * arrays of objects keyed by lower-cased column names. Most statements pass through
 * normalizeRomanNumerals first; reads go through getReadableDatabase and executeSql through
 * getWritableDatabase. query feeds the nine-argument queryTable, which joins the clauses into one
 * SELECT and converts the cursor with toJsonArray, which also closes it; getValue and checkTable
 * reuse that path against SQLITE_MASTER. Schema helpers read column names from a query whose
 * condition is never true.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import app.paths.WalSupport;
import app.util.Logger;

import data.FieldDef;
import data.FieldType;
import data.StringArray;
import data.TableInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DataEngine implementation on top of an Android SQLiteOpenHelper.
 */
public class SqliteDatabase extends SQLiteOpenHelper implements DataEngine {
    private static final String TAG = SqliteDatabase.class.getSimpleName();

    /**
     * Version is fixed at 1 with the default cursor factory, and with onCreate and onUpgrade empty
     * the helper opens the file as it is and never creates or migrates any schema.
     */
    public SqliteDatabase(Context context, String fileName) {
        super(context, fileName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

    /**
     * Converts all remaining rows and then closes the cursor, so callers must not reuse it. Nulls
     * become "", integers and text come from getString (42 gives "42"), reals go through getDouble
     * and String.valueOf (a stored 2.0 gives "2.0"), and blobs become the raw byte array only when
     * withBlob is set, otherwise the text "BLOB".
     */
    public static JSONArray toJsonArray(Cursor cursor, boolean withBlob) {
        StringArray arr = new StringArray();
        if (!cursor.isClosed()) {
            int num = cursor.getColumnCount();
            String[] names = cursor.getColumnNames();
            for (int i = 0, length = names.length; i < length; i++) {
                names[i] = names[i].toLowerCase();
            }
            arr.setNames(names);
            Object value = "";
            try {
                JSONObject obj;
                while (cursor.moveToNext()) {
                    obj = new JSONObject();
                    for (int i = 0; i < num; i++) {
                        if (cursor.isNull(i)) {
                            value = "";
                        } else {
                            switch (cursor.getType(i)) {
                                case Cursor.FIELD_TYPE_NULL:
                                    if (cursor.isNull(i)) {
                                        value = "";
                                    }
                                    break;
                                case Cursor.FIELD_TYPE_FLOAT:
                                    value = String.valueOf(cursor.getDouble(i));
                                    break;
                                case Cursor.FIELD_TYPE_INTEGER:
                                case Cursor.FIELD_TYPE_STRING:
                                    value = cursor.getString(i);
                                    break;
                                case Cursor.FIELD_TYPE_BLOB:
                                    value = withBlob ? cursor.getBlob(i) : "BLOB";
                                    break;
                                default:
                                    value = "Unknown";
                                    break;
                            }
                        }
                        // Names that collide after lower-casing overwrite earlier values in the
                        // same row object.
                        obj.put(names[i], value);
                    }
                    arr.put(obj);
                }
            } catch (JSONException e) {
                // A JSONException ends conversion early; the cursor is still closed below and the
                // rows gathered so far are returned.
                e.printStackTrace();
            }
            cursor.close();
        }
        return arr;
    }

    // Maps small Roman numerals (U+2170..U+217F) to their capital forms.
    public static String normalizeRomanNumerals(String sql) {
        char ch;
        char[] chars = sql.toCharArray();
        for (int i = 0, length = chars.length; i < length; i++) {
            ch = chars[i];
            if (ch >= '\u2170' && ch <= '\u217F') {
                // Shifts down by 0x10, so U+217F becomes U+216F.
                ch -= '\u0010';
                chars[i] = ch;
            }
        }
        return new String(chars);
    }

    /**
     * Used by updateField and hasTable; selectionArgs bind any '?' placeholders left in the SQL
     * after normalizing.
     */
    private Cursor rawQueryCursor(String sql, String[] selectionArgs) {
        sql = normalizeRomanNumerals(sql);
        Logger.log("sql查询语句：(" + sql + ")");
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    @Override
    public String getValue(String expression) {
        // The limit carries its own leading space because the nine-argument queryTable appends it
        // straight after the other clauses.
        JSONArray arr = query("SQLITE_MASTER", "(" + expression + ") as datavalue", "", "", " LIMIT 1");
        try {
            JSONObject j = arr.getJSONObject(0);
            return j.getString("datavalue");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when no row came back, for example on an empty SQLITE_MASTER.
        return "";
    }

    @Override
    public JSONArray queryTable(String sql, boolean withBlob) {
        Logger.log("sql = " + sql);
        // Unlike the native engine, this raw path normalizes the SQL first, and toJsonArray closes
        // the cursor.
        sql = normalizeRomanNumerals(sql);
        Logger.log("rawQuery查询语句：(" + sql + ")");
        Cursor c = getReadableDatabase().rawQuery(sql, null);
        JSONArray arr = SqliteDatabase.toJsonArray(c, withBlob);
        Logger.log("sql查询结果受影响的记录数: count=" + arr.length());
        return arr;
    }

    @Override
    public void readInto(CursorCallback callback, String sql) {
        sql = normalizeRomanNumerals(sql);
        Logger.log("rawQuery执行语句:" + sql);
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        if (cursor != null)
            Logger.log("sql查询结果受影响的记录数: count=" + cursor.getCount());
        // The callback gets the open cursor and must finish with it before returning; it is closed
        // afterwards unless already closed.
        if (callback != null) callback.onCursor(cursor);
        if (!cursor.isClosed())
            cursor.close();
    }

    @Override
    public boolean checkTable(String expression) {
        JSONArray arr = query("SQLITE_MASTER", "(" + expression + ") as datavalue", "", "", " LIMIT 1");
        try {
            JSONObject j = arr.getJSONObject(0);
            // Only the exact text "1" counts as true, so an expression yielding 2 returns false
            // here, as does a missing row.
            return j.getString("datavalue").equals("1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateField(String table, String field) {
        boolean b = false;
        Cursor cursor;
        if (TextUtils.isEmpty(table) || TextUtils.isEmpty(field))
            return b;
        // The table name goes in unbracketed and unquoted, and WHERE 0=1 gives the column list
        // with no rows.
        String sql = "select * from " + table + " where 0=1";
        Logger.log("isTablehasField sql查询语句：(" + sql + ")");
        cursor = rawQueryCursor(sql, null);
        try {
            if (!cursor.isClosed()) {
                // getColumnIndex returns -1 when no column has that name, which leaves b false.
                b = cursor.getColumnIndex(field) != -1;
                cursor.close();
            }
        } catch (Exception e) {
            cursor.close();
            e.printStackTrace();
        }
        Logger.log("isTablehasField sql查询结果：(" + b + ")");
        return b;
    }

    @Override
    public boolean hasTable(String table) {
        Logger.log("tableName = " + table);
        // Doubling single quotes turns user's into 'user''s', and upper() on both sides makes the
        // match case-insensitive.
        String sql = "select count(*) from Sqlite_master where type ='table' and upper(name) = upper('"
                + table.trim().replace("'", "''") + "')";
        Logger.log("isTableExist sql查询语句：(" + sql + ")");
        Cursor cursor = rawQueryCursor(sql, null);
        // count(*) always yields one row, so the counted value decides
        boolean b = cursor.moveToNext() && !"0".equals(cursor.getString(0));
        cursor.close();
        Logger.log("isTableExist sql查询结果：(" + b + ")");
        return b;
    }

    @Override
    public boolean executeSql(String sql) {
        boolean ok = true;
        try
        {
            sql = normalizeRomanNumerals(sql);
            Logger.log("sql语句: " + sql);
            SQLiteDatabase db = getWritableDatabase();
            // Runs the normalized statement on the writable database, then passes that database to
            // WalSupport.supportsWal.
            db.execSQL(sql);
            WalSupport.supportsWal(db);
            Logger.log("sql语句结果: " + ok + " ");
        } catch (SQLException e)
        {
            // The assignment inside the log sets ok to false just before rethrowing, so callers
            // see either true or the SQLException.
            Logger.log("sql语句结果:" + (ok = false) + ",错误原因： " + e.getMessage());
            throw e;
        }
        return ok;
    }

    @SuppressLint("NewApi")
    @Override
    public TableInfo getTableDefinition(String table) {
        Logger.log("tableName = " + table);
        TableInfo tableInfo = new TableInfo(table);
        // Uses the table name as given and skips normalizeRomanNumerals; the never-true 1<1
        // condition yields no rows but the full column list, each kept lower-cased as
        // FIELD_TYPE_STRING.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(table);
        String selection = "1<1";
        Cursor cursor;
        String[] projection = {"*"}, selectionArgs = null;
        int columnCount;
        String fieldName;
        FieldDef field;
        Logger.log("queryTableInfo sql查询各参数: table[" + table + "]"
                + ", 查询columns[" + projection.toString() + "]"
                + ",查询条件selection[" + selection + "]");
        cursor = queryBuilder.query(getReadableDatabase(), projection, selection, selectionArgs, null, null, null, null, null);
        if (!cursor.isClosed()){
            columnCount = cursor.getColumnCount();
            for (int i = 0; i<columnCount; i++) {
                fieldName = cursor.getColumnName(i).toLowerCase();
                field = new FieldDef();
                field.fieldName = fieldName;
                field.fieldType = FieldType.FIELD_TYPE_STRING;
                tableInfo.addField(field);
            }
            cursor.close();
        }
        Logger.log("queryTableInfo sql查询结果: " + tableInfo);
        return tableInfo;
    }

    @SuppressLint("NewApi")
    public JSONArray queryTable(String table, String fields, String condition,
                                String group, String having, String extend,
                                String sort, String limit, boolean withBlob) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(table);
        Cursor cursor;
        String[] projection = null;
        String selection = condition;
        String[] selectionArgs = null;
        String groupBy = group;
        String orderBy = sort;
        if (fields != null && !fields.isEmpty()) {
            projection = fields.split(",");
        }
        if (groupBy != null && groupBy.length() > 0)
            selectionArgs = groupBy.split(",");
        if (having != null && having.length() == 0)
            having = null;
        if (extend != null && extend.length() == 0)
            extend = null;
        if (sort != null && sort.length() == 0)
            sort = null;
        if (limit == null || limit.isEmpty()) {
            // Queries without a limit are rejected.
            new StringBuilder().append("sql语句参数: table[").append(table)
                    .append("], 查询columns[").append(projection.toString())
                    .append("],查询条件selection[").append(selection).append("]， selectionArgs[");
            // A null or empty limit always ends here with a NullPointerException, so every caller
            // must pass a limit.
            throw new NullPointerException();
        } else {
            // Clauses are joined with no space before limit, so limit must start with one: table
            // "orders", fields "id", condition "id>3" and limit " LIMIT 5" give SELECT id FROM
            // orders WHERE id>3 LIMIT 5. Table and fields go in without brackets.
            String ql = "SELECT " + fields + " FROM " + table
                    + ((selection != null && !selection.isEmpty()) ? (" WHERE " + selection) : "")
                    + ((orderBy != null && !orderBy.isEmpty()) ? (" ORDER BY " + orderBy) : "")
                    + limit;
            ql = normalizeRomanNumerals(ql);
            Logger.log("sql语句：(" + ql + ")");
            cursor = getReadableDatabase().rawQuery(ql, null);
        }
        // toJsonArray closes the cursor opened above.
        JSONArray arr = SqliteDatabase.toJsonArray(cursor, withBlob);
        Logger.log("sql受影响的结果记录数: count=" + arr.length());
        return arr;
    }

    @Override
    public JSONArray query(String table, String fields, String condition, String sort, String limit) {
        // Passes empty group, having and extend values and never asks for blob data.
        return queryTable(table, fields, condition, "", "", "", sort, limit, false);
    }
}
