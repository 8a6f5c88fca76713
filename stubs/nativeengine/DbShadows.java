/*
 * Stand-in for the maker's native engine: the natives of the raw database connection
 * (com.draderio.mapzone.data.provider.UniNativeDB, UniNativeDBCursor) and of the zdb encryption
 * helper, as Robolectric shadows. A connection is a Db; its result codes are SQLite's (0 ok,
 * 1 error, 100 a row, 101 done).
 */
package nativeengine;

import android.database.Cursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class DbShadows {
    private DbShadows() {
    }

    @Implements(className = "com.draderio.mapzone.data.provider.UniNativeDB")
    public static class ShadowUniNativeDB {
        private static final class Backup {
            final Db dest, src;

            Backup(Db dest, Db src) {
                this.dest = dest;
                this.src = src;
            }
        }

        @Implementation
        protected void native_db_close(long nativeHandle) {
            Db db = SpatialDbShadows.db(nativeHandle);
            if (db != null) db.close();
            if (Handles.get(nativeHandle) == db) Handles.free(nativeHandle);
        }

        @Implementation
        protected long native_db_open(String path) {
            try {
                return Handles.of(new Db(path));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        @Implementation
        protected int native_db_execSQL(long nativeHandle, String sql) {
            Db db = SpatialDbShadows.db(nativeHandle);
            return db == null ? Db.ERROR : db.exec(sql);
        }

        @Implementation
        protected long native_db_rawQuery(long nativeHandle, String sql) {
            Db db = SpatialDbShadows.db(nativeHandle);
            Cursor c = db == null ? null : db.query(sql);
            return c == null ? 0 : Handles.of(c);
        }

        @Implementation
        protected String native_db_errorMsg(long nativeHandle) {
            Db db = SpatialDbShadows.db(nativeHandle);
            return db == null ? "not an open database" : db.error;
        }

        @Implementation
        protected int native_db_backupFinish(long backupHandle) {
            Backup b = Handles.get(backupHandle);
            Handles.free(backupHandle);
            return b == null ? Db.ERROR : Db.OK;
        }

        @Implementation
        protected long native_db_backupInit(long dbHandleDest, String destDb, long dbHandleSrc, String srcDb) {
            Db dest = SpatialDbShadows.db(dbHandleDest), src = SpatialDbShadows.db(dbHandleSrc);
            return dest == null || src == null ? 0 : Handles.of(new Backup(dest, src));
        }

        /** Copies everything in the first step, whatever the page count, and reports done. */
        @Implementation
        protected int native_db_backupStep(long backupHandle, int nPage) {
            Backup b = Handles.get(backupHandle);
            return b == null ? Db.ERROR : Db.copy(b.dest, b.src);
        }

        @Implementation
        protected int native_db_setBusyTimeout(long nativeHandle, int milliSeconds) {
            Db db = SpatialDbShadows.db(nativeHandle);
            return db == null ? Db.ERROR : db.exec("PRAGMA busy_timeout = " + milliSeconds);
        }
    }

    @Implements(className = "com.draderio.mapzone.data.provider.UniNativeDBCursor")
    public static class ShadowUniNativeDBCursor {
        @Implementation
        protected int native_cursor_getColumnCount(long cursor) {
            Cursor c = Handles.get(cursor);
            return c == null ? 0 : c.getColumnCount();
        }

        @Implementation
        protected void native_cursor_close(long cursor) {
            Cursor c = Handles.get(cursor);
            if (c != null) c.close();
            Handles.free(cursor);
        }

        @Implementation
        protected int native_cursor_moveToNext(long cursor) {
            Cursor c = Handles.get(cursor);
            return c != null && c.moveToNext() ? Db.ROW : Db.DONE;
        }

        @Implementation
        protected String native_cursor_getColumnName(long cursor, int columnID) {
            Cursor c = Handles.get(cursor);
            return c == null ? null : c.getColumnName(columnID);
        }

        /** A column as SQLite's text of it: null stays null, a real keeps its full precision. */
        @Implementation
        protected String native_cursor_getValue(long cursor, int columnID) {
            Cursor c = Handles.get(cursor);
            if (c == null || columnID < 0 || columnID >= c.getColumnCount()) return null;
            switch (c.getType(columnID)) {
                case Cursor.FIELD_TYPE_NULL:
                    return null;
                case Cursor.FIELD_TYPE_FLOAT:
                    return Double.toString(c.getDouble(columnID));
                case Cursor.FIELD_TYPE_BLOB:
                    return new String(c.getBlob(columnID), StandardCharsets.UTF_8);
                default:
                    return c.getString(columnID);
            }
        }
    }

    /**
     * The zdb files of this stand-in are plain SQLite files: it has no cipher of its own, so its
     * "encrypted" copy (its callers pass the target path second) is a plain copy and there is no
     * password; a file counts as encrypted when it does not start with SQLite's header.
     */
    @Implements(className = "com.lorvetec.api.spatialdatabase.mzSqliteDbDecryptManager")
    public static class ShadowMzSqliteDbDecryptManager {
        private static int systemId;

        @Implementation
        protected static int mzSqliteDbDecryptManager_EncryptSqliteDb(String filePath, String password) {
            try {
                java.nio.file.Files.copy(java.nio.file.Paths.get(filePath), java.nio.file.Paths.get(password),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return 1;
            } catch (IOException | RuntimeException e) {
                return 0;
            }
        }

        @Implementation
        protected static String mzSqliteDbDecryptManager_GetPassword() {
            return "";
        }

        @Implementation
        protected static int mzSqliteDbDecryptManager_IsEncryptSqliteDb(String filePath) {
            byte[] head = new byte[16];
            try (InputStream in = new FileInputStream(filePath)) {
                if (in.read(head) < 16) return 0;
            } catch (IOException e) {
                return 0;
            }
            return new String(head, StandardCharsets.ISO_8859_1).startsWith("SQLite format 3") ? 0 : 1;
        }

        @Implementation
        protected static void mzSqliteDbDecryptManager_SetSystemID(int nSystemID) {
            systemId = nSystemID;
        }
    }
}
