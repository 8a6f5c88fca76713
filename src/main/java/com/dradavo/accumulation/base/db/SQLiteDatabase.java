/*
 * Wraps one SQLCipher database behind a lazily created singleton so that the app can read the
 * encrypted parameter database DBManager opens. Every method first checks the inner handle, and
 * while none is open, including after a failed openExternalDB, it does nothing or returns null,
 * -1, an empty string or false. closeDb drops the handle but keeps the singleton, whereas close
 * also discards the singleton.
 */
package com.dradavo.accumulation.base.db;

import android.database.Cursor;

/**
 * Description : 管理数据库 , 主要用于读取安卓assets资源文件系统配置表
 */
public class SQLiteDatabase {

    private static SQLiteDatabase mInstance = null;
    /**
     * Null until openExternalDB succeeds, and again after closeDb.
     */
    private net.sqlcipher.database.SQLiteDatabase sqlcipherDatabase = null;

    public static SQLiteDatabase getInstance() {
        if (mInstance == null) {
            synchronized (SQLiteDatabase.class) {
                if (mInstance == null) {
                    mInstance = new SQLiteDatabase();
                }
            }
        }
        return mInstance;
    }

    public void beginTransaction() {
        if (sqlcipherDatabase != null) {
            sqlcipherDatabase.beginTransaction();
        }
    }

    /**
     * When a handle exists, this also discards the singleton, so the next getInstance returns a
     * fresh wrapper with no database open.
     */
    public void close() {
        if (sqlcipherDatabase != null) {
            sqlcipherDatabase.close();
            mInstance = null;
        }
    }

    /**
     * 关闭外部数据库
     */
    public void closeDb() {
        if (sqlcipherDatabase != null) {
            // The isOpen check avoids closing twice; the handle is nulled either way, so isOpen
            // reports false afterwards.
            if (isOpen()) {
                sqlcipherDatabase.close();
            }
            sqlcipherDatabase = null;
        }
    }

    /**
     * compileStatement
     *
     * @param sql
     */
    public Object compileStatement(String sql) {
        if (null != sqlcipherDatabase) {
            return sqlcipherDatabase.compileStatement(sql);
        }
        return null;
    }

    public void endTransaction() {
        if (sqlcipherDatabase != null) {
            sqlcipherDatabase.endTransaction();
        }
    }

    /**
     * 0 means the statement was run and -1 that no database was open; SQL errors come out as
     * exceptions from SQLCipher.
     */
    public int execSQL(String sql) {
        if (sqlcipherDatabase != null) {
            sqlcipherDatabase.execSQL(sql);
            return 0;
        }
        return -1;
    }

    /**
     * get path
     */
    public String getPath() {
        if (sqlcipherDatabase != null) {
            return sqlcipherDatabase.getPath();
        }
        return "";
    }

    public boolean isOpen() {
        if (sqlcipherDatabase != null) {
            return sqlcipherDatabase.isOpen();
        }
        return false;
    }

    /**
     * Open the database
     *
     * @param path
     */
    public void openExternalDB(String path, String password, net.sqlcipher.database.SQLiteDatabase.CursorFactory factory, int flags) {
        // Any exception while opening, such as a wrong password or a missing file, is swallowed
        // and leaves the handle null.
        try {
            sqlcipherDatabase = net.sqlcipher.database.SQLiteDatabase.openDatabase(path, password, factory, flags);
        } catch (Exception e) {
            sqlcipherDatabase = null;
        }
    }

    /**
     * Executes a SQL statement and retrieves the specified data.
     *
     * @param sql           SQL query
     * @param selectionArgs The set of conditional arguments
     * @return Returns a list of query data
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (sqlcipherDatabase != null) {
            return sqlcipherDatabase.rawQuery(sql, selectionArgs);
        }
        return null;
    }

    public void setTransactionSuccessful() {
        if (null != sqlcipherDatabase) {
            sqlcipherDatabase.setTransactionSuccessful();
        }
    }
}
