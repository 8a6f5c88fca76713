/*
 * Performs a manual backup of the open data project to one of three destinations: the app backup
 * folder (or its 更新前备份 subfolder), an app files folder on the SD card, or an OTG folder.
 * startBackup picks the destination and makes a per-project folder named by the map key prefix. It
 * then checks free space against the size of attachments not yet listed plus a 20 MB reserve.
 * executeBackup zips the project files and copies new attachments. A list file in the per-project
 * folder keeps one MAIN_BODY_GUID_name line per copied attachment, so later runs copy only new
 * ones. initDirectories sets every root folder, so the constructor runs it first.
 */
package app.backup2;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.fileutil.FileUtils;
import app.data.DataProvider;
import app.data.SQLiteDataProvider;
import app.util.AppSettings;
import app.util.Logger;
import data.DataManager;
import data.DataRow;
import data.RowSet;
import result.OperationResult;

/**
 * 手动备份
 */
public class ManualBackup {
    //备份根目录
    private File backupRootDir;
    //sdcard备份根目录
    private File sdBackupDir;
    //otg备份根目录
    private File otgBackupDir;
    private AppSettings appSettings;
    //备份附件总大小
    long attachmentSizeTotal = 0;
    private Context context;

    public ManualBackup(String sdCardPath, String otgPath, Context context) {
        // Stored before initDirectories runs, because that method needs the context to build the
        // SD card path.
        this.context = context;
        appSettings = AppSettings.getInstanceWithContext(context);
        initDirectories(sdCardPath, otgPath);
    }

    /**
     * 执行增量附件备份
     *
     * @param listPath 已备份的附件名称列表
     * @param path     备份目录
     * @return true:成功; false:失败
     */
    private boolean copyAttachments(List<String> listPath, String path) {
        // Copies every attachment row of FS_DOCUMENT from the 附件 folder beside the first .zdb file
        // into the same relative path under the given backup path. A row whose entry is already in
        // listPath is skipped. Otherwise the entry is appended first, so the caller's list grows
        // even when the source file is missing. Returns false only when the meta connection is not
        // SQLite or the table is absent.
        Logger.log("开始手工备份附件");
        File dataBasePathFile = new File(appSettings.getXmlPath());
        File folder = dataBasePathFile.getParentFile();
        // The source root for attachments is the parent folder of the first .zdb file found beside
        // the project file.
        File zdbFile = findZdbFile(folder);
        DataRow row;
        List<DataRow> rows;
        // 获取附件数据库
        DataProvider rstAttachment = DataManager.getInstance().getMetaConnection();
        if (null == rstAttachment || !(rstAttachment instanceof SQLiteDataProvider)) {
            return false;
        }
        SQLiteDataProvider sqliteDatabase = (SQLiteDataProvider) rstAttachment;
        if (!sqliteDatabase.hasTable("FS_DOCUMENT")) {
            Logger.log("手工备份附件错误：FS_DOCUMENT不存在");
            return false;
        }
        RowSet rowSetAttachLibrary = sqliteDatabase.queryAll("SELECT * FROM FS_DOCUMENT");
        if (rowSetAttachLibrary != null && rowSetAttachLibrary.getRowCount() != 0) {
            rows = rowSetAttachLibrary.getRows();
            StringBuilder builder = new StringBuilder();
            String attachmentPathPrefix = zdbFile.getParent();
            String attachmentPath, attachmentName, mainBodyGuid;
            for (int i = 0; i < rows.size(); i++) {
                row = rows.get(i);
                // Cleared on each pass so every source path is built from scratch.
                builder.delete(0, builder.length());
                attachmentPath = row.getValue("ADJUNCT_PATH");

                attachmentName = row.getValue("ADJUNCT_NAME");

                mainBodyGuid = row.getValue("MAIN_BODY_GUID");

                //判断附件是否已经备份过
                if (listPath.contains(mainBodyGuid + "_" + attachmentName + "\n")) {
                    continue;
                }
                //记录已备份的附件，格式：MAIN_BODY_GUID_附件名称
                listPath.add(mainBodyGuid + "_" + attachmentName + "\n");

                // Example: prefix /p, ADJUNCT_PATH d1 and name a.jpg give the source
                // /p/附件/d1/a.jpg and the target <path>/附件/d1/a.jpg.
                builder.append(attachmentPathPrefix).append("/").append("附件").append("/").append(attachmentPath).append("/").append(attachmentName);
                File oldFile = new File(builder.toString());
                File newFile = new File(path + "/附件" + "/" + attachmentPath + "/" + attachmentName);
                if (oldFile.exists()) {
                    //复制文件
                    FileUtils.copyFileOverwrite(oldFile, newFile, true);
                }
            }
            return true;
        }
        // A null or empty result set also counts as success, since there is nothing to copy.
        return true;
    }

