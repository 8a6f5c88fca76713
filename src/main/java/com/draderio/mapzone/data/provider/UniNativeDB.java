/*
 * Wraps a native database connection held as a long handle: it opens the connection from a path,
 * runs statements and queries, and copies one connection into another with a stepwise backup.
 * Every native call takes the stored handle, so the connection must be opened, or a handle
 * adopted, before use. It must not be used after close, which resets the handle to zero. Queries
 * return a UniNativeDBCursor around the native cursor handle, and failures are logged with the
 * connection's error message.
 */
package com.draderio.mapzone.data.provider;

import app.data.NativeHandle;
import app.util.Logger;
import data.DataManager;

public class UniNativeDB {
    private long nativeHandle;
    /**
     * Status that execSql treats as success; any other return code is logged together with the
     * native error text.
     */
    private int okCode = 0;

    private native void native_db_close(long nativeHandle);

    private native long native_db_open(String path);

    private native int native_db_execSQL(long nativeHandle, String SQL);

    private native long native_db_rawQuery(long nativeHandle, String SQL);

    private native String native_db_errorMsg(long nativeHandle);

    private native int native_db_backupFinish(long backupHandle);

    private native long native_db_backupInit(long dbHandleDest, String pDestDb, long dbHandleSrc, String pSrcDb);

    private native int native_db_backupStep(long backupHandle, int nPage);

    private native int native_db_setBusyTimeout(long nativeHandle, int milliSeconds);

    public UniNativeDB() {}

    public void close() {
        Logger.log("nativeHandle = " + nativeHandle);
        // Zeroing the handle after closing makes a repeated close a no-op.
        if (nativeHandle != 0) {
            native_db_close(nativeHandle);
            nativeHandle = 0;
        }
    }

    /**
     * Shifts each character in U+2170..U+217F down by 0x10, so U+2170 becomes U+2160 and U+217F
     * becomes U+216F; every other character is copied unchanged.
     */
    private String normalizeRomanNumerals(String sql) {
        // 将小写罗马数字转换为大写罗马数字
        char[] chars = sql.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            char c = chars[i];
            if (c >= 0x2170 && c <= 0x217F) {
                chars[i] -= 0x10;
            }
        }
        return new String(chars);
    }

    public int execSql(String sql) {
        Logger.log("执行SQL  : sql = " + sql + ";");
        int result = native_db_execSQL(nativeHandle, sql);
        if (result != okCode) {
            Logger.log("执行SQL 出错 : sql = " + sql + "; \n错误信息：\n" + native_db_errorMsg(nativeHandle));
        }
        return result;
    }

    /**
     * Opens the database at path and applies the shared busy timeout from
     * DataManager.timeoutMillis to the new handle.
     */
    public UniNativeDB(String path) {
        nativeHandle = native_db_open(path);
        setBusyTimeout(DataManager.timeoutMillis);
    }

    /**
     * Runs the query after the Roman numeral normalization. A zero native result is logged but
     * still wrapped, so the caller gets a cursor whose isClosed() is already true.
     */
    public UniNativeDBCursor rawQuery2(String sql) {
        sql = normalizeRomanNumerals(sql);
        long result = native_db_rawQuery(nativeHandle, sql);
        if (result == 0) {
            Logger.log("执行SQL 出错 : sql = " + sql + "; \n错误信息：\n" + native_db_errorMsg(nativeHandle));
        }
        return new UniNativeDBCursor(result);
    }

    /**
     * Same as rawQuery2 but sends the SQL text unchanged.
     */
    public UniNativeDBCursor rawQueryDirect(String sql) {
        Logger.log("sql语句: " + sql);
        long result = native_db_rawQuery(nativeHandle, sql);

        if (result == 0) {
            Logger.log("data保存:rawQuery(" + sql + ") 失败，错误信息： " + native_db_errorMsg(nativeHandle));
        }
        return new UniNativeDBCursor(result);
    }

    public int backupFinish(NativeHandle backupHandle) {
        return native_db_backupFinish(backupHandle.handle);
    }

    public int backupStep(NativeHandle handle, int nPage) {
        return native_db_backupStep(handle.handle, nPage);
    }


    /**
     * Passes the literal name "main" for both the destination and the source connection. The
     * returned handle is then driven by backupStep and released by backupFinish.
     */
    public NativeHandle backupInit(UniNativeDB dbHandleDest, String pDestDb,

                                   UniNativeDB dbHandleSrc, String pSrcDb) {
        return new NativeHandle(native_db_backupInit(dbHandleDest.nativeHandle, "main", dbHandleSrc.nativeHandle, "main"));
    }

    /**
     * Adopts an already opened native handle without setting a busy timeout; close() will close
     * that handle.
     */
    public UniNativeDB(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public int setBusyTimeout(int milliSeconds) {
        return native_db_setBusyTimeout(nativeHandle, milliSeconds);
    }

}
