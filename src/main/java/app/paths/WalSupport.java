/*
 * Locates a project's .zdb database file and flushes SQLite write-ahead logs. Phone projects map
 * to the user app directory of type 0, while other folders are scanned for .zdb files.
 * checkpointIfWal first queries the journal mode and runs a checkpoint only for WAL databases.
 */
package app.paths;

import app.util.AppInfo;
import app.util.AppSettings;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.draderio.mapzone.data.provider.UniNativeDB;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;

import java.io.File;
import java.io.FilenameFilter;

public class WalSupport {
    public static String resolveStoragePath(String location) {
        return AppInfo.isPhoneProject(location) ? AppSettings.getInstance().getUserAppDirByType(0) : location;
    }

    /**
     * Returns null when the folder holds no .zdb file or cannot be listed.
     */
    public static String findDatabaseFile(File folder) {
        if (AppInfo.isPhoneProject(folder.getAbsolutePath())) {
            return AppSettings.getInstance().getUserAppDirByType(0) + "/LDT.zdb";
        }
        String candidate = null;
        String[] files = folder.list(new FilenameFilter() {
            @Override
            public boolean accept(File folder, String filename) {
                return filename.toLowerCase().endsWith(".zdb");
            }
        });
        if (files != null && files.length > 0) {
            // A single match wins outright. File.list guarantees no order, so when there are
            // several matches the first one is only a fallback.
            candidate = folder.getAbsolutePath() + File.separator + files[0];
            if (files.length > 1) {
                // Prefer the database named after its folder
                String expected = folder.getName() + ".zdb";
                int i = 0;
                int length = files.length;
                while (i < length) {
                    String file = files[i];
                    if (file.equalsIgnoreCase(expected)) {
                        return folder.getAbsolutePath() + File.separator + file;
                    }
                    i++;
                }
            }
        }
        return candidate;
    }

    public static String findDatabasePath(String rootPath) {
        // A null or empty root path returns null rather than listing a File built from it.
        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }
        return findDatabaseFile(new File(rootPath));
    }

    private static boolean isWalMode(UniNativeDB db) {
        // Reports WAL when the cursor is already closed or returns no row, so the checkpoint is
        // still attempted in those cases.
        boolean isWal = true;
        UniNativeDBCursor cursor = db.rawQueryDirect("PRAGMA JOURNAL_MODE;");
        if (!cursor.isClosed()) {
            if (cursor.moveToNext()) {
                isWal = cursor.getValue(0).equalsIgnoreCase("wal");
            }
            cursor.close();
        }
        return isWal;
    }

    public static boolean checkpointIfWal(UniNativeDB db) {
        if (!isWalMode(db)) {
            return false;
        }
        db.execSql("PRAGMA wal_checkpoint;");
        return true;
    }

    private static boolean canUseWal(SQLiteDatabase db) {
        return true;
    }

    public static boolean supportsWal(SQLiteDatabase db) {
        return canUseWal(db);
    }
}