    /**
     * 执行数据备份，将数据工程文件copy到存储位置
     *
     * @param backupRootDir 备份数据根路径
     * @param supplement    备份文件补充字符
     * @param result        存储结果
     * @return 0：成功，否则为失败状态码
     */
    private int backupDataFiles(File backupRootDir, String supplement, List<OperationResult> result) {
        // Copies the project folder's files, minus those filtered by listBackupFiles, into a
        // folder 数据备份_<timestamp> under backupRootDir. .zdb files go through
        // BackupManager.doBackup. Other plain files go through FileUtils2.copyFile, and a
        // failed plain copy is simply left out of the zip. Subdirectories are skipped.
        File dataBasePathFile = new File(appSettings.getXmlPath());
        File parentDir = dataBasePathFile.getParentFile();
        List<File> dataFiles = listBackupFiles(parentDir);
        if (dataFiles.isEmpty()) {
            //返回错误,未打开数据工程文件
            result.add(new OperationResult("手工备份失败", "没有打开数据", -1));
            return -1;
        }
        // 备份数据
        String dataBackupPath = buildDataBackupPath(backupRootDir, supplement);
        List<File> backupData = new ArrayList<>();
        File dataBackupRootDir = new File(dataBackupPath);
        if (!dataBackupRootDir.exists()) {
            dataBackupRootDir.mkdirs();
        }
        // 拷贝数据工程文件到备份目录
        File dataFile;
        for (int i = 0; i < dataFiles.size(); i++) {
            dataFile = dataFiles.get(i);
            if (dataFile.getName().toLowerCase().endsWith(".zdb")) {
                boolean copySuccess = BackupManager.doBackup(dataFile.getAbsolutePath(),
                        dataBackupPath + File.separator + dataFile.getName(),
                        result, false, false);
                if (copySuccess) {
                    backupData.add(new File(dataBackupPath + File.separator + dataFile.getName()));
                } else {
                    FileUtils2.deleteDirectory(dataBackupPath + File.separator);
                    // On a failed database copy the partial folder is deleted and the status
                    // returned is the code of the first entry in result.
                    return result.get(0).getCode();
                }
            } else {
                if (!dataFile.isDirectory()) {
                    String targetFilePath = dataBackupPath + File.separator + dataFile.getName();
                    boolean isSuccess = FileUtils2.copyFile(dataFile.getAbsolutePath(),
                            targetFilePath);
                    if (isSuccess) {
                        backupData.add(new File(targetFilePath));
                    }
                }
            }
        }
        //将备份的工程文件压缩
        ZipUtils.zipFiles(backupData, new File(dataBackupPath + ".back"));
        //删除临时文件
        FileUtils2.deleteDirectory(dataBackupPath);
        return 0;
    }

    /**
     * 执行手工备份
     *
     * @param backupRootDir 备份目录
     * @param listFile      附件名称列表文件
     * @param result        存储结果
     * @return 0：成功，否则为失败状态码
     */
    private int executeBackup(File backupRootDir, File listFile, List<OperationResult> result)
            throws IOException {
        // One timestamp is shared: it names the data folder and becomes the first line of the
        // attachment list. If the data step fails, the attachment step never runs and its code is
        // returned. Attachment copy results are only logged, so once data succeeds the method
        // returns 0.
        Logger.log("开始手工备份数据工程和照片");
        String supplement = currentTimestamp();
        //1 备份数据工程文件
        int backupResult = backupDataFiles(backupRootDir, supplement, result);
        if (backupResult != 0) {
            return backupResult;
        }
        //2 备份附件
        backupAttachmentsIncrementally(backupRootDir.toString(), listFile, supplement);
        return 0;
    }

