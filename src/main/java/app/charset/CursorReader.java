/*
 * Pages through a table query as JSON arrays of string values. runQuery must be called first: it
 * resets the counters, records the row count and leaves the cursor before the first row of a
 * select *. readRows and readColumn then advance that same cursor by up to rowCount rows per call
 * and return null once no row is left.
 */
package app.charset;

import android.database.Cursor;
import android.text.TextUtils;

import app.delta.ColumnInfo;
import app.fileutil.FileUtils;

import java.util.List;

import org.json.JSONArray;

public class CursorReader {
	Cursor cursor;
	/**
	 * Row count from the count query; rowsRead grows as rows are handed out and is reset by
	 * runQuery.
	 */
	long totalCount = 0;
	long rowsRead = 0;
	private boolean finished=false;

	public CursorReader()
	{
	}

	public JSONArray readColumn(List<ColumnInfo> schema, int column,int rowCount){
		if (schema == null || rowCount == 0 || column < 0){
			return null;
		}
		int colCount = schema.size();
		if (colCount == 0)
			return null;
		JSONArray array = new JSONArray();
		int readedRows = 0;
		while (true) {
			if (readedRows == rowCount) {
				break;
			}
			if (cursor.moveToNext()) {
				readedRows++;
			} else {
				break;
			}
			JSONArray jsonArray=new JSONArray();
			String data=cursor.getString(column);
			if(TextUtils.isEmpty(data))
				jsonArray.put("");
			else {
				jsonArray.put(data);
				array.put(jsonArray);
				rowsRead++;
			}
		}
		if (readedRows <= 0) {
			return null;
		}
		return array;
	}
	/**
	 * For 250 rows and rowCount 100, successive calls return 100, 100 and 50 rows, then null; a
	 * negative rowCount never equals readedRows, so one call reads everything.
	 */
	public JSONArray readRows(List<ColumnInfo> schema, int rowCount,boolean isExceptPkUid) {
		if (schema == null || rowCount == 0) {
			return null;
		}
		int colCount = schema.size();
		if (colCount == 0) {
			return null;
		}
		JSONArray array = new JSONArray();
		int readedRows = 0;
		while (true) {
			if (readedRows == rowCount) {
				break;
			}
			if (cursor.moveToNext()) {
				readedRows++;
			} else {
				break;
			}
			JSONArray jsonArray = new JSONArray();
			for (int colIndex = 0; colIndex < colCount; colIndex++) {
				String data;
				if (schema.get(colIndex).type.equals(ColumnType.BYTEARRAY)) {
					// Blob columns become hex strings so they fit in JSON; all other columns are
					// read as text by the cursor.
					data = FileUtils.bytesToHex(cursor.getBlob(colIndex));
				} else {
					data = cursor.getString(colIndex);
				}
				if (TextUtils.isEmpty(data)) {
					jsonArray.put("");
				} else {
					if(!isExceptPkUid || !schema.get(colIndex).name.equals(SyncConstants.pkUidColumn))
						jsonArray.put(data);
				}
			}
			array.put(jsonArray);
			rowsRead++;
		}
		
		if (readedRows <= 0) {
			return null;
		}
		return array;
	}

	public boolean runQuery(DatabaseHelper dbCast, String tableName,
			String whereClause) {
		finished=false;
		totalCount = 0;
		rowsRead = 0;
		if (cursor != null)
			cursor.close();
		cursor = null;
		if (dbCast == null)
			return false;
		String sqlText = "";
		// whereClause must be non-null, with "" for no filter, and is placed into the SQL as
		// given, as is tableName.
		if (whereClause.length() > 0) {
			sqlText = "select count(*) from " + tableName + " Where "
					+ whereClause;
		} else {
			sqlText = "select count(*) from " + tableName;
		}
		cursor = dbCast.rawQuery( sqlText);
		if (cursor.moveToNext()) {
			totalCount = cursor.getInt(0);
		}
		if (totalCount < 0)
			return false;
		if (whereClause.length() > 0) {
			sqlText = "select * from " + tableName + " Where " + whereClause;
		} else {
			sqlText = "select * from " + tableName;
		}
		cursor.close();
		cursor = dbCast.rawQuery( sqlText);
		if (cursor == null)
			return false;
		return true;
	}
}
