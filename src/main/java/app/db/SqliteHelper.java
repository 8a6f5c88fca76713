package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SqliteHelper {

	private File dbFile;

	private SQLiteDatabase db;

	public void close() {
		if (db != null) {
			// Setting the field to null afterwards makes isOpen report false and makes later calls
			// throw instead of using a closed handle.
			db.rawQuery("PRAGMA wal_checkpoint;", null).close();

			db.close();

			db = null;
		}
	}

	public int delete(final String table, final String where, final String[] whereArgs) {
		if (db == null) {
			throw new IllegalStateException("db is null");
		}

		final int affected = db.delete(table, where, whereArgs);

		db.rawQuery("PRAGMA wal_checkpoint;", null).close();

		return affected;
	}

	public int execSql(final String sql) {
		if (db == null) {
			throw new IllegalStateException("db is null");
		}

		int r;

		try {
			db.execSQL(sql);

			db.rawQuery("PRAGMA wal_checkpoint;", null).close();

			r = 0;
		} catch (final Exception e) {
			e.printStackTrace();

			r = -1;
		}

		return r;
	}

	public long insert(final String table, final ContentValues values) {
		if (db == null) {
			throw new IllegalStateException("db is null");
		}

		final long rowid = db.insert(table, null, values);

		db.rawQuery("PRAGMA wal_checkpoint;", null).close();

		return rowid;
	}

	public boolean isOpen() {
		if (db == null) {
			return false;
		}

		return db.isOpen();
	}

	public boolean open(final File file) {

		dbFile = file;

		if (db != null) {
			db.rawQuery("PRAGMA wal_checkpoint;", null).close();

			db.close();
		}

		// The file is created if it does not exist.
		db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);

		return db != null;
	}

	public Cursor query(final String table, final String[] columns, final String selection, final String[] selectionArgs) {

		if (db == null) {
			throw new IllegalStateException("db is null");
		}

		db.rawQuery("PRAGMA wal_checkpoint;", null).close();

		return db.query(table, columns, selection, selectionArgs, null, null, null);
	}

	public Cursor rawQuery(final String sql, final String[] selectionArgs) {

		if (db == null) {
			throw new IllegalStateException("db is null");
		}

		return db.rawQuery(sql, selectionArgs);
	}

	public int update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
		if (db == null) {
			throw new IllegalStateException("db is null");
		}

		final int affected = db.update(table, values, whereClause, whereArgs);

		db.rawQuery("PRAGMA wal_checkpoint;", null).close();

		return affected;
	}

	public static SqliteHelper create() {
		return new SqliteHelper();
	}

}
