/*
 * Releases bundled asset files and directories into the app's root directory, driven by the
 * app_filelist.conf listing kept in assets. releaseConfig reads that listing, picks a parser by
 * its format version (1001 or 1002), and compares each entry's version with the copy of the
 * listing saved under the config path by the last successful run. Entries that are newer, and for
 * 1002 also missing or empty on disk, are copied from assets. Zip entries in 1002 then run a
 * post-release event that unzips them, runs a data update, or defers to a registered listener.
 * Only when every entry succeeds is the asset listing copied over the saved one, so a failed run
 * starts again from the same old versions next time.
 */
package cn.dradavo.mapzone.config;

import app.backup2.FileUtils2;
import app.backup2.ServerConfig;
import app.division.picker.Result2;
import app.fileutil.FileUtils;
import app.fileutil.PanelCallback;
import app.util.AppSettings;
import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从assets中释放功能文件到程序目录
 */
public class APPReleaseFileConfig extends APPConfigUtils {

    /**
     * Name of the listing both in assets and, after a successful release, under getConfigPath();
     * both copies share the same JSON shape.
     */
    private static final String APP_FILE_LIST = "app_filelist.conf";
    private static final String KEY_VERSION = "version";
    private static final String KEY_FILE_LIST = "filelist";// 文件列表
    private static final String KEY_FILE_NAME = "filename";// 文件名称
    private static final String KEY_FILE_TYPE = "filetype";// 0表示从assets里面复制单个文件，1表示从assets里面复制目录
    private static final String KEY_FILE_PATH = "filepath";//相对app安装目录的相对地址。
    /**
     * analysis1002 reads this with get() for every zip entry it releases, so a zip entry without
     * the key aborts the whole parse as a JSONException.
     */
    private static final String KEY_POST_EXECUTE_TYPE = "postexecutetype";
    /**
     * Prefix prepended to every dialog this class shows; it is never modified, so each message
     * starts from the same text.
     */
    private String errorMessage = "程序启动时功能文件释放失败，错误原因：\n";
    /**
     * Used by executePostEvent only for post types other than updateDataConfig and unZipFile; when
     * null such types are accepted with no action.
     */
    public APPReleaseFilePostListener appReleaseFilePostListener;//文件释放成功后的回调

    /**
     * The context is used for every asset read, so it must be non-null before releaseConfig runs.
     */
    public APPReleaseFileConfig(Context context) {
        this.context = context;
    }

