/*
 * Makes timestamped automatic backups of a zdb database into a per-project folder under the app
 * root, keeping at most maxBackupCount copies. runAutoBackup resolves the zdb path and runs
 * checkBeforeBackup, which checks integrity, then free space, then compares the file's MD5 with a
 * stored hash file. Only when the file has changed does it copy it through doBackup. After a good
 * copy it records the time, rewrites the hash file and prunes the oldest copies; after a failed
 * copy it deletes the file that copy was writing, if it exists. Failures are appended to the caller's errors list as
 * OperationResult entries tagged with backupTag, and a matching negative code is returned.
 */
package app.backup2;

import android.text.TextUtils;

import app.data.EncryptedDatabase;
import app.data.NativeHandle;
import app.paths.WalSupport;
import app.util.AppSettings;
import app.util.AppUtils;
import app.util.Logger;
import com.draderio.mapzone.data.provider.UniNativeDB;
import result.OperationResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BackupManager {

    /**
     * Tag put on every OperationResult this class adds, so callers can tell backup errors apart
     * from other entries in the same list.
     */
    private static String backupTag = "autoBackup";

    /**
     * Upper bound on .back files kept per backup folder; pruneOldBackups deletes the oldest ones
     * beyond it.
     */
    private static int maxBackupCount = 50;

    /**
     * Created by getInstance on first call; the private constructor keeps all other code on that
     * one object.
     */
    private static BackupManager instance = null;
    private BackupManager() {
    }

    /**
     * 功   能：备份zdb数据库文件
     * @param sourcePath 原始zdb绝对路径
     * @param destPath  备份目标路径
     * @param errors    备份错误信息集合
     * @param isBeforeClose      关闭工程前备份还是打开工程前备份    false表示是打开工程前备份
     * @param isAutoBackup true 表示自动备份
     * @return true 则表示备份成功，false 表示备份失败
     */
    public static boolean doBackup(String sourcePath, String destPath, List<OperationResult> errors, boolean isBeforeClose, boolean isAutoBackup) {
        // Copies sourcePath to destPath and reports failures into errors; it returns true only
        // when the copy step's result is 0 or 101. isAutoBackup and isBeforeClose change only the
        // wording of messages, not the work done.
        Logger.log((isBeforeClose ? "关闭工程时" : "打开工程时") + "备份");
        boolean backUpSuccess = true;
        long start = System.currentTimeMillis();

        Logger.log("sourcePath = " + sourcePath + ", destPath " + destPath);


        UniNativeDB destDb = null;
        UniNativeDB db = new UniNativeDB();
        File file = new File(destPath);

        // The destination file is first created empty; if that throws, an error with code -30 is
        // added and the method returns false before any database is opened.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // 通知前台：创建数据库文件失败
                Logger.log("创建备份目标数据库文件失败");
                String msg = isAutoBackup ? ((isBeforeClose ? "关闭工程时" : "打开工程时") + "自动备份失败：创建自动备份目标数据库文件失败！") : "数据备份失败：创建备份目标数据库ZDB文件失败！";
                OperationResult errorResult = new OperationResult(backupTag, msg, -30);
                errors.add(errorResult);
                return false;
            }
        }


        // Stays 0 unless the native step runs, so the debug file-copy branch always ends as a
        // success.
        int result = 0;

        // 调试开关打开时直接拷贝文件，不用数据库接口来备份
        if (AppUtils.debugEnabled) {
            // Plain file copy of the source; no backup handle is opened on this branch.
            FileUtils2.copyFile(sourcePath, destPath);
        }
        else {
            UniNativeDB sourceDb;

            {
                // Both files are opened as separate connections; db only drives the backup handle
                // between them.
                destDb = new UniNativeDB(destPath);
                sourceDb = new UniNativeDB(sourcePath);

                // Backs up the "main" schema of sourceDb into the "main" schema of destDb;
                // backupFinish must follow the step to release the handle before either database
                // is closed.
                NativeHandle backHandle = db.backupInit(destDb, "main", sourceDb, "main");
                if (backUpSuccess) {

                    // A step count of -1 asks for everything in one call; this return value alone
                    // decides success below.
                    result = db.backupStep(backHandle, -1);                      // 备份开始

                    Logger.log("db.backupStep(backUp, -1) = " + result);
                }

                // finishResult is only logged and does not affect backUpSuccess.
                int finishResult = db.backupFinish(backHandle);

                Logger.log(" db.backupFinish(backUp) = " + finishResult);

                destDb.close();
                Logger.log(" destDb.close()");

                sourceDb.close();
            }
        }

        Logger.log("sourceDb.close()");
        // A result of 0 or 101 counts as success; any other code, e.g. 5, leads to a -400 error
        // entry whose message embeds that code.
        backUpSuccess = (result == 0) || (result == 101);


        long spanTime = System.currentTimeMillis() - start;

        Logger.log(backUpSuccess ? "备份zdb成功" : ("备份zdb失败(" + backUpSuccess + ")， 耗时 " + spanTime + "ms"));

        // Both branches add code -400; they differ only in whether the message names the open or
        // close moment.
        if (!backUpSuccess) {
            String msg = null;
            if (isAutoBackup) {
                msg = (isBeforeClose ? "关闭工程时" : "打开工程时") + "自动备份失败，原因：复制ZDB数据库文件出错，错误CODE（" + result + "），若继续操作工程时可能会产生数据错误，程序将自动退出，请重新运行程序！";
                String backInfo = msg;
                OperationResult errorResult = new OperationResult(backupTag, backInfo, -400);
                errors.add(errorResult);
            }
            else {
                msg = "数据备份失败，原因：复制ZDB数据库文件出错，错误CODE（" + result + "），若继续操作工程时可能会产生数据错误，程序将自动退出，请重新运行程序！";
                String errorInfo = msg;
                OperationResult errorResult = new OperationResult(backupTag, errorInfo, -400);
                errors.add(errorResult);
            }

        }
        return backUpSuccess;
    }
    // 默认备份：zdb备份至"根目录 - 备份 - 自动备份 - *.back"
    private boolean backupToDefaultPath(String zdbPath, List<OperationResult> errors, boolean isBeforeClose) {
        // Builds a new timestamped path inside the project's backup folder and runs doBackup with
        // isAutoBackup true, so its messages name the open or close moment.
        String backupPath = getBackupPath(zdbPath);
        Logger.log("getBackupPath = " + backupPath);

        // 备份zdb文件
        boolean isSuccess = doBackup(zdbPath, backupPath, errors, isBeforeClose, true);
        // 删除备份失败的zdb
        File failedBackup = new File(backupPath);
        if (!isSuccess && failedBackup.exists()) {
            failedBackup.delete();
        }
        return isSuccess;
    }
    /**
     * 功   能：备份zdb数据库前的检查
     * @param path zdb文件路径
     * @param errors 错误集合
     * @param isBeforeClose 关闭前还是打开时 true为关闭前
     * @return 0 不需要备份  1 需要备份且通过检查  小于零的数为错误码
     */
    private int checkBeforeBackup(String path, List<OperationResult> errors, boolean isBeforeClose) {
        // 检查ZDB文件是否损坏
        boolean isDamage = isZdbDamaged(path);

        // Checks run in a fixed order: integrity, then free space, then the hash. An unchanged
        // file still pays for the integrity and space checks, and a damaged file returns -200
        // before space is looked at.
        if (isDamage) {
            String errorInfo = (isBeforeClose ? "关闭工程时" : "打开工程时") + "ZDB文件自动备份失败：数据库文件（zdb）已损坏，请检查并确认数据库文件是否正常后再重新打开工程！";
            OperationResult errorResult = new OperationResult(backupTag, errorInfo, -200);
            errors.add(errorResult);

            Logger.log("检查备份环境出错，原因 " + errorInfo);
            return -200;
        }

        // 检查空间
        if (!FileUtils2.hasEnoughSpace(path)) {
            // Low free space returns -21; the message uses the same open/close verb in both
            // places.
            String action = isBeforeClose ? "关闭" : "打开";
            String errorInfo = action + "工程时，ZDB文件自动备份失败:\n"
                    + "设备剩余存储空间不足导致自动备份失败，继续"
                    + action + "工程将不会自动备份，请先清理出足够空间后再自动备份！\n"
                    + "建议：请先退出程序手动清理出足够空间后，再进行自动备份操作！";
            OperationResult errorResult = new OperationResult(backupTag, errorInfo, -21);
            errors.add(errorResult);

            Logger.log("判断备份空间是否充足，原因 " +  errorInfo);
            return -21;
        }

        // 是否需要备份
        if (!hashChanged(path)) {
            // 不需要备份
            return 0;
        }
        else {
            // 需要，并通过了检查
            return 1;
        }
    }

    /**
     * 功   能：检测zdb的MD5是否与上次备份zdb的MD5一致
     * @param path zdb文件路径
     * @return  true 一致，false 不一致或没有保存的hash值
     */
    private boolean isHashMatching(String path) {
        // No stored hash means no match, so a first run or an unreadable hash file always leads to
        // a backup.
        String savedHash = readStoredHash(path);
        if (TextUtils.isEmpty(savedHash)) {
            return false;
        }

        // computeMd5 returns an empty string when the file is missing or unreadable, and that
        // never equals a non-empty saved hash.
        String zdbHash = computeMd5(new File(path));
        return zdbHash.equalsIgnoreCase(savedHash);
    }

    /**
     * 功   能：删除多余的备份文件
     * @param backupDir
     */
    private boolean pruneOldBackups(String backupDir) {
        boolean hasFailed = false;

        File[] backupFiles = listBackupFiles(backupDir);

        if (backupFiles != null && backupFiles.length > maxBackupCount) {                                // 超过50就要删除一些
            // Example: 53 .back files with a limit of 50 gives toDeleteCount 3, so three passes
            // each delete the oldest remaining file. The method returns false if any delete call
            // failed.
            int toDeleteCount = backupFiles.length - maxBackupCount;
            Logger.log("备份文件数大于50，需要删除" + toDeleteCount);

            int failCount = 0;
            for (int i = 0; i < toDeleteCount; i ++) {
                // 寻找并删除1个备份过的最久的文件
                File oldest = pickBackupFile(listBackupFiles(backupDir), 1);
                // A null pick, which happens when no name contains an underscore, skips the pass
                // without counting it as a failure.
                if (oldest == null || !oldest.exists()) {
                    continue;
                }

                Logger.log("删除备份文件：" + oldest.getName());
                if (!oldest.delete()) {
                    failCount ++;
                }
            }

            // 是否成功删除了过多的文件
            if (failCount != 0) {
                hasFailed = true;
            }
        }

        return !hasFailed;
    }

    /**
     * 功   能：列出所有自动备份文件
     * @param backupDir
     * @return
     */
    private File[] listBackupFiles(String backupDir) {
        // Matches names ending in .back in any letter case. listFiles returns null when the folder
        // is missing or unreadable, and every caller checks for that.
        return new File(backupDir).listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                String extension = ".back";
                return filename.toLowerCase().endsWith(extension);
            }
        });
    }

    /**
     * 功   能：获取自动备份文件夹路径
     * @param zdbPath zdb路径
     * @return String
     */
    private String getBackupDir(String zdbPath) {

        //如果是文件夹型工程，自动备份的文件夹需要和公共的根路径进行区分

        String zdxName = new File(zdbPath).getName();

        // Source type 1 uses the parent folder's name instead of the file name for the backup
        // subfolder.
        int type = AppSettings.getInstance().getSourceType();
        //如果是文件夹类型的工程，使用所在文件夹的名称作为备份子文件夹
        if (type == 1) {
            String folderName = new File(zdbPath).getParentFile().getName();
            zdxName = folderName;
        }

        // The result is <root>/备份/自动备份/<name>/ with a trailing separator, which getBackupPath
        // relies on when it appends the file name directly.
        String backupDir = AppSettings.getInstance().getRootDir() + File.separator + "备份" + File.separator + "自动备份" + File.separator + zdxName + File.separator;
        File back = new File(backupDir);

        // Every caller, including the hash-file lookups, creates the folder as a side effect.
        if (!back.exists()) {                       // 不存在就创建一个
            back.mkdirs();
        }

        return backupDir;
    }
    /**
     * 功   能：最远或最近备份的自动备份文件
     * @param files
     * @param direction 指明查找最远或最近备份过的zdb  1 表示最远，2表示最近
     * @return
     */
    private File pickBackupFile(File[] files, int direction) {
        Logger.log("");

        // The timestamp comes from the text after the last underscore of the name without its
        // extension, e.g. data_<yyyy-MM-dd-HH-mm-ss>.back. Direction 1 keeps the smallest time and
        // 2 the largest; any other value returns the first file whose name has an underscore.
        File toReturn = null;
        if (files == null || files.length == 0) {
            return toReturn;
        }
        long lastTime = 0;
        for (File file : files) {

            String fileName = file.getName();
            String dirName = fileName.substring(0, fileName.lastIndexOf("."));                // 去后缀
            if (!dirName.contains("_")) {                                             // 没年月日的不理
                continue;
            }
            String dateTime = dirName.substring(dirName.lastIndexOf("_") + 1, dirName.length());        // 去除前缀
            long currentTime = parseBackupTime(dateTime);

            // The first usable file seeds the comparison. A time of 0 from a failed parse leaves
            // the comparison unseeded, so the next file replaces it.
            if (lastTime == 0) {                                         // 第一次进入
                lastTime = currentTime;
                toReturn = file;
                continue;
            }

            if (direction == 1) {
                if (lastTime > currentTime) {                                // 寻找最久的
                    lastTime = currentTime;
                    toReturn = file;
                }
            }
            else if (direction == 2) {                                                // 寻找最近的
                if (lastTime < currentTime) {
                    lastTime = currentTime;
                    toReturn = file;
                }
            }
        }
        return toReturn;
    }

    /**
     * 功   能：生成备份文件路径
     * @return
     */
    private String getBackupPath(String zdbPath) {

        String backDir = getBackupDir(zdbPath);                 // 备份文件夹
        String zdxFileName = buildBackupFileName(zdbPath);                  // 备份文件名称

        return backDir + zdxFileName;
    }

    /**
     * 功   能：生成备份文件名称
     * @param zdbPath
     * @return
     *
     */
    private String buildBackupFileName(String zdbPath) {
        Logger.log("");

        String zdxName = new File(zdbPath).getName();                // 文件名带后缀
        // Only the last extension is cut: data.v2.zdb becomes data.v2, and a name without a dot is
        // kept whole.
        String zdxDirName = zdxName.contains(".") ? zdxName.substring(0, zdxName.lastIndexOf(".")) : zdxName;            // 文件名不带后缀

        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = ft.format(new Date(System.currentTimeMillis()));
        // The timestamp format matches parseBackupTime, so pickBackupFile can order these names;
        // two backups made within the same second get the same name.
        String backupName = zdxDirName + "_" + time + ".back" ;                // 文件名 + "_" 加上年月日时分秒作为备份文件名称

        return backupName;
    }

    /**
     * 功   能：返回zdb文件是否损坏
     * @param zdbPath   zdb文件路径
     * @return    true库文件损坏，false库文件未损坏
     */
    private boolean isZdbDamaged(String zdbPath) {

        // Opens the file as an EncryptedDatabase and asks DataIntegrityChecker for a verdict; the
        // detail results are discarded and the database is closed before returning.
        EncryptedDatabase db = new EncryptedDatabase(zdbPath, null, null, 1);

        DataIntegrityChecker checker = DataIntegrityChecker.getInstance();
        List<OperationResult> results = new ArrayList<OperationResult>();
        boolean isDamaged = !checker.checkIntegrity(db, results);                                // 库文件是否损坏

        db.closeDatabase();

        return isDamaged;
    }
    /**
     * 功   能：生成备份文件HasH值，返回保存状态
     * @param zdbPath
     * @return
     */
    private boolean saveHash(String zdbPath) {

        // Stores the MD5 of the live zdb right after the copy, so the next check compares against
        // the state that was just backed up.
        String toWriteHash = computeMd5(new File(zdbPath));

        String hashFilePath = getHashFilePath(zdbPath);
        return FileUtils2.writeTextAppend(toWriteHash, new File(hashFilePath), false);
    }
    /**
     * 功    能：读取有效的hashFile内容
     * @param zdbPath
     * @return
     */
    private String readStoredHash(String zdbPath) {

        String hashFilePath = getHashFilePath(zdbPath);
        if (TextUtils.isEmpty(hashFilePath)) {
            return "";
        }

        File file = new File(hashFilePath);

        if (!file.exists()) {
            return "";
        }

        List<String> strList = FileUtils2.readLines(new File(hashFilePath));
        // A hash is returned only when the file holds exactly one line; empty and multi-line files
        // both read as no hash.
        if (strList.isEmpty() || strList.size() != 1) {
            return "";
        }

        return strList.get(0);
    }
    /**
     * 功   能：获取hashFile的路径
     * @param zdbPath
     * @return
     */
    private String getHashFilePath(String zdbPath) {
        String backupDir = getBackupDir(zdbPath);                        // 备份文件夹

        String zdxName = new File(zdbPath).getName();
        // e.g. data.zdb gives data.zdb_backup_hash inside the backup folder; it does not end in
        // .back, so listBackupFiles never counts it.
        String hashFileName = zdxName + "_backup_hash";                    // 文件名 + "_backup_hash" 作为hash文件名称
        return backupDir + File.separator + hashFileName;
    }
    private static String toHex(byte[] mess)
    {
        StringBuilder sb = new StringBuilder(mess.length * 2);
        for (byte b : mess)
        {
            // Masking with 0xff maps a negative byte into 0..255, e.g. -1 becomes 255 and prints
            // as ff. Values below 16 get a leading zero so every byte takes two digits, which
            // gives 32 characters for an MD5.
            int h = ((int) b) & 0xff;
            if (h < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(h));
        }
        return sb.toString();
    }

    /**
     * 功   能：计算MD5值
     * @return String MD5
     */
    private static String computeMd5(File file) {
        String decrypt = "";

        if (file == null || !file.exists() || !file.isFile()) {
            return "";
        }

        MessageDigest md = null;
        FileInputStream fis = null;

        // Reads in 30 KB chunks so a large database is hashed without being loaded whole.
        byte[] buffer = new byte[1024*  30];
        try{
            md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);

            int len = 0;
            while ((len = fis.read(buffer, 0, buffer.length)) != -1) {
                md.update(buffer, 0, len);
            }
            byte[] bytes = md.digest();

            decrypt = toHex(bytes);
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return decrypt;
    }

    /**
     * 功   能：比较当前zdx所在的zdb文件的MD5与上一次自动备份文件的hash值
     * @param zdbPath
     * @return true zdx所在的zdb文件的MD5与上一次自动备份文件的hash值不相同， false zdx所在的zdb文件的MD5与上一次自动备份文件的hash值相同
     */
    private boolean hashChanged(String zdbPath) {
        boolean isSame = isHashMatching(zdbPath);
        Logger.log("判断当前ZDB数据库文件Hash值与上一次ZDB文件备份的Hash值是否相等" + isSame);
        return !isSame;
    }



    /**
     * 功   能：时间转化为long型毫秒数
     * @param str
     * @return     long
     */
    private long parseBackupTime(String str) {
        Logger.log("");

        // Empty text or "0" maps to the current time; text that does not fit the format maps to 0.
        if (TextUtils.isEmpty(str) || str.equals("0")) {
            return System.currentTimeMillis();
        }

        long time = 0;

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        try {
            time = formatter.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }
    /**
     * 功   能：执行zdb自动备份功能
     * @param path
     * @param errors errors到成功时为空，报错时有错误信息，要刷新日志记录
     * @param isBeforeClose 关闭前还是打开前备份
     * @return      0 备份成功，或hash值一样不需要备份
     *              -10没有找到zdb文件，检查失败
     *              -21 空间不足，检查失败
     *              -30 备份错误，备份失败
     *              -40 保存hash值失败
     *              -41 清除历史备份文件失败
     *              -200 zdb已经损坏，检查失败
     */
    public int runAutoBackup(String path, List<OperationResult> errors, boolean isBeforeClose) {
        // Returns 0 when the file was backed up or was unchanged, otherwise the negative code of
        // the first failing stage. On a failed copy the error entry comes from doBackup, with code
        // -30 or -400, while this method returns -30.
        Logger.log("自动备份path = " + path);

        String zdbPath = getZdbPath(path);
        String alarmMessage = null;
        Logger.log("getZDBPath :" + zdbPath);
        if (TextUtils.isEmpty(zdbPath)) {
            alarmMessage = (isBeforeClose ? "关闭工程时" : "打开工程时") + "ZDB文件自动备份失败：没有找到zdb文件，无法进行自动备份操作！";
            OperationResult result = new OperationResult(backupTag, alarmMessage, -10);
            errors.add(result);

            Logger.log("getZDBPath出错 = " + alarmMessage);
            return -10;
        }

        //备份zdb
        // 检查是否需要备份，不需要返回0，检查不过返回<0，需要备份返回1
        int checkResult = this.checkBeforeBackup(zdbPath, errors, isBeforeClose);
        // For negative results checkBeforeBackup has already added its error entry, so this branch
        // only logs and passes the code on.
        if(checkResult == 0){
            return 0;
        }else{
            if(checkResult < 0){
                Logger.log("备份前检查出错，错误码: " + checkResult);
                return checkResult;
            }
        }

        boolean isSuccess = this.backupToDefaultPath(zdbPath, errors, isBeforeClose);
        if (isSuccess) {

            // lastAutoBackup is recorded before the hash is saved, so it is set even when later
            // steps return -40 or -41.
            AppSettings.getInstance().setLong("lastAutoBackup", System.currentTimeMillis());

            //生成并保存hash值
            isSuccess = this.saveHash(zdbPath);
            if (!isSuccess) {
                alarmMessage = (isBeforeClose ? "关闭工程时" : "打开工程时") + "ZDB文件自动备份错误：当前ZDB文件生成Hash值后保存失败！";
                Logger.log(alarmMessage);
                OperationResult result = new OperationResult(backupTag, alarmMessage, -40);
                errors.add(result);

                return -40;
            }
            else {

                String backupDir = getBackupDir(zdbPath);
                // Pruning runs after every successful backup, keeping the folder at maxBackupCount
                // files or fewer.
                boolean isSuc = pruneOldBackups(backupDir);
                if (!isSuc) {
                    alarmMessage = (isBeforeClose ? "关闭工程时" : "打开工程时") + "ZDB文件自动备份错误：清除历史备份文件失败！";

                    Logger.log(alarmMessage);
                    OperationResult result = new OperationResult(backupTag, alarmMessage, -41);
                    errors.add(result);
                    return -41;
                }
                return 0;
            }
        }
        else {                                                            // 备份失败的zdb已在backupToDefaultPath中删除
            return -30;
        }
    }
    /**
     * @Title		: getZdbPath
     * @Description	: zdx文件夹路径和zdx文件路径转换zdb文件路径
     * @return		: String
     */
    public String getZdbPath(String openPath) {

        // A path ending in .zdb in any case, after trimming, is returned unchanged. Any other path
        // is treated as a file inside the project folder, and WalSupport searches that folder for
        // the database.
        if (TextUtils.isEmpty(openPath)) {
            return "";
        }
        else if (!openPath.trim().toUpperCase().endsWith(".ZDB")) {
            String zdxFolder = new File(openPath).getParent();

            return WalSupport.findDatabasePath(zdxFolder);
        }
        else {
            return openPath;
        }
    }
    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static BackupManager getInstance() {
        if (instance == null) {
            instance = new BackupManager();
        }
        return instance;
    }
}
