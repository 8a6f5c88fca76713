/*
 * Runs a .zdb database file through the spatial database manager unless its check reports 1.
 * isEncrypted exposes the same check as a boolean and counts any exception as false.
 */
package app.paths;

import android.os.Environment;

import com.lorvetec.api.spatialdatabase.mzSqliteDbDecryptManager;

import java.io.File;

public class DatabaseDecryptor {
    // Converts the database into a copy, archives the original under savedata as .config and moves the copy into place
    public static void decryptDatabase(String databasePath) {
        // Any exception from the check also leaves every file untouched.
        try {
            if (mzSqliteDbDecryptManager.isEncryptSqliteDb(databasePath) == 1) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        File sourceDb = new File(databasePath);
        File cloneDb = new File(sourceDb.getParent(), "copy-" + sourceDb.getName());
        // Removes any file already at the copy path before the manager writes there.
        if (cloneDb.exists()) {
            cloneDb.delete();
        }
        mzSqliteDbDecryptManager.encryptSqliteDb(sourceDb.getAbsolutePath(), cloneDb.getAbsolutePath());
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "savedata");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The original must give up its name first: /x/LDT.zdb moves to savedata/LDT.config, and
        // then copy-LDT.zdb becomes /x/LDT.zdb.
        sourceDb.renameTo(new File(directory.getAbsolutePath() + "/" + sourceDb.getName().replace(".zdb", ".config")));
        cloneDb.renameTo(new File(cloneDb.getParent() + "/" + sourceDb.getName()));
    }

    public static boolean isEncrypted(String databasePath) {
        try {
            if (mzSqliteDbDecryptManager.isEncryptSqliteDb(databasePath) == 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