    /**
     * 1002版本，版本号更高或本地文件缺失时释放文件，zip文件释放后执行后置事件
     */
    private boolean analysis1002(String assetJsonContent, String fileFilePath) {
        // Returns true only when every entry is up to date or released without error; a failed
        // entry is counted but the loop goes on so the rest are still attempted. A missing key
        // throws JSONException, which abandons the remaining entries and reports a parse failure.
        try {
            JSONObject assetObject = new JSONObject(assetJsonContent);
            Object assetFileList = assetObject.get(KEY_FILE_LIST);
            // A non-array filelist means nothing can be released and is reported as failure
            // without a dialog.
            if (assetFileList instanceof String) {
                return false;
            }
            JSONArray assetArray;
            if (assetFileList instanceof JSONArray) {
                assetArray = (JSONArray) assetFileList;
            } else {
                return false;
            }

            if (assetArray == null) {
                return false;
            }

            int errorCount = 0;

            for (int i = 0; i < assetArray.length(); i++) {
                // Entries must be objects with a string version and an integer filetype; other
                // JSON types fail the casts with ClassCastException, which the JSONException
                // handler does not catch.
                JSONObject assetItem = (JSONObject) assetArray.get(i);
                String fileName = (String) assetItem.get(KEY_FILE_NAME);
                String assetItemVersion = (String) assetItem.get(KEY_VERSION);
                // The version comes from the saved listing of the last successful run, not from
                // the file itself.
                String fileVersion = getLocalVersionByName(fileName, fileFilePath);
                int assetVersion = FileUtils2.parseIntSafe(assetItemVersion);
                int intFileVersion = FileUtils2.parseIntSafe(fileVersion);//文件的版本号

                String filePath = (String) assetItem.get(KEY_FILE_PATH);
                // The target path is built here only to inspect the existing file; copyFile
                // derives the same path again and does the copy.
                String rootPath = AppSettings.getInstance().getRootDir();
                if (!TextUtils.isEmpty(filePath)) {
                    rootPath += File.separator + filePath;
                    new File(rootPath).mkdirs();
                }
                String targetPath = rootPath + File.separator + fileName;
                File targetFile = new File(targetPath);
                // Plain suffix check without a dot, so any name ending in zip takes the zip
                // branch.
                boolean isZip = fileName.endsWith("zip");

                // Example: saved version "2", asset version "3" gives 2 < 3, so the archive is
                // released again even though it exists; with equal versions it is still released
                // when absent or zero bytes long.
                if (isZip && (!targetFile.exists() || targetFile.length() == 0L || intFileVersion < assetVersion)) {
                    //释放压缩文件，成功后执行后置事件
                    String postExecuteType = (String) assetItem.get(KEY_POST_EXECUTE_TYPE);
                    int fileType = (Integer) assetItem.get(KEY_FILE_TYPE);
                    // A failed copy shows a dialog and falls through to errorCount; a failed post
                    // event also counts, relying on executePostEvent or the listener to report it.
                    if (!copyFile(fileName, filePath, fileType)) {
                        showDialog(errorMessage + APP_FILE_LIST + "中的" + fileName + "文件释放失败");
                    } else if (executePostEvent(fileName, filePath, assetItemVersion, fileType, postExecuteType)) {
                        continue;
                    }
                } else {
                    //本地文件已是最新且不为空时不再释放
                    if (intFileVersion >= assetVersion && targetFile.exists() && targetFile.length() != 0L
                            || copyFile(fileName, filePath, (Integer) assetItem.get(KEY_FILE_TYPE))) {
                        continue;
                    }
                    showDialog(errorMessage + APP_FILE_LIST + "中的" + fileName + "文件释放失败");
                }
                errorCount++;
            }

            // Any error falls through to the shared false return.
            if (errorCount == 0) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showDialog(errorMessage + APP_FILE_LIST + "文件解析失败");
        }
        return false;
    }

    /**
     * 1001版本，本地版本号低于新的版本号时释放文件
     */
    private boolean analysis1001(String assetJsonContent, String fileFilePath) {
        // Unlike 1002, release is decided by version alone: a deleted or emptied local file is not
        // restored while the saved version is current, and no post event runs.
        try {
            JSONObject assetObject = new JSONObject(assetJsonContent);
            Object assetFileList = assetObject.get(KEY_FILE_LIST);
            if (assetFileList instanceof String) {
                return false;
            }
            JSONArray assetArray = null;
            if (assetFileList instanceof JSONArray) {
                assetArray = (JSONArray) assetFileList;
            }
            if (assetArray == null) {
                return false;
            }

            int errorCount = 0;

            for (int i = 0; i < assetArray.length(); i++) {
                JSONObject assetItem = (JSONObject) assetArray.get(i);
                String fileName = (String) assetItem.get(KEY_FILE_NAME);
                String assetItemVersion = (String) assetItem.get(KEY_VERSION);
                String fileVersion = getLocalVersionByName(fileName, fileFilePath);
                int assetVersion = FileUtils2.parseIntSafe(assetItemVersion);
                // With no saved listing, getLocalVersionByName yields "-1" for every entry, which
                // is the value compared here on a first install.
                int intFileVersion = FileUtils2.parseIntSafe(fileVersion);//文件的版本号
                //文件版本号小于新的版本号
                //文件版本号等于null，说明是第一次安装程序，肯定走释放地图文件
                if (intFileVersion < assetVersion) {
                    //释放文件
                    Result2<String> stringResult2 = copyFile2(fileName, (String) assetItem.get(KEY_FILE_PATH), (Integer) assetItem.get(KEY_FILE_TYPE));

                    // Only a non-empty message marks failure; a null result or one without a
                    // message is treated as success.
                    if (stringResult2 != null) {
                        if (!TextUtils.isEmpty(stringResult2.getMessage())) {
                            showDialog(errorMessage + APP_FILE_LIST + "中的" + fileName + "文件释放失败,失败原因：" + stringResult2.getMessage());
                            errorCount++;
                        }
                    }
                }


            }

            if (errorCount == 0) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showDialog(errorMessage + APP_FILE_LIST + "文件解析失败");
        }
        return false;
    }

