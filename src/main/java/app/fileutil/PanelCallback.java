/*
 * Entry for a data-config update package released with the app (APPReleaseFileConfig's
 * "updateDataConfig" step): the package is applied to the data folder, which holds the data
 * configuration, by DataUpdater, and its result code is returned (0 on success).
 */
package app.fileutil;

import java.io.File;

import app.util.AppSettings;

public class PanelCallback {

    /**
     * Unpacks the package inside workDir and applies it to the data folder; with cleanUp the
     * work folder, package included, is removed afterwards.
     */
    public static int executeDataUpdate(String workDir, String packagePath, boolean cleanUp) {
        String dataDir = AppSettings.getInstance().getDataDir();
        File work = new File(workDir, "." + new File(packagePath).getName() + ".work");
        int code = new DataUpdater().applyPackage(packagePath, work.getPath(), dataDir, null);
        if (cleanUp) {
            FileUtils.deleteRecursive(workDir);
        } else {
            FileUtils.deleteRecursive(work.getPath());
        }
        return code;
    }
}
