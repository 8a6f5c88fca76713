/*
 * Runs the automatic backup when a project is opened or closed: first the data backup through
 * BackupManager, if the matching setting allows it, then a backup of the map document through
 * MapDocumentManager.
 */
package app.backup2;

import android.content.Context;

import app.project.MapDocumentManager;
import app.util.AppSettings;
import app.util.Logger;
import cn.dradavo.mapzone.config.APPConfiguration;
import result.OperationResult;

import java.util.List;

public class AutoBackupManager {
    private static volatile AutoBackupManager instance;

    public static AutoBackupManager getInstance() {
        if (instance == null) {
            synchronized (AutoBackupManager.class) {
                if (instance == null)
                    instance = new AutoBackupManager();
            }
        }
        return instance;
    }

    private AutoBackupManager() {
    }

    /**
     * Returns false as soon as an enabled data backup returns a non-zero code, and the map file is
     * then not backed up. A disabled data backup still lets the map file backup run, and its
     * result is returned. The close setting defaults to on; the open setting defaults to the
     * configured value.
     */
    public boolean runAutoBackup(Context context, String orgCode, String mapName, List<OperationResult> results, boolean isClose) {
        Logger.log("自动备份工程");
        AppSettings appSettings = AppSettings.getInstance();
        // 按关闭工程或打开工程时的自动备份设置备份数据
        if (isClose && appSettings.getBoolean2("autobackup_is_close_data", true)) {
            if (BackupManager.getInstance().
                    runAutoBackup(orgCode, results, isClose) != 0) {
                return false;
            }
        } else if (!isClose && appSettings.getBoolean2("autobackup_is_open_data", APPConfiguration.ProjectConfig.defaultUseAutoBackupZdb)) {
            if (BackupManager.getInstance().runAutoBackup(orgCode, results, isClose) != 0) {
                return false;
            }
        }
        // 备份mzmap文件
        return MapDocumentManager.getInstance(context).backupMapFile(mapName);
    }

}
