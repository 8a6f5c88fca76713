/*
 * Wraps an SQLCipher database, opening it with the build's password when the file is reported as
 * encrypted and without one otherwise. Every method checks for a null database, so after a failed
 * open the calls do nothing or return null or false.
 */
package app.data;

import app.util.BuildFlags;

import android.database.Cursor;

import com.lorvetec.api.spatialdatabase.mzSqliteDbDecryptManager;

import net.sqlcipher.database.SQLiteDatabase;

public class EncryptedDatabase {

    private SQLiteDatabase database;

    public EncryptedDatabase(String file, android.database.sqlite.SQLiteDatabase.CursorFactory cursorFactory, SQLiteDatabase.CursorFactory cursorFactory1, int Disk_full) {

        // Only a result of 1 selects the password; any other value opens the file unencrypted.
        int isSqliteDbEncrypt = mzSqliteDbDecryptManager.isEncryptSqliteDb(file);
        // Open failures are swallowed and leave database null, which isClosed then reports as
        // true.
        try {
            if (isSqliteDbEncrypt == 1) {
                database = SQLiteDatabase.openDatabase(file, BuildFlags.password, cursorFactory1, Disk_full);
            } else {
                database = SQLiteDatabase.openDatabase(file, (String) null, cursorFactory1, Disk_full);
            }
        } catch (Exception ex) {

        }
    }

    public void beginTransaction() {
        if (database != null) {
            database.beginTransaction();
        }
    }

    /**
     * Reports only whether opening failed: a database closed through closeDatabase still counts as
     * not closed here, while isOpen reflects its real state.
     */
    public boolean isClosed() {
        return database == null;
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    public Object compileStatement(String sql) {
        if (database != null) {
            return database.compileStatement(sql);
        }
        return null;
    }

    public void endTransaction() {
        if (database != null) {
            database.endTransaction();
        }
    }

    /**
     * SQL errors are swallowed, so callers cannot tell whether the statement ran.
     */
    public void execSql(String sql) {
        if (database != null) {
            try {
                database.execSQL(sql);
            } catch (Exception ex) {

            }
        }
    }

    public String getPath() {
        if (database != null) {
            return database.getPath();
        }
        return null;
    }

    public boolean isOpen() {
        if (database != null) {
            return database.isOpen();
        }
        return false;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (database != null) {
            return database.rawQuery(sql, selectionArgs);
        }
        return null;
    }

    public void setTransactionSuccessful() {
        if (database != null) {
            database.setTransactionSuccessful();
        }
    }

}
