/*
 * Stand-in for the Java side of SQLCipher's net.sqlcipher.database.SQLiteDatabase, whose native
 * library loads on Android only. It hands every call on to android.database.sqlite.SQLiteDatabase
 * (which runs under Robolectric), so plain SQLite files open and work as usual. There is no cipher
 * here: a file that is encrypted is not a SQLite file to it, and opening one fails with an
 * SQLiteException, as SQLCipher does for a wrong key.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class SQLiteDatabase {

    /** Builds the cursors of rawQuery; SQLite's own cursor is used when none is given. */
    public interface CursorFactory extends android.database.sqlite.SQLiteDatabase.CursorFactory {
    }

    private static final byte[] SQLITE_HEADER = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native libraries here; SQLite is already there. */
    public static void loadLibs(Context context) {
    }

    /**
     * Opens the file with the given flags (the same values as android.database.sqlite's). A file
     * that exists and is not plain SQLite can only be an encrypted one, which needs the cipher.
     */
    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        File file = new File(path);
        if (file.length() > 0 && !isPlainSqlite(file)) {
            throw new SQLiteException("file is encrypted or is not a database: " + path);
        }
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
    }

    private static boolean isPlainSqlite(File file) {
        byte[] head = new byte[SQLITE_HEADER.length];
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read(head) == head.length && Arrays.equals(head, SQLITE_HEADER);
        } catch (IOException e) {
            return false;
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public String getPath() {
        return db.getPath();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
