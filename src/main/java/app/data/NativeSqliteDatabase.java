/*
 * Runs SQL against a UniNativeDB handle and turns results into JSON arrays of row objects whose
 * keys are lower-cased column names and whose values are text. query delegates to the
 * nine-argument queryTable, which builds a SELECT with bracketed table and column names, opens a
 * cursor, converts it through toJsonArray and closes it; getValue reuses that path against
 * SQLITE_MASTER. Schema checks open a cursor whose condition is never true, to read column names
 * without fetching rows. The single db field is shared by every method, set in a constructor and
 * released by close.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.draderio.mapzone.data.provider.UniNativeDB;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;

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
 * DataEngine implementation backed by UniNativeDB.
 */
public class NativeSqliteDatabase implements DataEngine {
    private static final String TAG = SqliteDatabase.class.getSimpleName();

    /**
     * Native database wrapper used by every query, set once in a constructor and released only by
     * close.
     */
    private final UniNativeDB db;
    private int counter = 0;

	public NativeSqliteDatabase(Context context, String fileName) {
        db = new UniNativeDB(fileName);
	}

    /**
     * Wraps an already-open native handle instead of opening a file by name.
     */
    public NativeSqliteDatabase(long handle) {
        db = new UniNativeDB(handle);
    }

    /**
     * Reads every remaining row of an open cursor into a StringArray, taking each value as text
     * and storing SQL NULL as "". Keys are lower-cased, so a column "UserId" becomes key "userid",
     * and names that collide after lower-casing overwrite earlier values in the same row object. A
     * closed cursor yields an empty array with no names set. The cursor is left open for the
     * caller to close.
     */
    public static JSONArray toJsonArray(UniNativeDBCursor cursor, boolean withBlob) {
        String[] names;
        StringArray arr = new StringArray();
        if (!cursor.isClosed()) {
            int num = cursor.getColumnCount();
            names = cursor.getColumnNames();
            for (int i = 0, length = names.length; i < length; i++) {
                // Lower-casing in place means the names given to setNames match the keys of every
                // row object.
                names[i] = names[i].toLowerCase();
            }
            arr.setNames(names);
            try {
                JSONObject obj;
                while (cursor.moveToNext()) {
                    obj = new JSONObject();
                    for (int i = 0; i < num; i++) {
                        String value = cursor.getValue(i);
                        obj.put(names[i], value == null ? "" : value);
                    }
                    arr.put(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr;
    }

    // Wraps every column name in square brackets unless it is already bracketed.
    private String wrapNames(String fields) {
        String[] splits;
        if (TextUtils.isEmpty(fields) || fields.equals("*"))
            return fields;
        StringBuilder sb = new StringBuilder();
        // Segments are not trimmed and empty ones are dropped, so "id,, name" becomes "[id],[
        // name]"; a segment already starting with '[' is copied as is.
        splits = fields.split(",");
        for (String s : splits) {
            if (s.length() == 0)
                continue;
            if (s.charAt(0) == '[') {
                sb.append(s);
                sb.append(',');
            } else {
                sb.append('[');
                sb.append(s);
                sb.append(']');
                sb.append(',');
            }
        }
        // Removes the comma left after the last segment.
        return sb.substring(0, sb.length() - 1);
    }

    // Maps small Roman numerals (U+2170..U+217F) to their capital forms.
    private String normalizeRomanNumerals(String sql) {
        char ch;
        char[] chars = sql.toCharArray();
        for (int i = 0, length = chars.length; i < length; i++) {
            ch = chars[i];
            if (ch >= '\u2170' && ch <= '\u217F') {
                // Subtracting 0x10 moves U+2170..U+217F onto U+2160..U+216F, so U+2173 becomes
                // U+2163; every other character passes through unchanged.
                ch -= '\u0010';
                chars[i] = ch;
            }
        }
        return new String(chars);
    }

	@Override
	public String getValue(String expression) {
        // The limit " LIMIT 1" is upper-cased and trimmed by queryTable to "LIMIT 1" and kept
        // without adding another LIMIT.
        JSONArray arr = query("SQLITE_MASTER", "(" + expression + ") as datavalue", "", "", " LIMIT 1");
		String result = "";
		try {
			JSONObject j = arr.getJSONObject(0);
			result = j.getString("datavalue");
            Logger.log("expressionValue 执行语句结果：" + result);
        } catch (JSONException e) {
            e.printStackTrace();
         }
		return result;
	}

    @Override
    public JSONArray queryTable(String sql, boolean withBlob) {
        // Runs the SQL text exactly as given, with no Roman-numeral mapping, and closes the cursor
        // after conversion.
        UniNativeDBCursor c = db.rawQueryDirect(sql);
        JSONArray arr = NativeSqliteDatabase.toJsonArray(c, withBlob);
        c.close();
        Logger.log("rawQuery 执行结果受影响的记录数count =  " + arr.length());
        return arr;
    }

	@Override
	public void close() {
        if (db != null) {
            db.close();
        }
	}

	@Override
	public void readInto(CursorCallback callback, String sql) {
        // In this class only readInto applies the Roman-numeral mapping before running SQL.
        sql = normalizeRomanNumerals(sql);
        UniNativeDBCursor cursor = db.rawQueryDirect(sql);
        // The callback gets the open cursor and must finish with it before returning; it is closed
        // afterwards unless the callback already closed it.
        if (callback != null) callback.onNativeCursor(cursor);
        if (!cursor.isClosed()) cursor.close();
	}

	@Override
	public boolean checkTable(String expression) {
        // Evaluates the expression once against SQLITE_MASTER; any first-column text other than
        // "0" counts as true, and no row at all gives false.
        String sql = "SELECT (" + expression + ") as datavalue FROM [SQLITE_MASTER]   LIMIT 1";
        UniNativeDBCursor c = db.rawQueryDirect(sql);
        boolean value = false;
        if (c.moveToNext()) {
            value = !c.getValue(0).equals("0");
        }
        c.close();
        return value;
	}

	@Override
	public boolean updateField(String table, String field) {
        boolean b = false;
        UniNativeDBCursor cursor;
        if (TextUtils.isEmpty(table) || TextUtils.isEmpty(field))
            return b;
        // Brackets the name unless it contains '[' anywhere, so "orders" becomes "[orders]" and
        // "[orders]" is left alone.
        if (table.indexOf('[') < 0) table = "[" + table + "]";
        // WHERE 0=1 returns no rows but still exposes the table's column list.
        String sql = "select * from " + table + " where 0=1";
        cursor = db.rawQueryDirect(sql);
        try {
            if (!cursor.isClosed()){
                String[] names = cursor.getColumnNames();
                for (String name : names) {
                    // Case-insensitive match, so "Name" finds a column named "name".
                    if (field.equalsIgnoreCase(name)) {
                        b = true;
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any exception closes the cursor and returns whatever b held at that point.
            cursor.close();
            e.printStackTrace();
        }
        Logger.log("isTablehasField 查询结果" + b);
        return b;
	}

    @Override
    public boolean hasTable(String table) {
        if (TextUtils.isEmpty(table))
            return false;
        // Single quotes are doubled so user's becomes 'user''s' inside the literal, and upper() on
        // both sides makes the name match case-insensitive.
        String sql = "select count(*) from Sqlite_master where type ='table' and upper(name) = upper('"
                + table.trim().replace("'", "''") + "')";
        UniNativeDBCursor cursor = db.rawQueryDirect(sql);
        // count(*) always produces exactly one row, so its value is read without checking the
        // result of moveToNext.
        cursor.moveToNext();
        boolean b = !"0".equals(cursor.getValue(0));
        cursor.close();
        return b;
    }

    @Override
	public boolean executeSql(String sql) {
        boolean code = true;
        try
        {
            // An SQLException is rethrown unchanged, so the method either returns true or throws.
            db.execSql(sql);
            WalSupport.checkpointIfWal(db);
        }catch (SQLException e)
        {
            throw e;
        }
        return code;
	}

    @SuppressLint("NewApi")
    @Override
	public TableInfo getTableDefinition(String table) {
        TableInfo tableInfo = new TableInfo(table);
        if (!TextUtils.isEmpty(table)){
            UniNativeDBCursor cursor;
            // Each column is recorded lower-cased as FIELD_TYPE_STRING whatever its declared SQL
            // type; an empty table name returns a TableInfo with no fields.
            String selection = "1=0";
            if (table.indexOf('[') < 0) {
                table = "[" + table + "]";
            }
            String sql = "SELECT * FROM " + table + " WHERE " + selection;
            Logger.log("queryTableInfo sql查询语句 ： " + sql);
            cursor = db.rawQuery2(sql);
            if (!cursor.isClosed()){
                String fieldName;
                FieldDef field;
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i<columnCount; i++) {
                    fieldName = cursor.getColumnName(i).toLowerCase();
                    field = new FieldDef();
                    field.fieldName = fieldName;
                    field.fieldType = FieldType.FIELD_TYPE_STRING;
                    tableInfo.addField(field);
                }
                cursor.close();
            }
        }
        Logger.log("queryTableInfo sql查询结果tableInfo=" + tableInfo);
		return tableInfo;
	}

    @SuppressLint("NewApi")
    public JSONArray queryTable(String table, String fields, String condition,
                                String group, String having, String extend,
                                String sort, String limit, boolean withBlob) {
        // An empty table name returns an empty StringArray without touching the database.
        if (TextUtils.isEmpty(table)) {
            return new StringArray();
        }
        if (table.indexOf('[') < 0) {
            table = "[" + table + "]";
        }
        String selection = condition;
        String orderBy = sort;
        // For table "orders", fields "id,name", condition "id>3", sort "id" and limit "10" the
        // text becomes SELECT [id],[name] FROM [orders] WHERE id>3 ORDER BY id LIMIT 10.
        String sql = "SELECT " + wrapNames(fields) + " FROM " + table;
        if (!TextUtils.isEmpty(selection)) {
            sql = sql + " WHERE " + selection;
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sql = sql + " ORDER BY " + orderBy;
        }
        if (!TextUtils.isEmpty(limit)) {
            // The whole limit text is upper-cased and trimmed, and "LIMIT " is prefixed only when
            // the caller left it out.
            String _limit = limit.toUpperCase().trim();
            sql = sql + " " + (_limit.startsWith("LIMIT") ? _limit : ("LIMIT " + _limit));
        }
        UniNativeDBCursor c = db.rawQuery2(sql);
        JSONArray arr = NativeSqliteDatabase.toJsonArray(c, withBlob);
        c.close();
        Logger.log("查询语句结果受影响记录数count = " + arr.length());
        return arr;
    }


    @Override
    public JSONArray query(String table, String fields, String condition, String sort, String limit) {
        // Passes empty group, having and extend values and never asks for blob data.
        return queryTable(table, fields, condition, "", "", "", sort, limit, false);
	}

}
