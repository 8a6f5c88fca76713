/*
 * Stand-in for the Java side of SQLCipher's net.sqlcipher.database.SQLiteDatabase, whose native
 * library loads on Android only. It hands every call on to android.database.sqlite.SQLiteDatabase
 * (which runs under Robolectric), so plain SQLite files open and work as usual. There is no cipher
 * here: a file that is encrypted is not a SQLite file to it, and opening one fails with an
 * SQLiteException, as SQLCipher does for a wrong key. SQLCipher's SQL function
 * sqlcipher_export(target[, source]), run as "SELECT sqlcipher_export(...)", copies a database's
 * schema and rows into an attached one, here without a cipher.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SQLiteDatabase {

    /** Builds the cursors of rawQuery; SQLite's own cursor is used when none is given. */
    public interface CursorFactory extends android.database.sqlite.SQLiteDatabase.CursorFactory {
    }

    private static final byte[] SQLITE_HEADER = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);
    private static final Pattern EXPORT = Pattern.compile(
            "(?is)\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'([^']+)'\\s*(?:,\\s*'([^']+)'\\s*)?\\)\\s*;?\\s*");
    private static final Pattern CREATE = Pattern.compile(
            "(?is)(\\s*CREATE\\s+(?:UNIQUE\\s+|VIRTUAL\\s+)?(?:TABLE|INDEX|VIEW|TRIGGER)\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?)(.*)");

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
        Matcher export = EXPORT.matcher(sql);
        if (export.matches()) {
            export(export.group(1), export.group(2) == null ? "main" : export.group(2));
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * sqlcipher_export: the tables of the source database and their rows, then its indexes,
     * views and triggers (so that no trigger fires on the copied rows), its AUTOINCREMENT
     * counters and its user_version, into the attached target database.
     */
    private void export(String target, String source) {
        String to = quote(target) + ".", from = quote(source) + ".";
        List<String[]> objects = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT type, name, sql FROM " + from + "sqlite_master WHERE sql IS NOT NULL"
                + " AND name NOT LIKE 'sqlite_%' ORDER BY CASE type WHEN 'table' THEN 0 ELSE 1 END", null)) {
            while (c.moveToNext()) objects.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        }
        db.beginTransaction();
        try {
            for (String[] o : objects) {
                if (!"table".equals(o[0])) continue;
                Matcher create = CREATE.matcher(o[2]);
                if (!create.matches()) continue;
                db.execSQL(create.group(1) + to + create.group(2));
                if (!create.group(1).toUpperCase().contains("VIRTUAL")) {
                    db.execSQL("INSERT INTO " + to + quote(o[1]) + " SELECT * FROM " + from + quote(o[1]));
                }
            }
            for (String[] o : objects) {
                Matcher create = CREATE.matcher(o[2]);
                if (!"table".equals(o[0]) && create.matches()) db.execSQL(create.group(1) + to + create.group(2));
            }
            try (Cursor c = db.rawQuery("SELECT count(*) FROM " + from + "sqlite_master WHERE name = 'sqlite_sequence'", null)) {
                if (c.moveToFirst() && c.getInt(0) > 0) {
                    db.execSQL("DELETE FROM " + to + "sqlite_sequence");
                    db.execSQL("INSERT INTO " + to + "sqlite_sequence SELECT * FROM " + from + "sqlite_sequence");
                }
            }
            try (Cursor c = db.rawQuery("PRAGMA " + from + "user_version", null)) {
                if (c.moveToFirst()) db.execSQL("PRAGMA " + to + "user_version = " + c.getLong(0));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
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
