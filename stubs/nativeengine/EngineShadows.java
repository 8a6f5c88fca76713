/*
 * Stand-in for the maker's native engine: its loading, environment, run log, decryption, licence
 * and replica natives, as Robolectric shadows. There is no native library to load (the engine is
 * these shadows). The licence engine knows no valid key: every module check refuses and no module
 * is registered. It has no cipher either, so it decrypts nothing.
 */
package nativeengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** The tables whose rows were handed to an attached transfer file, with their state. */
    static final class Replica {
        final Map<String, Integer> tables = new LinkedHashMap<>();
    }

    /** Edit state of each table per client database (1: edited since the last transfer). */
    static final Map<String, Map<String, Integer>> tableStates = new HashMap<>();

    static Map<String, Integer> states(ReplicaConnection c) {
        return tableStates.computeIfAbsent(new File(c.db.path).getAbsolutePath(), k -> new HashMap<>());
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

        @Implementation
        protected int IMZMCDBDataManager_DeleteAllTableMtableStateSimplify(long handle, long connection, int state) {
            ReplicaConnection c = Handles.get(connection);
            if (Handles.get(handle) == null || c == null || c.db == null) return 0;
            Map<String, Integer> states = states(c);
            states.clear();
            for (String t : userTables(c.db)) states.put(t.toUpperCase(), state == 1 ? 0 : state);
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

        /**
         * Copies the rows of the table into the attached transfer file and returns the table's
         * edit state (-1 when the table cannot be read).
         */
        @Implementation
        protected short IMZMCDBDataManager_GetOneTableCurrentClientUInfoSimplify(long handle, long connection, String tableName,
                String toTableName, long replica) {
            ReplicaConnection c = Handles.get(connection);
            Replica r = Handles.get(replica);
            if (c == null || c.db == null || r == null || tableName == null) return -1;
            String target = Db.quote(toTableName) + "." + Db.quote(tableName);
            int ok = run(handle, connection, "CREATE TABLE IF NOT EXISTS " + target + " AS SELECT * FROM main." + Db.quote(tableName) + " WHERE 0");
            if (ok == 1) ok = run(handle, connection, "INSERT INTO " + target + " SELECT * FROM main." + Db.quote(tableName));
            if (ok != 1) return -1;
            int state = states(c).getOrDefault(tableName.toUpperCase(), 0);
            r.tables.put(tableName, state);
            return (short) state;
        }

        /** The tables handed on in the replica count as transferred: their edit state clears. */
        @Implementation
        protected int IMZMCDBDataManager_UpDateDBToMCClientDBSimplify(long handle, long connection, long replica) {
            ReplicaConnection c = Handles.get(connection);
            Replica r = Handles.get(replica);
            if (Handles.get(handle) == null || c == null || c.db == null || r == null) return 0;
            for (String t : r.tables.keySet()) states(c).put(t.toUpperCase(), 0);
            return 1;
        }

        @Implementation
        protected int IMZMCDBDataManager_RollbackTransaction(long handle, long connection) {
            return run(handle, connection, "ROLLBACK");
        }

        @Implementation
        protected int IMZMCDBDataManager_UpDateAllTableMtableStateToEditSimplify(long handle, long connection) {
            ReplicaConnection c = Handles.get(connection);
            if (Handles.get(handle) == null || c == null || c.db == null) return 0;
            for (String t : userTables(c.db)) states(c).put(t.toUpperCase(), 1);
            return 1;
        }

        @Implementation
        protected int IMZMCDBDataManager_UpDateOneTableMtableStateToEditSimplify(long handle, long connection, String tableName) {
            ReplicaConnection c = Handles.get(connection);
            if (Handles.get(handle) == null || c == null || c.db == null || tableName == null) return 0;
            states(c).put(tableName.toUpperCase(), 1);
            return 1;
        }

        @Implementation
        protected void IMZMCDBDataManager_Destory(long handle) {
            Handles.free(handle);
        }
    }
}