    /**
     * 增量备份附件
     *
     * @param attachmentPath 备份目录
     * @param listFile       附件名称列表文件
     * @param supplement     写入列表首行的内容
     */
    private void backupAttachmentsIncrementally(String attachmentPath, File listFile, String supplement) {
        List<String> listAttachmentName;
        // The list comes back with its first line replaced by the timestamp. copyAttachments
        // appends new entries to it, and the whole list is then rewritten. Attachments go under
        // the per-project folder's 附件, not into the timestamped data archive.
        listAttachmentName = readNameList(listFile, supplement);
        //执行附件增量备份
        boolean copyResult = copyAttachments(listAttachmentName, attachmentPath);
        Logger.log("增量备份附件执行结果：" + copyResult);
        //将新增备份的附件列表写到指定路径
        writeListToFile(listFile, listAttachmentName);
    }

    /**
     * 列表写到指定路径
     *
     * @param parentFile 目标文件
     * @param lines      要写入的行
     */
    private void writeListToFile(File parentFile, List<String> lines) {
        // Entries already end in a newline and are written as they are. FileWriter truncates the
        // file, so afterwards it holds exactly the list. Errors are printed and not passed on.
        try {
            //如果不存在新建
            if (!parentFile.exists()) {
                parentFile.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(parentFile);
            try {
                for (int i = 0; i < lines.size(); i++) {
                    fileWriter.write(lines.get(i));
                }
            } finally {
                fileWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计还未备份的附件大小
     *
     * @param directory 附件目录
     * @param list      已备份的附件名称列表
     * @return 备份文件大小
     */
    private long sumUnlistedFileSize(File directory, List<String> list) {
        // Walks the tree and adds to attachmentSizeTotal the size of each file whose name is not a
        // substring of any list entry. Example: a.jpg against the entry "g1_a.jpg\n" counts as
        // already backed up and adds nothing. Recursive results are discarded because they share
        // the field. The top call returns the field, or 0 when its own folder is empty or cannot
        // be listed.
        File[] files = directory.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    String name = file.getName();
                    boolean contains = false;
                    for (String str :
                            list) {
                        if (!str.contains(name)) {
                            continue;
                        }
                        contains = true;
                        break;
                    }
                    if (!contains) {
                        //计算大小
                        attachmentSizeTotal += getFileSize(file);
                    }
                } else {
                    //递归
                    sumUnlistedFileSize(file.getAbsoluteFile(), list);
                }

            }
            return attachmentSizeTotal;
        }
        return 0;
    }

    /**
     * 备份的文件筛选过滤（返回需要备份的文件列表）
     *
     * @param directory 数据工程目录
     * @return 需要备份的文件
     */
    private List<File> listBackupFiles(File directory) {
        File[] result = directory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                // Excludes the attachment folder, earlier backup copies, a fixed .abandon marker
                // file and SQLite -journal, -wal and -shm side files. For a name with no dot, such
                // as 附件, lastIndexOf gives -1, so substring(0) compares the whole name.
                boolean flag =
                        name.substring(name.lastIndexOf(".") + 1).equals("附件")
                                || name.toLowerCase().endsWith(".backup")
                                || name.toLowerCase().endsWith("_backup")
                                || name.toLowerCase().endsWith("dradavo.zmd.abandon")
                                || name.toLowerCase().endsWith("-journal")
                                || name.toLowerCase().endsWith("-wal")
                                || name.toLowerCase().endsWith("-shm");
                return !flag;
            }
        });
        List<File> list = new ArrayList<>();
        for (File file :
                result) {
            list.add(file);
        }
        return list;
    }

    /**
     * 当前时间戳字符串
     *
     * @return yyyyMMddHHmmss格式的当前时间
     */
    private String currentTimestamp(){
        // Fourteen digits that sort in time order; they serve as the data folder suffix and the
        // list's first line.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date());
    }

    /**
     * 读取文件集合文本到列表中
     *
     * @param fileTxt  列表文件
     * @param firstStr 替换首行的内容
     * @return 各行内容（含换行符），出错时为null
     */
    private List<String> readNameList(File fileTxt, String firstStr) {
        // Each line gets its newline back, so entries compare directly with those copyAttachments
        // builds. When the file exists and firstStr is non-empty, the stored first line is
        // overwritten; with null, as getBackupSize passes, it is kept. With no file, the list
        // holds only firstStr and a newline, such as "0\n" from hasEnoughSpace. Any exception
        // gives null.
        try {
            List<String> listAttachmentName = new ArrayList();
            if (fileTxt.exists()) {
                //读取已经备份的附件名称列表
                InputStream inputStream = new FileInputStream(fileTxt);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader buffReader = new BufferedReader(inputStreamReader);
                String tmpStr;
                while ((tmpStr = buffReader.readLine()) != null) {
                    listAttachmentName.add(tmpStr + "\n");
                }
                inputStream.close();
                if (!TextUtils.isEmpty(firstStr)) {
                    //第一个元素替换为传入的首行内容
                    listAttachmentName.set(0, firstStr + "\n");
                }
            } else {
                //附件名称列表不存在，说明没有进行过增量备份
                listAttachmentName.add(firstStr + "\n");
            }
            return listAttachmentName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取文件大小
     *
     * @param file 文件
     * @return 文件大小
     */
    private long getFileSize(File file) {
        // The size is the file's length in bytes. A missing file, or one that cannot be opened,
        // gives 0.
        long length = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                length = file.length();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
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
        return length;
    }

    /**
     * 计算还未备份的附件总大小
     *
     * @param list 已备份的附件名称列表
     * @return 未备份附件总大小
     */
    private long getAttachmentsSize(List<String> list) {
        File dataBasePathFile = new File(appSettings.getXmlPath());
        File folder = dataBasePathFile.getParentFile();
        long totalSize = 0;
        //获取目录
        File fileDirectory = new File(folder + "/附件/");
        // Reset before counting, since sumUnlistedFileSize only ever adds to this field.
        attachmentSizeTotal = 0;
        totalSize = sumUnlistedFileSize(fileDirectory, list);
        return totalSize;

    }

    /**
     * 获取剩余空间
     *
     * @param root 路径
     * @return 可用字节数
     */
    private long getAvailableSpace(String root) {
        // An empty root gives 0, which can never satisfy the space check. The int block values are
        // widened to long before multiplying. Example: 4096-byte blocks × 1,000,000 free blocks
        // give 4,096,000,000 bytes without overflow.
        if (TextUtils.isEmpty(root)) {
            return 0;
        }
        File path = new File(root);
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize;
    }

    /**
     * 查询zdb文件
     *
     * @param folder 目录
     * @return 第一个zdb文件，没有时为null
     */
    private File findZdbFile(File folder) {
        // listFiles has no fixed order, so with several .zdb files any one of them may be
        // returned.
        File[] zdbFiles = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return name.toLowerCase().endsWith(".zdb");
            }
        });
        if (zdbFiles != null && zdbFiles.length > 0) {
            return zdbFiles[0];
        }
        return null;
    }

    /**
     * 判断要备份的路径剩余空间是否可以把当前工程的附件和图片备份下来
     *
     * @param rootPath 备份根路径
     * @param listFile 存储附件名称列表
     * @return 是否有足够的空间
     */
    private boolean hasEnoughSpace(String rootPath, File listFile) {
        long spaceSize = getAvailableSpace(rootPath);
        // The first line is forced to "0" here, so the stored timestamp line is not compared as a
        // name.
        List<String> list = readNameList(listFile, "0");
        long attachmentAndPhotoSize = getAttachmentsSize(list);
        //另加20M预留空间
        long requiredSize = 20971520L + attachmentAndPhotoSize;

        Logger.log("设备剩余内存: " + spaceSize + " 照片需占用内存: " + attachmentAndPhotoSize + "手工备份需占用总内存: " + requiredSize);
        if (spaceSize >= requiredSize) {
            return true;
        }
        return false;
    }

    /**
     * 开始手工备份
     *
     * @param rootDirConstant 根目录常量（BACKUP_TO_ROOTPATH、BACKUP_TO_SDPATH、BACKUP_TO_OTSPATH、BACKUP_TO_UPDATABEFORE）
     * @param resultList      备份操作结果集合
     * @return 备份状态码 0：成功 -1：没有打开数据 -3：没有找到外置sd卡 -4：没有找到usbotg -5：空间不够
     */
    public int startBackup(String rootDirConstant, List<OperationResult> resultList)
            throws IOException {
        // A project counts as open when the map key prefix is non-empty. An unrecognised constant
        // leaves rootDirPath empty, so getAvailableSpace returns 0 and the method ends with -5.
        Logger.log("backUp手工备份开始");

        // 判断是否打开数据
        if (TextUtils.isEmpty(appSettings.getMapKeyPrefix())) {
            resultList.add(new OperationResult("手工备份失败", "没有打开数据", -1));
            return -1;
        }
        String rootDirPath = "";
        switch (rootDirConstant) {
            case "BACKUP_TO_SDPATH":
                if (null != sdBackupDir && sdBackupDir.exists()) {
                    rootDirPath = sdBackupDir.getAbsolutePath();
                } else {
                    resultList.add(new OperationResult("手工备份失败", "没有找到外置sd卡", -3));
                    return -3;
                }
                break;
            case "BACKUP_TO_OTSPATH":
                // The OTG folder is created on demand; if it still does not exist, the drive is
                // taken to be absent.
                if (!otgBackupDir.exists()) {
                    otgBackupDir.mkdirs();
                }
                if (otgBackupDir.exists()) {
                    rootDirPath = otgBackupDir.getAbsolutePath();
                } else {
                    //检查是否有otg
                    resultList.add(new OperationResult("手工备份失败", "没有找到usbotg", -4));
                    return -4;
                }
                break;
            case "BACKUP_TO_UPDATABEFORE":
                String updateBackupDir = backupRootDir.getAbsolutePath();
                // Goes into the subfolder that initDirectories created under the local root.
                rootDirPath = updateBackupDir + "/更新前备份/";
                break;
            case "BACKUP_TO_ROOTPATH":
                rootDirPath = backupRootDir.getAbsolutePath();
                break;
        }
        //1 设置备份目录
        File backupRootDir = getBackupDir(rootDirPath);
        Logger.log("手工备份备份目录：" + backupRootDir);
        //2 判断磁盘是不是已经满了
        File listFile = new File(backupRootDir + "/附件名称列表.list");
        boolean notEnoughSpace = !hasEnoughSpace(rootDirPath, listFile);
        // The logged flag is negated: true means there is not enough space.
        Logger.log("手工备份是否有足够的空间：" + notEnoughSpace);
        if (notEnoughSpace) {
            resultList.add(new OperationResult("手工备份失败", "空间不够", -5));
            return -5;
        }
        return executeBackup(backupRootDir, listFile, resultList);
    }

    /**
     * 获取备份目录
     *
     * @param rootDirPath 根路径
     * @return 备份目录
     */
    public File getBackupDir(String rootDirPath) {
        // One folder per open project, named by the map key prefix, under the given root.
        File dir = new File(rootDirPath + "/" + appSettings.getMapKeyPrefix());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 读取各备份目录中附件名称列表首行记录的值
     *
     * @return 其中最大的值
     */
    public long getBackupSize() {
        // Reads the first line of the list file in each destination's per-project folder, parses
        // it as a long and returns the largest value. A line that does not parse counts as 0: a
        // missing file comes back as "null\n", which fails to parse. SD and OTG are read only when
        // their folders exist; the local folder is always read.
        long sdCardSize = 0;
        long otgSize = 0;
        long localSize = 0;
        String filePath;
        File dir;
        if (null != sdBackupDir && sdBackupDir.exists()) {
            filePath = sdBackupDir.getAbsolutePath();
            dir = new File(filePath + "/" + appSettings.getMapKeyPrefix());
            File file = new File(dir + "/附件名称列表.list");
            List<String> list = readNameList(file, null);
            String countsStr = list.get(0);
            try {
                sdCardSize = Long.parseLong(countsStr.replace("\n", ""));
            } catch (Exception e) {
                sdCardSize = 0;
            }
        }
        if (otgBackupDir.exists()) {
            filePath = otgBackupDir.getAbsolutePath();
            dir = new File(filePath + "/" + appSettings.getMapKeyPrefix());
            File file = new File(dir + "/附件名称列表.list");
            List<String> list = readNameList(file, null);
            String countsStr = list.get(0);
            try {
                otgSize = Long.parseLong(countsStr.replace("\n", ""));
            } catch (Exception e) {
                otgSize = 0;
            }
        }
        //本地备份
        filePath = backupRootDir.getAbsolutePath();
        dir = new File(filePath + "/" + appSettings.getMapKeyPrefix());
        File file = new File(dir + "/附件名称列表.list");
        List<String> list = readNameList(file, null);
        String countsStr = list.get(0);
        try {
            localSize = Long.parseLong(countsStr.replace("\n", ""));
        } catch (Exception e) {
            localSize = 0;
        }

        //返回最大者
        if (otgSize > sdCardSize) {
            sdCardSize = otgSize;
        }
        if (localSize > sdCardSize) {
            sdCardSize = localSize;
        }
        return sdCardSize;

    }

    /**
     * 初始化备份根目录
     *
     * @param sdCardPath sdcard路径（根路径）
     * @param otgPath    otg路径（根路径）
     */
    public void initDirectories(String sdCardPath, String otgPath) {
        // The local root and its 更新前备份 subfolder come from AppSettings and are always created.
        // getExternalFilesDir is called first so the system creates the app's external folder.
        // sdBackupDir stays null when sdCardPath is empty, which is why callers null-check it. The
        // OTG root is only a path here; startBackup creates it when chosen.
        backupRootDir = new File(AppSettings.getInstance().getBackupDir());
        if (!backupRootDir.exists()) {
            backupRootDir.mkdirs();
        }
        File file = new File(AppSettings.getInstance().getBackupDir() + "/更新前备份/");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!TextUtils.isEmpty(sdCardPath)) {
            //触发创建应用外部文件目录
            context.getExternalFilesDir(null);
            sdBackupDir = new File(sdCardPath + "/Android/data/" + context.getPackageName() + "/files");
            if (!sdBackupDir.exists()) {
                sdBackupDir.mkdirs();
            }
        }
        otgBackupDir = new File(otgPath + "/" + appSettings.getBaseMapName());
    }

    /**
     * 拼接数据备份目录路径
     *
     * @param backupRootDir 备份目录
     * @param supplement    备份文件补充字符
     * @return 数据备份目录路径
     */
    private String buildDataBackupPath(File backupRootDir, String supplement) {
        // Example: root /b/k and supplement <ts> give /b/k/数据备份_<ts>; the archive later adds .back
        // to this path.
        return backupRootDir.getAbsolutePath() + File.separator + "数据备份_" + supplement;
    }

    /**
     * 获取备份根目录
     *
     * @return 备份根目录
     */
    public File getBackupRootDir() {
        return this.backupRootDir;
    }

    /**
     * 获取sd卡备份根目录
     *
     * @return sd备份根目录
     */
    public File getSdBackupDir() {
        return this.sdBackupDir;
    }

    /**
     * 获取OTG备份根目录
     *
     * @return otg备份根目录
     */
    public File getOtgBackupDir() {
        return this.otgBackupDir;
    }
}
