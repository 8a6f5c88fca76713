/*
 * Stand-in for the maker's native engine: one SQLite connection (the "sqlite3 *" of its native
 * database calls), opened through android.database.sqlite, which runs SQLite for real under
 * Robolectric. It runs a script of several statements as sqlite3_exec does, keeps the last error
 * text, and copies one database into another for the backup calls.
 */
package nativeengine;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class Db {
    public static final int OK = 0, ERROR = 1, ROW = 100, DONE = 101;
    private static final Pattern TRIGGER = Pattern.compile("(?is)\\s*CREATE\\s+(TEMP\\s+|TEMPORARY\\s+)?TRIGGER\\b.*");

    public final String path;
    public SQLiteDatabase db;
    public String error = "";

    public Db(String path) {
        this.path = path;
        // A file that is not a database is left in place (the default handler would delete it).
        db = SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS,
                dbObj -> { });
    }

    /** Splits a script at the semicolons that end statements (not those in quotes or triggers). */
    static List<String> split(String sql) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        char quote = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            cur.append(c);
            if (quote != 0) {
                if (c == quote) quote = 0;
            } else if (c == '\'' || c == '"' || c == '`') {
                quote = c;
            } else if (c == '[') {
                quote = ']';
            } else if (c == '-' && i + 1 < sql.length() && sql.charAt(i + 1) == '-') {
                int end = sql.indexOf('\n', i);
                end = end < 0 ? sql.length() : end;
                cur.append(sql, i + 1, end);
                i = end - 1;
            } else if (c == ';') {
                String s = cur.toString();
                String body = s.substring(0, s.length() - 1).trim();
                if (TRIGGER.matcher(body).matches() && !body.toUpperCase().endsWith("END")) continue;
                if (!body.isEmpty()) out.add(body);
                cur.setLength(0);
            }
        }
        String rest = cur.toString().trim();
        if (!rest.isEmpty()) out.add(rest);
        return out;
    }

    /** Runs every statement of the script; stops at the first error, as sqlite3_exec does. */
    public int exec(String sql, Object... args) {
        try {
            for (String s : split(sql)) {
                try {
                    if (args.length > 0) db.execSQL(s, args);
                    else db.execSQL(s);
                } catch (RuntimeException e) {
                    // execSQL refuses statements that return rows (PRAGMA ..., SELECT ...).
                    if (e.getMessage() == null || !e.getMessage().contains("rawQuery")) throw e;
                    try (Cursor c = db.rawQuery(s, null)) {
                        c.getCount();
                    }
                }
            }
            error = "";
            return OK;
        } catch (RuntimeException e) {
            error = String.valueOf(e.getMessage());
            return ERROR;
        }
    }

    /** The rows of a query, or null (with the error kept) when it fails. */
    public Cursor query(String sql, String... args) {
        try {
            Cursor c = db.rawQuery(sql, args);
            c.getCount();
            error = "";
            return c;
        } catch (RuntimeException e) {
            error = String.valueOf(e.getMessage());
            return null;
        }
    }

    /** The first column of the first row, or null. */
    public String scalar(String sql, String... args) {
        Cursor c = query(sql, args);
        if (c == null) return null;
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void close() {
        if (db != null && db.isOpen()) db.close();
    }

    public static String quote(String name) {
        return "[" + name.replace("]", "]]") + "]";
    }

    /**
     * Copies every table, index, view and trigger of src over those of the same name in dest:
     * the whole of what sqlite3_backup_step does in one step.
     */
    public static int copy(Db dest, Db src) {
        if (dest == null || src == null) return ERROR;
        List<String[]> objects = new ArrayList<>();
        try (Cursor c = src.db.rawQuery("SELECT type, name, sql FROM sqlite_master WHERE sql IS NOT NULL"
                + " AND name NOT LIKE 'sqlite_%' ORDER BY CASE type WHEN 'table' THEN 0 ELSE 1 END", null)) {
            while (c.moveToNext()) objects.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        } catch (RuntimeException e) {
            dest.error = String.valueOf(e.getMessage());
            return ERROR;
        }
        List<String[]> old = new ArrayList<>();
        try (Cursor c = dest.db.rawQuery("SELECT type, name FROM sqlite_master WHERE name NOT LIKE 'sqlite_%'"
                + " AND type IN ('table', 'view')", null)) {
            while (c.moveToNext()) old.add(new String[]{c.getString(0), c.getString(1)});
        }
        try {
            dest.db.execSQL("ATTACH DATABASE ? AS backup_src", new Object[]{src.path});
        } catch (RuntimeException e) {
            dest.error = String.valueOf(e.getMessage());
            return ERROR;
        }
        dest.db.beginTransaction();
        try {
            for (String[] o : old) dest.db.execSQL("DROP " + o[0].toUpperCase() + " IF EXISTS main." + quote(o[1]));
            for (String[] o : objects) {
                dest.db.execSQL(o[2]);
                if ("table".equals(o[0])) {
                    dest.db.execSQL("INSERT INTO main." + quote(o[1]) + " SELECT * FROM backup_src." + quote(o[1]));
                }
            }
            dest.db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            dest.error = String.valueOf(e.getMessage());
            return ERROR;
        } finally {
            dest.db.endTransaction();
            try {
                dest.db.execSQL("DETACH DATABASE backup_src");
            } catch (RuntimeException ignored) {
                // not attached
            }
        }
        return DONE;
    }
}