    /**
     * 解析.conf文件
     * 1001版本，按版本号释放文件
     * 1002版本，按版本号或文件缺失释放文件，并执行后置事件
     *
     * @param versionName    版本号
     * @param assetJsonStr   程序安装包内的文件
     * @param sdCardJsonFile SD卡内的文件
     */
    private boolean releaseFile(int versionName, String assetJsonStr, String sdCardJsonFile) {
        // versionName is the format version read from the asset listing, not an app version;
        // anything but 1001 or 1002 is reported and fails the release.
        switch (versionName) {
            case 1001:
                return analysis1001(assetJsonStr, sdCardJsonFile);
            case 1002:
                return analysis1002(assetJsonStr, sdCardJsonFile);
            default:
                showDialog(errorMessage + "解析" + APP_FILE_LIST + "文件出错，没有对应" + versionName + "版本号的解析！");
        }
        return false;
    }

    /**
     * @param fileName 文件名
     * @param filePath 文件路径
     * @param fileType 文件类型
     * @return 是否复制成功
     */
    private boolean copyFile(String fileName, String filePath, int fileType) {
        // Stays false for a filetype other than 0 or 1, so such entries always count as failed.
        boolean isCopy = false;
        String rootPath = AppSettings.getInstance().getRootDir();

        // An empty filepath puts the target directly in the root directory; otherwise the
        // subdirectory is created first so the copy has somewhere to write.
        if (!TextUtils.isEmpty(filePath)) {
            rootPath += File.separator + filePath;
            File modelDirFile = new File(rootPath);//模型目录
            modelDirFile.mkdirs();

        }

        // For filetype 1, fileName names an asset directory and the target becomes a directory of
        // the same name under rootPath.
        String targetPath = rootPath + File.separator + fileName;

        switch (fileType) {
            case 0://从程序安装包中读取文件
                isCopy = FileUtils2.copyAssetFile(context, fileName, targetPath);
                break;
            case 1://从程序安装包中复制目录
                isCopy = copyAssetsFilesToSdCard(fileName, targetPath);
                break;
        }
        return isCopy;
    }


    /**
     * Same path rules as copyFile, but failure is reported through the Result2 message that
     * analysis1001 checks instead of a boolean.
     */
    private Result2<String> copyFile2(String fileName, String filePath, int fileType) {
        String rootPath = AppSettings.getInstance().getRootDir();

        if (!TextUtils.isEmpty(filePath)) {
            rootPath += File.separator + filePath;
            File modelDirFile = new File(rootPath);//模型目录
            modelDirFile.mkdirs();

        }

        // Returned as constructed when filetype is neither 0 nor 1.
        Result2<String> result = new Result2<>();


        String targetPath = rootPath + File.separator + fileName;

        switch (fileType) {
            case 0://从程序安装包中读取文件
                result = FileUtils2.copyAssetWithResult(context, fileName, targetPath);
                break;
            case 1://从程序安装包中复制目录
                result = copyAssetsFilesToSdCard2(fileName, targetPath);
                break;
        }
        return result;
    }


