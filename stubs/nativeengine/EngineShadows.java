/*
 * Stand-in for the maker's native engine: its loading, environment, run log, decryption, licence
 * and replica natives, as Robolectric shadows. There is no native library to load (the engine is
 * these shadows). The licence engine knows no valid key: every module check refuses and no module
 * is registered. It has no cipher either, so it decrypts nothing. A client database logs its
 * changes in a side table per table (track), which the replica natives hand on to a transfer file.
 */
package nativeengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EngineShadows {
    private EngineShadows() {
    }

    @Implements(className = "nativelibs.NativeLibraries")
    public static class ShadowNativeLibraries {
        @Implementation
        protected static void loadLibraries() {
        }
    }

    @Implements(className = "com.lorvetec.api.foundation.mzEnviroment")
    public static class ShadowMzEnviroment {
        static String dataBackupPath, spatialReferenceConfigFile;

        @Implementation
        protected String mzEnviroment_GetVersion() {
            return "nativeengine stand-in 1.0";
        }

        @Implementation
        protected void mzEnviroment_SetDataBackupPath(String path) {
            dataBackupPath = path;
        }

        @Implementation
        protected void mzEnviroment_SetSpatialReferenceConfigFilePath(String filePath) {
            spatialReferenceConfigFile = filePath;
        }
    }

    /** The licence engine: it accepts no register code, so it refuses every module. */
    @Implements(className = "com.lorvetec.api.superauthority.mzDradavoAuth")
    public static class ShadowMzDradavoAuth {
        static String deviceId;

        @Implementation
        protected static int mzDradavoAuth_FSCheckModuleValid(int moduleId, int subModuleId, String registerCode) {
            return 0;
        }

        @Implementation
        protected static long mzDradavoAuth_FSGetModuleByIndex(int index) {
            return 0;
        }

        @Implementation
        protected static int mzDradavoAuth_FSGetModuleCount() {
            return 0;
        }

        /**
         * Given the licence folder, init leaves the device's id file UUID_<id>.uid there (the id is
         * its text), making the folder when it is missing.
         */
        @Implementation
        protected static void mzDradavoAuth_FSInit(String registerCode) {
            File dir = new File(registerCode == null ? "" : registerCode);
            if (deviceId == null || !dir.isAbsolute() || !dir.isDirectory() && !dir.mkdirs()) return;
            try (FileWriter w = new FileWriter(new File(dir, "UUID_" + deviceId + ".uid"))) {
                w.write(deviceId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Implementation
        protected static void mzDradavoAuth_FSSetDeviceID(String id) {
            deviceId = id;
        }
    }

    @Implements(className = "com.lorvetec.api.foundation.mzRunLog")
    public static class ShadowMzRunLog {
        static String logFile;

        @Implementation
        protected static void mzRunLog_SetLogFile(String filePath) {
            logFile = filePath;
        }

        @Implementation
        protected static void mzRunLog_LogError(String message) {
            if (logFile == null) return;
            try (FileWriter w = new FileWriter(logFile, true)) {
                w.write(new java.util.Date() + " ERROR " + message + "\n");
            } catch (IOException ignored) {
                // the log is best effort, as a native logger's is
            }
        }
    }

    @Implements(className = "com.lorvetec.api.foundation.mzEncryptUtil")
    public static class ShadowMzEncryptUtil {
        /** The maker's cipher is not known here: nothing can be decrypted. */
        @Implementation
        protected static byte[] mzEncryptUtil_Decrypt(byte[] buffer, int length, int validDate) {
            return null;
        }
    }

    /** A replica connection: the client database that a transfer reads and marks. */
    static final class ReplicaConnection {
        Db db;
    }

    static final class DataManager {
        String error = "";
    }

    /** A replica: what a transfer gathers; the change tables themselves go into the attached file. */
    static final class Replica {
    }

    static List<String> userTables(Db db) {
        List<String> tables = new ArrayList<>();
        android.database.Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND upper(name) NOT LIKE 'FL_SYS_%'");
        if (c == null) return tables;
        while (c.moveToNext()) tables.add(c.getString(0));
        c.close();
        return tables;
    }

    /** The tables keyed by an MZGUID column, whose changes a client database logs (the logs left out). */
    static List<String> keyedTables(Db db) {
        List<String> tables = new ArrayList<>();
        for (String t : userTables(db)) {
            if (t.toUpperCase().endsWith("_M")) continue;
            if ("1".equals(db.scalar("SELECT count(*) FROM pragma_table_info(?) WHERE upper(name) = 'MZGUID'", t))) tables.add(t);
        }
        return tables;
    }

    /** The change logs that exist: the keyed tables with their log. */
    static List<String> loggedTables(Db db) {
        List<String> tables = new ArrayList<>();
        for (String t : keyedTables(db)) {
            if (!"0".equals(db.scalar("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", t + "_M"))) tables.add(t);
        }
        return tables;
    }

    /**
     * Makes a database a client one, as the engine does when it opens a data source, makes a
     * dataset in it, or turns downloaded data into a client database: each table keyed by MZGUID
     * gets its change log <table>_M (mzguid, ModifyType 1 added, 2 modified, 3 deleted,
     * RecordState 0 waiting, 1 handed on in a transfer file), which triggers fill on every insert,
     * update and delete, whoever writes (a row inserted without its MZGUID gets a new one); and
     * the database gets FS_SYN_COPYBACKTABLES, the list of the tables that a transfer copies whole
     * (empty here).
     */
    static void track(Db db) {
        db.exec("CREATE TABLE IF NOT EXISTS FS_SYN_COPYBACKTABLES (C_TABLENAME VARCHAR(50))");
        for (String t : keyedTables(db)) {
            String table = Db.quote(t), log = Db.quote(t + "_M");
            db.exec("CREATE TABLE IF NOT EXISTS " + log + " (mzguid VARCHAR(50) PRIMARY KEY, ModifyType INTEGER, RecordState INTEGER);"
                    + "CREATE TRIGGER IF NOT EXISTS " + Db.quote(t + "_M_GUID") + " AFTER INSERT ON " + table
                    + " WHEN NEW.MZGUID IS NULL BEGIN UPDATE " + table + " SET MZGUID = (SELECT substr(h, 1, 8) || '-' ||"
                    + " substr(h, 9, 4) || '-' || substr(h, 13, 4) || '-' || substr(h, 17, 4) || '-' || substr(h, 21)"
                    + " FROM (SELECT lower(hex(randomblob(16))) AS h)) WHERE rowid = NEW.rowid; END;"
                    + "CREATE TRIGGER IF NOT EXISTS " + Db.quote(t + "_M_INSERT") + " AFTER INSERT ON " + table
                    + " WHEN NEW.MZGUID IS NOT NULL BEGIN INSERT OR REPLACE INTO " + log + " VALUES (NEW.MZGUID, 1, 0); END;"
                    + "CREATE TRIGGER IF NOT EXISTS " + Db.quote(t + "_M_UPDATE") + " AFTER UPDATE ON " + table
                    + " WHEN NEW.MZGUID IS NOT NULL BEGIN INSERT OR REPLACE INTO " + log + " VALUES (NEW.MZGUID,"
                    + " CASE WHEN OLD.MZGUID IS NULL OR OLD.MZGUID <> NEW.MZGUID"
                    + " OR (SELECT ModifyType FROM " + log + " WHERE mzguid = NEW.MZGUID) = 1 THEN 1 ELSE 2 END, 0); END;"
                    + "CREATE TRIGGER IF NOT EXISTS " + Db.quote(t + "_M_DELETE") + " AFTER DELETE ON " + table
                    + " WHEN OLD.MZGUID IS NOT NULL BEGIN INSERT OR REPLACE INTO " + log + " VALUES (OLD.MZGUID, 3, 0); END;");
        }
    }

    @Implements(className = "com.lorvetec.api.replica.mzReplicaFactory")
    public static class ShadowMzReplicaFactory {
        @Implementation
        protected static long mzReplicaFactory_CreateDataManager() {
            return Handles.of(new DataManager());
        }

        @Implementation
        protected static long mzReplicaFactory_CreateReplica() {
            return Handles.of(new Replica());
        }
    }

    @Implements(className = "com.lorvetec.api.replica.mzReplicaConnection")
    public static class ShadowMzReplicaConnection {
        @Implementation
        protected int mzReplicaConnection_Close(long handle) {
            ReplicaConnection c = Handles.get(handle);
            if (c == null || c.db == null) return 0;
            c.db.close();
            return 1;
        }

        /** Opens the client database named by server (an existing file); the type is not used. */
        @Implementation
        protected int mzReplicaConnection_ConnectEx(long handle, String server, long type) {
            ReplicaConnection c = Handles.get(handle);
            if (c == null || server == null || !new File(server).isFile()) return 0;
            try {
                c.db = new Db(server);
                return 1;
            } catch (RuntimeException e) {
                return 0;
            }
        }

        @Implementation
        protected long mzReplicaConnection_Create() {
            return Handles.of(new ReplicaConnection());
        }

        @Implementation
        protected void mzReplicaConnection_Delete(long handle) {
            Handles.free(handle);
        }
    }

    @Implements(className = "com.lorvetec.api.replica.mzMCDBDataManager")
    public static class ShadowMzMCDBDataManager {
        private int run(long handle, long connection, String sql, Object... args) {
            DataManager m = Handles.get(handle);
            ReplicaConnection c = Handles.get(connection);
            if (m == null || c == null || c.db == null) return 0;
            int r = c.db.exec(sql, args);
            m.error = c.db.error;
            return r == Db.OK ? 1 : 0;
        }

        /** Attaches the transfer file (its path comes as the table name) under the given alias. */
        @Implementation
        protected int IMZMCDBDataManager_AttachTables(long handle, long connection, String tableName, String toTableName) {
            return run(handle, connection, "ATTACH DATABASE ? AS " + Db.quote(toTableName), tableName);
        }

        /** Drops the log entries in the given state (1: those handed on), in every change log. */
        @Implementation
        protected int IMZMCDBDataManager_DeleteAllTableMtableStateSimplify(long handle, long connection, int state) {
            ReplicaConnection c = Handles.get(connection);
            if (Handles.get(handle) == null || c == null || c.db == null) return 0;
            for (String t : loggedTables(c.db)) {
                if (run(handle, connection, "DELETE FROM " + Db.quote(t + "_M") + " WHERE RecordState = ?", state) != 1) return 0;
            }
            return 1;
        }

        @Implementation
        protected int IMZMCDBDataManager_DetachTables(long handle, long connection, String tableName) {
            return run(handle, connection, "DETACH DATABASE " + Db.quote(tableName));
        }

        @Implementation
        protected int IMZMCDBDataManager_BeginTransaction(long handle, long connection) {
            return run(handle, connection, "BEGIN");
        }

        @Implementation
        protected int IMZMCDBDataManager_CommitTransaction(long handle, long connection) {
            return run(handle, connection, "COMMIT");
        }

        @Implementation
        protected String IMZMCDBDataManager_GetLastError(long handle) {
            DataManager m = Handles.get(handle);
            return m == null ? "" : m.error;
        }

        /** The main table's columns with their declared types less any length (VARCHAR(50) is VARCHAR). */
        private static String columns(Db db, String table) {
            StringBuilder out = new StringBuilder();
            android.database.Cursor c = db.query("SELECT name, type FROM pragma_table_info(?, 'main')", table);
            while (c != null && c.moveToNext()) {
                out.append(out.length() == 0 ? " (" : ", ").append(Db.quote(c.getString(0))).append(' ').append(c.getString(1).replaceAll("\\(.*", ""));
            }
            if (c != null) c.close();
            return out.append(')').toString();
        }

        /**
         * Writes the table's waiting changes into the attached transfer file, as <table>_A (the
         * added rows), <table>_U (the modified rows) and <table>_D (the MZGUID of the deleted
         * rows), all with the table's columns and their declared types, and marks them handed on
         * (RecordState 1); a vector dataset's row of FL_SYS_GEODATASET goes with them into the
         * file's FL_SYS_GEODATASET.
         * Returns the number of changes (-1 when the table cannot be read); a table without
         * changes gets no change tables.
         */
        @Implementation
        protected short IMZMCDBDataManager_GetOneTableCurrentClientUInfoSimplify(long handle, long connection, String tableName,
                String toTableName, long replica) {
            ReplicaConnection c = Handles.get(connection);
            if (c == null || c.db == null || Handles.get(replica) == null || tableName == null) return -1;
            if (!loggedTables(c.db).contains(tableName)) return 0;
            String table = "main." + Db.quote(tableName), log = "main." + Db.quote(tableName + "_M");
            String waiting = c.db.scalar("SELECT count(*) FROM " + log + " WHERE RecordState = 0");
            if (waiting == null) return -1;
            if ("0".equals(waiting)) return 0;
            String[][] kinds = {{"_A", "1"}, {"_U", "2"}};
            String columns = columns(c.db, tableName);
            for (String[] k : kinds) {
                String target = Db.quote(toTableName) + "." + Db.quote(tableName + k[0]);
                if (run(handle, connection, "CREATE TABLE IF NOT EXISTS " + target + columns) != 1
                        || run(handle, connection, "INSERT INTO " + target + " SELECT * FROM " + table + " WHERE MZGUID IN"
                        + " (SELECT mzguid FROM " + log + " WHERE RecordState = 0 AND ModifyType = " + k[1] + ")") != 1) return -1;
            }
            String deleted = Db.quote(toTableName) + "." + Db.quote(tableName + "_D");
            if (run(handle, connection, "CREATE TABLE IF NOT EXISTS " + deleted + columns) != 1
                    || run(handle, connection, "INSERT INTO " + deleted + " (MZGUID) SELECT mzguid FROM " + log
                    + " WHERE RecordState = 0 AND ModifyType = 3") != 1
                    || run(handle, connection, "UPDATE " + log + " SET RecordState = 1 WHERE RecordState = 0") != 1) return -1;
            String meta = Db.quote(toTableName) + ".FL_SYS_GEODATASET";
            if (run(handle, connection, "CREATE TABLE IF NOT EXISTS " + meta + columns(c.db, "FL_SYS_GEODATASET")) != 1
                    || run(handle, connection, "INSERT INTO " + meta + " SELECT * FROM main.FL_SYS_GEODATASET WHERE S_TABLE_NAME = ?"
                    + " AND L_TYPE <> '' AND S_TABLE_NAME NOT IN (SELECT S_TABLE_NAME FROM " + meta + ")", tableName) != 1) return -1;
            return (short) Integer.parseInt(waiting);
        }

        /** Turns the database into a client one: its change logs (see track). */
        @Implementation
        protected int IMZMCDBDataManager_UpDateDBToMCClientDBSimplify(long handle, long connection, long replica) {
            ReplicaConnection c = Handles.get(connection);
            if (Handles.get(handle) == null || c == null || c.db == null || Handles.get(replica) == null) return 0;
            track(c.db);
            return 1;
        }

        @Implementation
        protected int IMZMCDBDataManager_RollbackTransaction(long handle, long connection) {
            return run(handle, connection, "ROLLBACK");
        }

        /** Every log entry waits again (RecordState 0), as after a transfer that failed. */
        @Implementation
        protected int IMZMCDBDataManager_UpDateAllTableMtableStateToEditSimplify(long handle, long connection) {
            ReplicaConnection c = Handles.get(connection);
            if (Handles.get(handle) == null || c == null || c.db == null) return 0;
            for (String t : loggedTables(c.db)) {
                if (run(handle, connection, "UPDATE " + Db.quote(t + "_M") + " SET RecordState = 0") != 1) return 0;
            }
            return 1;
        }

        @Implementation
        protected int IMZMCDBDataManager_UpDateOneTableMtableStateToEditSimplify(long handle, long connection, String tableName) {
            if (tableName == null) return 0;
            return run(handle, connection, "UPDATE " + Db.quote(tableName + "_M") + " SET RecordState = 0");
        }

        @Implementation
        protected void IMZMCDBDataManager_Destory(long handle) {
            Handles.free(handle);
        }
    }
}
