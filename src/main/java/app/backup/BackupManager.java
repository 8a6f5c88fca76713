/*
 * Makes a timestamped backup of the app's data folder on a background thread. startBackup first
 * deletes the oldest zip backups, then describes the user database, an optional database from the
 * 测蓄积 folder and the attachment list in an AttachmentEntry, and checks free space against their
 * summed size. performBackup copies the databases into a temporary folder under the backup
 * directory, copies attachments into a 附件 folder beside it, zips the temporary folder and deletes
 * it.
 */
package app.backup;

import app.attachment.AttachmentEntry;
import app.attachment.AttachmentStore;
import app.attachment.BackupCallback;
import app.backup2.FileUtils2;
import app.backup2.ZipUtils;
import app.data.NativeHandle;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.DateFormatter;
import app.util.Logger;

import android.os.AsyncTask;
import android.os.StatFs;
import android.text.TextUtils;

import com.draderio.mapzone.data.provider.UniNativeDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import attachment.AttachmentFile;

public class BackupManager {
    private static BackupManager instance;

    private BackupManager() {
    }

    public static BackupManager getInstance() {
        return instance;
    }

    static {
        instance = new BackupManager();
    }

    public void startBackup(final BackupCallback callback) {
        // All work, including every callback call, runs on AsyncTask's shared pool rather than on
        // the caller's thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                // Trimming comes before the space check, so space freed by deleted zips is
                // counted.
                BackupManager.this.trimOldBackups();

                AttachmentEntry backupInfo = BackupManager.this.createBackupInfo();

                if (!BackupManager.this.hasEnoughSpace(backupInfo)) {
                    callback.onFailure(-1, "内存空间不足");
                    return;
                }

                BackupManager.this.performBackup(backupInfo, callback);
            }
        });
    }

    // ==================== 备份核心流程 ====================

    private void performBackup(AttachmentEntry backupInfo, BackupCallback callback) {
        String backupDir = getBackupDir();
        String backupName = backupInfo.getName();
        // The temporary folder is named after the backup; it is the only thing zipped and is
        // removed afterwards.
        String backupTempPath = backupDir + backupName + File.separator;
        File backupTempDir = new File(backupTempPath);
        if (!backupTempDir.exists()) {
            backupTempDir.mkdirs();
        }

        // 1. 备份用户数据库
        String userDbTarget = backupTempPath + new File(backupInfo.getLabel()).getName();
        // AppUtils.copyDbAsFile chooses a plain file copy instead of the database backup
        // interface; any negative result stops the backup with code -11.
        if (copyDatabase(backupInfo.getLabel(), userDbTarget, AppUtils.copyDbAsFile) < 0) {
            callback.onFailure(-11, "备份用户数据库失败");
            return;
        }

        // 2. 备份测蓄积数据库
        if (!TextUtils.isEmpty(backupInfo.getPath())) {
            // Reached only when findDbFile found a measure database; the copy goes into a 测蓄积
            // subfolder of the temporary folder.
            String measureDbTarget = backupTempPath + "测蓄积" + File.separator + new File(backupInfo.getPath()).getName();
            if (copyDatabase(backupInfo.getPath(), measureDbTarget, false) < 0) {
                callback.onFailure(-11, "备份蓄积数据库失败");
                return;
            }
        }

        // 3. 备份附件
        List<AttachmentFile> attachments = backupInfo.getFiles();
        // Attachments go to 附件 directly under the backup directory, outside the temporary folder,
        // so they are neither zipped nor deleted with it.
        File destDir = new File(getBackupDir() + "附件" + File.separator);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String destBase = destDir.getPath() + File.separator;
        ArrayList<AttachmentFile> copiedFiles = new ArrayList<>();
        for (AttachmentFile file : attachments) {
            String relativePath = file.getPath();
            // Keeps the text after the first "附件/" so the layout below it survives, e.g.
            // "/x/附件/2/a.jpg" becomes "2/a.jpg"; a path without that segment throws
            // ArrayIndexOutOfBoundsException.
            String destPath = destBase + relativePath.split("附件/")[1];
            File destFile = new File(destPath);
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            // Failed copies are skipped silently, so only copied attachments reach
            // AttachmentStore.saveAttachmentList.
            if (FileUtils2.copyFile(relativePath, destPath)) {
                copiedFiles.add(file);
            }
        }

        AttachmentStore.saveAttachmentList(getBackupDir(), copiedFiles);

        // 4. 压缩备份
        ArrayList<File> filesToZip = new ArrayList<>();
        filesToZip.add(backupTempDir);
        // The .zip suffix is what listBackups later uses to recognise this backup.
        ZipUtils.zipFiles(filesToZip, new File(getBackupDir() + backupInfo.getName() + ".zip"));

        // 5. 清除临时文件
        FileUtils2.deleteDirectory(backupTempPath);

        callback.onSuccess();
    }

    // ==================== 内存检查 ====================

    private boolean hasEnoughSpace(AttachmentEntry backupInfo) {
        String backupDir = getBackupDir();
        File dir = new File(backupDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long backupSize = calculateBackupSize(backupInfo);
        long available = getAvailableSpace(backupDir);
        // Requires strictly more free bytes than the source files total, so an equal amount counts
        // as not enough.
        return available > backupSize;
    }

    private long calculateBackupSize(AttachmentEntry backupInfo) {
        // An empty measure path adds 0, since getFileSize returns 0 for empty or missing paths.
        long totalSize = 0L + getFileSize(backupInfo.getLabel()) + getFileSize(backupInfo.getPath());
        for (AttachmentFile file : backupInfo.getFiles()) {
            totalSize += getFileSize(file.getPath());
        }
        return totalSize;
    }

    private long getFileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) return 0;
        File file = new File(filePath);
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The size is the file's length in bytes; an IOException leaves it at 0.
                size = file.length();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    public long getAvailableSpace(String path) {
        if (TextUtils.isEmpty(path)) return 0L;
        File file = new File(path);
        if (!file.exists()) return 0L;
        StatFs statFs = new StatFs(file.getPath());
        // Cast to long before multiplying so large volumes don't overflow int, e.g. 4096 bytes ×
        // 1,000,000 blocks = 4,096,000,000, above Integer.MAX_VALUE.
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }

    // ==================== 备份管理 ====================

    private void trimOldBackups() {
        List<AttachmentEntry> backups = listBackups();
        if (backups.size() < 6) return;

        // 按时间降序排列（最新的在前）
        Collections.sort(backups, new Comparator<AttachmentEntry>() {
            public int compare(AttachmentEntry a, AttachmentEntry b) {
                return Long.compare(b.getTimestamp(), a.getTimestamp());
            }
        });

        // 删除超出最大数量的备份
        while (backups.size() >= 6) {
            // Removes from the end, the oldest, until five remain, so the new backup makes at most
            // six; e.g. eight zips lose their three oldest.
            deleteBackup(backups.remove(backups.size() - 1));
        }
    }

    private List<AttachmentEntry> listBackups() {
        String backupDir = getBackupDir();
        File dirFile = new File(backupDir);
        // Only the parent is created; if the backup directory itself is missing, listFiles returns
        // null and an empty list comes back.
        if (!dirFile.getParentFile().exists()) {
            dirFile.getParentFile().mkdirs();
        }
        File[] files = dirFile.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        List<AttachmentEntry> backups = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            AttachmentEntry backup = toBackupInfo(files[i]);
            if (backup != null) {
                backups.add(backup);
            }
        }
        return backups;
    }

    private AttachmentEntry toBackupInfo(File file) {
        String fileName = file.getName();
        // Any non-zip entry, such as the 附件 folder or a leftover temporary folder, yields null and
        // is skipped.
        return fileName.endsWith(".zip") ? new AttachmentEntry(file.getPath(), file.getName()) : null;
    }

    private void deleteBackup(AttachmentEntry backupInfo) {
        FileUtils2.deleteFile(backupInfo.getDirName());
    }

    // ==================== 工具方法 ====================

    public static String getBackupDir() {
        // Derives the path by string replacement on every occurrence: a data folder ending in
        // 数据/用户/ becomes …/数据/备份/用户/ and then …/备份/用户/ once 数据/ is removed.
        String userDbPath = AppSettings.getInstance().getUserAppDirByType(0);
        char separatorChar = File.separatorChar;
        return userDbPath.replace("用户", "备份" + separatorChar + "用户").replace("数据" + separatorChar, "");
    }

    private String findDbFile(String uprightDbPath) {
        // The folder name is appended without a separator, so the data folder path must already
        // end with one.
        File measureDir = new File(uprightDbPath + "测蓄积" + File.separator);
        if (measureDir.isDirectory()) {
            File[] files = measureDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // Returns the first .db file in listing order, matched case-insensitively;
                    // with no folder or no match the result is an empty string.
                    if (file.getName().toLowerCase().endsWith(".db")) {
                        return file.getPath();
                    }
                }
            }
        }
        return "";
    }

    private AttachmentEntry createBackupInfo() {
        String uprightDbName = AppSettings.getInstance().getUserAppDirByType(0);
        // The user database is the open project's, which lies in the project's folder, whether or
        // not it exists; copyDatabase later rejects a missing one.
        String userDbPath = AppSettings.getInstance().getOrgCode();
        String measureDbPath = findDbFile(uprightDbName);
        List<AttachmentFile> attachments = AttachmentStore.loadAttachments(getBackupDir(), uprightDbName);
        // Second-resolution timestamp, so two backups started in the same second share a name.
        String backupName = "备份数据-" + DateFormatter.formatNow("yyyyMMddHHmmss");
        return new AttachmentEntry(backupName, userDbPath, measureDbPath, attachments);
    }

    // ==================== 数据库备份 ====================

    public int copyDatabase(String sourcePath, String destPath, boolean isAttachment) {
        // Returns 0 on success, -1 for an empty or missing source or a target that cannot be
        // created, and -2 when the database copy reports any other code.
        if (TextUtils.isEmpty(sourcePath)) {
            return -1;
        }

        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            return -1;
        }

        int result;
        UniNativeDB nativeDb = new UniNativeDB();

        File targetFile = new File(destPath);
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
        }

        if (isAttachment) {
            // The plain copy's own result decides success for this branch.
            result = FileUtils2.copyFile(sourcePath, destPath) ? 0 : -1;
        } else {
            // 通过 UniNativeDB 的备份接口复制数据库
            UniNativeDB destDb = new UniNativeDB(destPath);
            UniNativeDB sourceDb = new UniNativeDB(sourcePath);
            NativeHandle backupHandle = nativeDb.backupInit(destDb, "main", sourceDb, "main");
            // The whole copy is requested in one call with -1 as the step count; this return code
            // alone decides success below, while backupFinish's result is only logged.
            result = nativeDb.backupStep(backupHandle, -1);
            Logger.debug(" db.backupFinish(backUp) = " + nativeDb.backupFinish(backupHandle));
            destDb.close();
            Logger.debug(" destDb.close()");
            sourceDb.close();
        }

        // 0 与 101 均视为备份完成
        return (result == 0 || result == 101) ? 0 : -2;
    }
}