    /**
     * 将.conf文件复制到sdcard中
     */
    private void copyFileLitToSDCard() {
        // Deleting first means the saved listing is replaced, never merged; this runs only after a
        // fully successful release, so the saved versions match what was released.
        String fileListPath = getFileListPath();
        FileUtils2.deleteFile(fileListPath);

        File file = new File(fileListPath);

        // getParentFile() is non-null here because getFileListPath always joins a directory and a
        // file name.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileUtils2.copyAssetFile(this.context, APP_FILE_LIST, fileListPath);
    }

    /**
     * 根据名称获取本地文件版本
     *
     * @param name           文件名
     * @param localJsonFiles sdcard指定路径下的文件配置内容
     */
    private String getLocalVersionByName(String name, String localJsonFiles) {
        // Returned for an empty saved listing or a name with no entry, as a string so callers
        // parse it exactly like a real version.
        String version = "-1";


        if (TextUtils.isEmpty(localJsonFiles)) {
            return version;
        }
        try {
            JSONObject jsonObject = new JSONObject(localJsonFiles);
            JSONArray sdCardFileList = jsonObject.getJSONArray(KEY_FILE_LIST);

            // The first entry whose filename matches exactly wins; later duplicates are ignored.
            for (int i = 0; i < sdCardFileList.length(); i++) {
                JSONObject sdCardFileItem = (JSONObject) sdCardFileList.get(i);
                String sdCardFileName = (String) sdCardFileItem.get(KEY_FILE_NAME);
                if (sdCardFileName.equals(name)) {
                    return (String) sdCardFileItem.get(KEY_VERSION);
                }
            }
        } catch (JSONException e) {
            // A malformed saved listing shows this dialog once per lookup, that is once for each
            // asset entry, and each lookup falls back to "-1".
            e.printStackTrace();
            showDialog(errorMessage + "程序安装目录的" + APP_FILE_LIST + "文件解析失败");
        }

        return version;
    }


