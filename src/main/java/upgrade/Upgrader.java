/*
 * Applies a data-configuration update package that the user picked (ImportUpdateConfigAcvity) to
 * a project: the package is unpacked under the data folder and applied by app.fileutil.DataUpdater
 * to the project folder and the project's database. upgrade returns DataUpdater's result code (0 on
 * success) and, when a callback is given, also tells it the package's name, version and code. The
 * project XML text read before the upgrade is taken along with the paths; the package itself says
 * which of the project's files it replaces.
 */
package upgrade;

import java.io.File;

import app.fileutil.DataUpdater;
import app.fileutil.FileUtils;
import app.fileutil.UpdateCallback;
import app.paths.WalSupport;

public class Upgrader {

    public int upgrade(String packagePath, String workFolder, String projectFolder, String xmlContent,
                       UpdateCallback callback) {
        File work = new File(workFolder, DataUpdater.UPDATE_DIR + File.separator + ".upgrade");
        DataUpdater updater = new DataUpdater();
        int code = updater.applyPackage(packagePath, work.getPath(), projectFolder,
                WalSupport.findDatabasePath(projectFolder));
        FileUtils.deleteRecursive(work.getPath());
        if (callback != null) {
            callback.onUpdateResult(updater.getPackageName(), updater.getPackageVersion(), code,
                    updater.getCopiedFiles());
        }
        return code;
    }
}
