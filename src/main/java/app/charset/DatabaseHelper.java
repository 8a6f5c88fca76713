package app.charset;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.delta.ColumnInfo;
import app.paths.WalSupport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper {
	/**
	 * Null when the constructor got an empty path or isOpenDatabase was false; every query method
	 * dereferences it directly, so the second case needs reopen() before any other call.
	 */
	private SQLiteDatabase database;
	private String path;

	public DatabaseHelper(String path) {
		if (TextUtils.isEmpty(path)) {
			// An empty path leaves both fields null, so every later call on this instance reaches
			// a null database.
			return;
		}
		this.path = path;
		File file = new File(path);
		File parentDir = new File(file.getParent());
		if (!parentDir.exists()) {
			// The empty file is created here only when its directory was just made; otherwise
			// openOrCreateDatabase below creates it.
			parentDir.mkdirs();
			/* 如果数据库文件不存在，则创建一个新的DB数据文件 */
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		database = SQLiteDatabase.openOrCreateDatabase(this.path, null);
	}
	/**
	 * Same setup, but the file is always created if missing and opening is optional; with
	 * isOpenDatabase false the file exists on disk while database stays null until reopen().
	 */
	public DatabaseHelper(String path,boolean isOpenDatabase) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		this.path = path;
		File file = new File(path);
		File parentDir = new File(file.getParent());
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(isOpenDatabase){
			database = SQLiteDatabase.openOrCreateDatabase(this.path, null);
		}
	}
	/*
	 * 判断字段是否为自增主键
	 */
	private boolean isAutoIncrementColumn(ColumnInfo column) {
		boolean isAuto = false;
		// Only the column whose name equals SyncConstants.pkUidColumn, ignoring case, becomes the
		// autoincrement key; no other column attribute is consulted.
		if (column.name.equalsIgnoreCase(SyncConstants.pkUidColumn)) {
			isAuto = true;
		}
		return isAuto;
	}

	/**
	 * Maps a declared SQLite type to ColumnType by whole-string, case-insensitive match, so
	 * "integer" gives INTEGER but "VARCHAR(50)" or "NUMERIC" fall through to NoDefault.
	 */
	private ColumnType parseColumnType(String type) {
		if (type.equalsIgnoreCase("INT64")) {
			return ColumnType.INT64;
		}
		if (type.equalsIgnoreCase("INT32") || type.equalsIgnoreCase("INTEGER")) {
			return ColumnType.INTEGER;
		}
		if (type.equalsIgnoreCase("DATE")) {
			return ColumnType.DATE;
		}
		if (type.equalsIgnoreCase("DATETIME")) {
			return ColumnType.DATETIME;
		}
		if (type.equalsIgnoreCase("VARCHAR") || type.equalsIgnoreCase("TEXT")) {
			return ColumnType.TEXT;
		}
		if (type.equalsIgnoreCase("DOUBLE") || type.equalsIgnoreCase("REAL")) {
			return ColumnType.DOUBLE;
		}
		if (type.equalsIgnoreCase("BLOB") || type.equalsIgnoreCase("LONGBLOB") || type.equalsIgnoreCase("BYTEARRAY")) {
			return ColumnType.BYTEARRAY;
		}
		return ColumnType.NoDefault;
	}

	public boolean tableExists(String tableName) {
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// Matching ignores case and the name is trimmed, so " Parcel " finds a table created
			// as PARCEL; any query error is printed and reported as false.
			String tablesSql = "select count(*) from Sqlite_master where type ='table' and upper(name) = upper(?)";
			cursor = database.rawQuery(tablesSql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	public boolean createTable(List<ColumnInfo> schema, String tableName) {
		// Returns false without touching the database when the schema is empty, the name is empty,
		// or the table already exists.
		if (schema.size() == 0 || TextUtils.isEmpty(tableName)) {
			return false;
		}
		if (tableExists(tableName)) {
			return false;
		}
		StringBuilder sbSql = new StringBuilder("CREATE TABLE ");
		sbSql.append(tableName);
		sbSql.append("(");
		// Each column becomes "[name]  type," with brackets so names with spaces or reserved words
		// are accepted; null entries are skipped, and the key column gets INTEGER PRIMARY KEY
		// autoincrement instead of its own type.
		for (ColumnInfo column : schema) {
			if (column == null) {
				continue;
			}
			sbSql.append("[" + column.name + "]");
			sbSql.append(" ");
			if (isAutoIncrementColumn(column)) {
				sbSql.append(" INTEGER PRIMARY KEY autoincrement");
			} else {
				sbSql.append(" ");
				sbSql.append(column.type);
			}
			sbSql.append(",");
		}
		// Drops the trailing comma left by the loop before the closing parenthesis is added.
		sbSql = new StringBuilder(sbSql.substring(0, sbSql.length() - 1));
		sbSql.append(")");
		String sql = sbSql.toString();
		if (sql.length() > 0) {
			database.execSQL(sql);
			WalSupport.supportsWal(database);
			return true;
		}
		else
			return false;
	}

	public List<ColumnInfo> getTableColumns(String tableName) {
		List<ColumnInfo> list = new ArrayList<ColumnInfo>();
		Cursor cursor = database.rawQuery("PRAGMA table_info([" + tableName + "])", null);
		while (cursor.moveToNext()) {
			ColumnInfo column = new ColumnInfo();
			column.name = cursor.getString(cursor.getColumnIndex("name"));
			column.type = parseColumnType(cursor.getString(cursor.getColumnIndex("type")));
			column.length = 0;
			column.scale = 0;
			list.add(column);
		}
		cursor.close();
		if (list.size() == 0) {
			return null;
		}
		return list;
	}

	/**
	 * Lists every table sorted by name, including SQLite's internal sqlite_sequence once an
	 * autoincrement table exists.
	 */
	public List<String> getTableNames() {
		List<String> list = new ArrayList<String>();
		String tableSql = "select name from sqlite_master where type='table' order by name";
		Cursor cursor = database.rawQuery(tableSql, null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	public void insertRow(String tableName, ContentValues cValues) {
		// Values for a missing table are dropped without an error.
		if (tableExists(tableName)) {
			database.insert(tableName, null, cValues);
		}
	}
	public void deleteRows(String tableName, String whereClause, String[] whereArgs) {
		database.delete(tableName, whereClause, whereArgs);
	}

	public void updateRows(String tableName, ContentValues cValues, String whereClause, String[] whereArgs) {
		database.update(tableName, cValues, whereClause, whereArgs);
	}
	/**
	 * Unlike executeSqlWithArgs, passes the database to WalSupport.supportsWal after each
	 * statement.
	 */
	public void executeSql(String sql){
		database.execSQL(sql);
		WalSupport.supportsWal(database);
	}
	public void executeSqlWithArgs(String sql, Object[] listvalue){
		database.execSQL(sql,listvalue);
	}

	public void beginTransaction() {
		database.beginTransaction();
	}

	public void setTransactionSuccessful() {
		database.setTransactionSuccessful();
	}

	/**
	 * Opens a new handle on the stored path and replaces the field; needed after closeDatabase or
	 * when constructed with isOpenDatabase false.
	 */
	public void reopen() {
		database = SQLiteDatabase.openOrCreateDatabase(path, null);
	}
	public Cursor rawQuery(String sqlCursor){
 		return database.rawQuery(sqlCursor,null);
	}


	public void closeDatabase(){
		database.close();
	}
	public void endTransaction() {
		database.endTransaction();
	}
	// 判断指定表的建表语句是否包含全部关键字
	public boolean tableMatchesKeywords(String tableName, String[] keyWords) {
		// Returns early only when both the name and the keyword list are empty; otherwise a null
		// name is bound as the string "null".
		if (TextUtils.isEmpty(tableName) && (keyWords == null || keyWords.length == 0)) {
			return false;
		}
		// One LIKE condition per keyword, joined by and, with the table name as the first bound
		// argument. For keywords {"a","b"} the query reads where name = ? and upper(sql) LIKE
		// upper('%' || ? || '%') and upper(sql) LIKE upper('%' || ? || '%') with args [table, "a",
		// "b"], true only when the CREATE statement contains both.
		List<String> args = new ArrayList<String>();
		args.add(String.valueOf(tableName));
		String sql = "";
		if (keyWords != null) {
			for (int i = 0; i < keyWords.length; i++) {
				String s = keyWords[i];
				args.add(String.valueOf(s));
				if (i == keyWords.length - 1) {
					sql = sql + " upper(sql) LIKE upper('%' || ? || '%') ";
				} else {
					sql = sql + " upper(sql) LIKE upper('%' || ? || '%') and  ";
				}
			}
		}
		int count = -1;
		String sqlCursor = "select count(*) from sqlite_master where name = ?";
		if (sql.length() > 0) {
			sqlCursor += (" and " + sql);
		}
		Cursor cursor = database.rawQuery(sqlCursor, args.toArray(new String[0]));
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(cursor.getColumnIndex("count(*)"));
		}
		if (cursor != null){
			cursor.close();
		}
		// count stays -1 if no row came back; the name test here is case-sensitive, unlike
		// tableExists.
		return count == 1 ;
	}
}