    /**
     * 从assets的文件夹中复制文件到指定目录
     *
     * @param assetDir 相对assets目录
     * @param dir      程序安装根目录/某个目录
     */
    public boolean copyAssetsFilesToSdCard(String assetDir, String dir) {
        boolean isCopy = true;
        // Recursively mirrors an asset directory; each level creates its target directory before
        // copying its children.
        try {
            String[] fileNames;
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // AssetManager.list returns bare names one level deep, so files and folders are told
            // apart only by isFileByName.
            fileNames = context.getAssets().list(assetDir);
            for (String fileName : fileNames) {
                String assetFile = assetDir + ServerConfig.pathSeparator + fileName;
                String targetFile = dir + ServerConfig.pathSeparator + fileName;
                if (isFileByName(fileName)) {
                    isCopy &= FileUtils2.copyAssetFile(context, assetFile, targetFile);
                } else {// If it's a directory, recursively copy.
                    isCopy &= copyAssetsFilesToSdCard(assetFile, targetFile);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The dialog names the asset directory that could not be listed; anything already
            // copied is left in place.
            showDialog(errorMessage + APP_FILE_LIST + "释放文件时，从assets中读取" + assetDir + " 失败，失败原因：" + e.getMessage());
            isCopy = false;
        }
        return isCopy;
    }


    /**
     * Used by analysis1001; an IOException from listing this directory goes into the result
     * message instead of a dialog, while subdirectories go through copyAssetsFilesToSdCard and
     * report by dialog.
     */
    public Result2<String> copyAssetsFilesToSdCard2(String assetDir, String dir) {
        Result2<String> result = new Result2<>();
        try {
            String[] fileNames;
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            fileNames = context.getAssets().list(assetDir);
            for (String fileName : fileNames) {
                String assetFile = assetDir + ServerConfig.pathSeparator + fileName;
                String targetFile = dir + ServerConfig.pathSeparator + fileName;
                if (isFileByName(fileName)) {
                    if (!FileUtils2.copyAssetFile(context, assetFile, targetFile)) {
                        result.setMessage(assetFile + " 复制失败");
                    }
                } else if (!copyAssetsFilesToSdCard(assetFile, targetFile)) {// If it's a directory, recursively copy.
                    result.setMessage(assetFile + " 复制失败");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result.setMessage(e.getMessage());
        }
        return result;
    }


    /**
     * 后置事件
     * 解压类型：安装数据更新程序 updateDataConfig、unZipFile
     */
    public boolean executePostEvent(String fileName, String filePath, String versionName, int fileType, String postExecuteType) {
        // A null or empty post type means there is nothing more to do and counts as success.
        boolean isExecute = true;
        if (TextUtils.isEmpty(postExecuteType)) {
            return true;
        }

        // Post type names are matched ignoring case.
        if (postExecuteType.equalsIgnoreCase("updateDataConfig")) {//解压文件,执行数据更新程序
            String rootPath = AppSettings.getInstance().getRootDir();
            String posterFile = rootPath + File.separator + filePath + File.separator + fileName;
            File file = new File(posterFile);

            // The path must point at the archive just released; a missing file or a directory
            // fails before anything is unpacked.
            if (!file.isFile()) {
                showDialog(errorMessage + APP_FILE_LIST + "释放文件时，数据配置升级文件解压失败," + fileName + "不是zip压缩包文件！");
                return false;
            }
            // The archive is expanded into a fixed 数据更新 folder under the root, and the data
            // package is looked up there.
            String tempDir = rootPath + "/数据更新";
            File tempDirFile = new File(tempDir);


            try {

                // Entry names are decoded as GB18030; the source archive is deleted only after
                // unzipping returns without an exception.
                FileUtils.unzipWithCharset(file, tempDir, "GB18030");
                file.delete();

                File dataFile = null;
                if (tempDirFile.isDirectory()) {
                    File[] files = tempDirFile.listFiles();
                    // If several .zip files are present, the last one in listing order is used.
                    for (int i = 0; i < files.length; i++) {
                        File filei = files[i];
                        if (filei.getName().endsWith(".zip")) {
                            dataFile = filei;
                        }
                    }
                }

                // Zero means success; any other code is turned into text by
                // getErrorMessageByUpdateDataConfig for the dialog.
                if (dataFile == null) {
                    showDialog(errorMessage + APP_FILE_LIST + "释放文件时，数据配置升级文件解压失败," + fileName + "中没有zip数据包！");
                    return false;
                }
                int result = PanelCallback.executeDataUpdate(tempDir, dataFile.getPath(), true);
                if (result != 0) { //不是更新成功
                    showDialog(errorMessage + APP_FILE_LIST + "释放文件时，数据配置升级文件解压失败," + fileName + getErrorMessageByUpdateDataConfig(result));
                    return false;
                }


            } catch (IOException e) {
                e.printStackTrace();
                showDialog(errorMessage + APP_FILE_LIST + "释放文件时，数据配置升级文件解压失败," + fileName + "，失败原因：" + e.getMessage());
                return false;
            }


        } else if (postExecuteType.equalsIgnoreCase("unZipFile")) {//解压文件，不执行其他操作
            // unZipFile expands the archive into the directory it was released into, then deletes
            // the archive.
            String rootPath = AppSettings.getInstance().getRootDir();
            rootPath += File.separator + filePath;

            String posterFile = rootPath + File.separator + fileName;

            File file = new File(posterFile);

            if (!file.isFile()) {
                showDialog(errorMessage + "app_filelist.conf释放文件时，" + fileName + "文件不存在！");
                return false;
            }

            try {
                FileUtils.unzip(file, rootPath);
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
                showDialog(errorMessage + APP_FILE_LIST + "释放文件时，" + fileName + "解压失败，失败原因：" + e.getMessage());
                return false;
            }

        } else if (appReleaseFilePostListener != null) {
            // The listener's answer becomes the result, so it decides whether analysis1002 counts
            // the entry as an error.
            return appReleaseFilePostListener.postExecuteType(fileName, filePath, versionName, fileType, postExecuteType);
        }

        return isExecute;
    }

    /**
     * 执行功能释放文件的动作
     *
     * @return true表示释放文件成功，false表示释放失败
     */
    public boolean releaseConfig() {
        Logger.log("APPReleaseFileConfig，执行释放文件的功能");
        //通过安装包的assets中的配置信息
        String assetFilePathJson = getAssetsJson(APP_FILE_LIST);
        if (TextUtils.isEmpty(assetFilePathJson)) {
            // No listing in assets means nothing to release, which counts as success.
            return true;
        }

        int versionNameByfile = getJsonVersion(assetFilePathJson);

        // -1 means the format version could not be read; the release stops before any file is
        // touched.
        if (versionNameByfile == -1) {
            showDialog(errorMessage + "从assets中读取" + APP_FILE_LIST + "版本号失败");
            return false;
        }

        //本地目录的文件配置
        String sdCardJson = getLocalFileJson(getFileListPath());
        //执行释放文件的功能
        boolean isSuccess = releaseFile(versionNameByfile, assetFilePathJson, sdCardJson);

        //文件释放失败
        if (!isSuccess) {
            // Returning here keeps the old saved listing, so entries that did succeed are compared
            // against old versions and released again on the next run.
            return isSuccess;
        }
        //讲新的文件列表，保存到sdcard中
        copyFileLitToSDCard();

        return true;
    }


    /**
     * Maps a data update result code to a message; 0 and unlisted codes give null. Example: -3
     * yields the missing-configuration message that executePostEvent appends to its dialog.
     */
    public static String getErrorMessageByUpdateDataConfig(int result) {
        String message = null;

        if (result == 1) {
            message = "没有更新配置文件";
        } else if (result == -11) {
            message = "没有更新配置文件";
        } else if (result == -1) {
            message = "更新失败";
        } else if (result == -2) {
            message = "解析配置文件失败";
        } else if (result == -3) {
            message = "升级包格式不正确，找不到配置文件";
        } else if (result == -4) {
            message = "数据库升级包格式不正确，找不到配置文件";
        } else if (result == -5) {
            message = "拷贝或恢复本地文件失败";
        } else if (result == -6) {
            message = "数据库类型错误";
        } else if (result == -7) {
            message = "没有找到配置文件中的升级文件";
        } else if (result == -8) {
            message = "拷贝或恢复本地文件失败";
        } else if (result == -9) {
            message = "拷贝升级文件时失败";
        } else if (result == -10) {
            message = "数据库升级失败";
        } else if (result == -12) {
            message = "数据库解压失败";
        } else if (result == -13) {
            message = "解压升级包失败";
        } else if (result == 2) {
            message = "没有比数据版本高的更新包";
        }

        return message;

    }

    //判断是否是文件
    private boolean isFileByName(String name) {
        // Any dot counts, so a directory named like v1.0 is copied as a file and a file without an
        // extension is walked as a directory.
        if (name.contains(".")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 本地文件列表配置的路径
     */
    public String getFileListPath() {
        // Location of the saved listing that releaseConfig reads and copyFileLitToSDCard rewrites.
        return getConfigPath() + "/" + APP_FILE_LIST;
    }

    public APPReleaseFilePostListener getAppReleaseFilePostListener() {
        return appReleaseFilePostListener;
    }

    public void setAppReleaseFilePostListener(APPReleaseFilePostListener appReleaseFilePostListener) {
        this.appReleaseFilePostListener = appReleaseFilePostListener;
    }

    /**
     * Hook for custom post types; returning false makes analysis1002 count the entry as failed.
     */
    public interface APPReleaseFilePostListener {
        boolean postExecuteType(String fileName, String filePath, String versionName, int fileType, String postExecuteType);
    }
}
