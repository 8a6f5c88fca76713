/*
 * Provides static helpers for project backup and loading: device checks through hidden platform
 * APIs, storage-volume and app-relative path building, JSON and text file reads and writes, stream
 * copying, and number, size and bitmap formatting. Project discovery runs from loadProjects
 * through collectProjects to loadProjectBean. loadProjectBean scans one folder, reads its config
 * with readProgrammeFile, binds the .mzmap to the database via bindMzmapPath, names it through
 * resolveProjectName and flags it with isProjectOpen. The only shared state is the static
 * NameResolver that resolveName consults. Most methods log I/O and JSON errors and return an
 * empty, partial or false result instead of throwing.
 */
package app.backup2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.charset.SyncConstants;
import app.division.picker.Result2;
import app.geometry.PointGeometry;
import app.log.Logger;
import app.map.render.MapGeometryUtils;
import app.paths.WalSupport;
import app.util.AppSettings;
import app.util.DateFormatter;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.bean.TileOffsetBean;
import data.DataManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装了文件操作、项目文件读写、设备检测等通用工具方法
 */
public class FileUtils2 {

    // ==================== 设备检测相关 ====================

    /**
     * 判断是否有导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        // Starts from the framework resource flag. If that resource id is missing, the answer
        // stays false until the overrides below are applied.
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }
        try {
            // SystemProperties is a hidden class, so it is reached by reflection. Any failure in
            // this block is only logged, and the resource-based answer stands.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            int navMin = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
            // Override precedence: a property value "1" or a global setting of 1 forces no bar,
            // and only after that does "0" force a bar. Any other value keeps the resource answer.
            // Example: resource true and property "1" give false; property "0" with the setting at
            // 1 also gives false.
            if ("1".equals(navBarOverride) || 1 == navMin) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            Log.i("TAG", "checkNavigationBarShow: " + e.getMessage());
        }
        return hasNav;
    }

    // ==================== 存储目录获取 ====================

    /**
     * 通过反射获取第一个可移除性与参数一致的存储卷路径
     *
     * @param isRemovable : 是否为可移除存储
     */
    public static String getStoragePath(Context context, boolean isRemovable) {
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        try {
            // The volume list and StorageVolume getters are reached by reflection, so each element
            // is handled as a plain Object and its path and removability come from Method.invoke.
            Class<?> storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClass.getMethod("getPath");
            Method isRemovableMethod = storageVolumeClass.getMethod("isRemovable");
            Object volumes = getVolumeList.invoke(storageManager);
            int length = Array.getLength(volumes);
            // Volumes are checked in the order the platform returns them, and the first whose
            // removability equals the argument wins. Example: for a list [internal, sd card],
            // passing true returns the sd card path.
            for (int i = 0; i < length; i++) {
                Object storageVolume = Array.get(volumes, i);
                String path = (String) getPath.invoke(storageVolume);
                boolean removable = (Boolean) isRemovableMethod.invoke(storageVolume);
                if (isRemovable == removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached both when no volume matches and when a reflection call fails. Callers cannot
        // tell these apart; either way they get an empty string.
        return "";
    }

    /**
     * 通过反射获取所有存储卷路径
     */
    public static List<String> getStoragePaths(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        List<String> paths = new ArrayList<>();
        try {
            Class<?> storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClass.getMethod("getPath");
            storageVolumeClass.getMethod("isRemovable");
            Object volumes = getVolumeList.invoke(storageManager);
            int length = Array.getLength(volumes);
            for (int i = 0; i < length; i++) {
                // The paths of all volumes, removable or not, are added in platform order. A
                // failure midway leaves the paths gathered so far in the returned list.
                paths.add((String) getPath.invoke(Array.get(volumes, i)));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * The result starts with a fixed storage label rather than a slash, followed by the package
     * path from the application singleton.
     */
    public static String getAppBasePath() {
        return "手机存储" +
                File.separator +
                MapzoneApplication.getInstance().getPackagePath();
    }

    /**
     * Any value other than 0 selects the second branch, so the argument works as a two-way switch.
     * Both results end in a separator, so a file name can be appended directly. Example: 0, user
     * u1, folder f gives base + "/用户/u1/f/本地应用/".
     */
    public static String getUserDirPath(int moudle) {
        AppSettings appSettings = AppSettings.getInstance();
        if (moudle == 0) {
            return getAppBasePath() + "/用户/" +
                    appSettings.getLoginUserId() + File.separator +
                    appSettings.getDataFolderName() +
                    File.separator + "本地应用" + File.separator;
        } else {
            return getAppBasePath() + "/用户/" +
                    appSettings.getLoginUserId() + File.separator +
                    appSettings.getDataFolderName() +
                    File.separator + "云平台应用" + File.separator;
        }
    }

    // ==================== 项目文件读写 ====================

    /**
     * 读取 ProgrammeFileBean 文件
     */
    public static ProgrammeFileBean readProgrammeFile(File file) {
        // The bean is created up front and always returned. Any read or parse failure therefore
        // yields a bean with only the fields that were set before the failure.
        ProgrammeFileBean programmeFileBean = new ProgrammeFileBean();
        FileInputStream in = null;
        try {
            in = new FileInputStream(file.getAbsoluteFile());
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String content;
            // Lines are trimmed and blank ones dropped, then joined with no separator into one
            // string for parsing. Whitespace inside a line is kept, but a string value spanning
            // several lines loses its line breaks.
            while ((content = reader.readLine()) != null) {
                try {
                    content = content.trim();
                    if (TextUtils.isEmpty(content) == true) {
                        continue;
                    }
                    sb.append(content);
                } catch (Exception e) {
                    continue;
                }
            }
            JSONObject root = new JSONObject(sb.toString());
            // These two keys are mandatory: getString throws JSONException if either is missing.
            // That jumps to the catch and skips every optional field below.
            programmeFileBean.setDownLoadType(root.getString("下载模式"));
            programmeFileBean.setProjectId(root.getString("project_id"));
            // Each optional key is copied only when present; otherwise the bean keeps its default.
            // is_upload and is_download are read as ints, so non-numeric values throw and stop the
            // remaining copies.
            if (root.has("mission_id")) {
                programmeFileBean.setMissionID(root.getString("mission_id"));
            }
            if (root.has("scheme_id")) {
                programmeFileBean.setSchemeID(root.getString("scheme_id"));
            }
            if (root.has("scheme_name")) {
                programmeFileBean.setSchemeName(root.getString("scheme_name"));
            }
            if (root.has("mission_name")) {
                programmeFileBean.setMissionName(root.getString("mission_name"));
            }
            if (root.has("create_time")) {
                programmeFileBean.setCreateTime(root.getString("create_time"));
            }
            if (root.has("create_user")) {
                programmeFileBean.setCreateUserID(root.getString("create_user"));
            }
            if (root.has("is_upload")) {
                programmeFileBean.setEnableUpload(root.getInt("is_upload"));
            }
            if (root.has("is_download")) {
                programmeFileBean.setEnableDownload(root.getInt("is_download"));
            }
            if (root.has("scope_json")) {
                programmeFileBean.setScopeJson(root.getString("scope_json"));
            }
            if (root.has("scope_message")) {
                programmeFileBean.setScopeMessage(root.getString("scope_message"));
            }
            // The key is looked up exactly as spelled here, so the file must use this spelling.
            if (root.has("projcet_name")) {
                programmeFileBean.setProjcetName(root.getString("projcet_name"));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The reader wraps this stream, so closing the stream here releases the file handle
            // for both.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return programmeFileBean;
    }

    /**
     * 读取影像偏移配置
     */
    public static List<TileOffsetBean> readTileOffsets(File file) {
        // Returns an empty list when the file is absent. On any failure, including a bad entry
        // midway, the catch falls through to the final return, which hands back the entries added
        // so far.
        List<TileOffsetBean> offsets = new ArrayList<>();
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                // Decodes with the default charset, whereas readProgrammeFile decodes explicitly
                // as UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                in.close();
                // Expects a top-level object holding an array. Each entry has a layer name and X
                // and Y offsets, which are read as strings and converted with Double.parseDouble.
                JSONArray array = new JSONObject(sb.toString()).getJSONArray("影像");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    TileOffsetBean offsetBean = new TileOffsetBean();
                    offsetBean.setLayerName(item.getString("影像名"));
                    offsetBean.setOffsetX(Double.parseDouble(item.getString("偏移X")));
                    offsetBean.setOffsetY(Double.parseDouble(item.getString("偏移Y")));
                    offsets.add(offsetBean);
                }
                return offsets;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return offsets;
    }

    /**
     * 写入JSON文件
     */
    public static boolean writeJsonFile(JSONObject json, File file, String fileName) {
        // A null directory returns false at once. The target is the child fileName inside that
        // directory, and the directory must already exist because createNewFile does not create
        // parents.
        if (null == file) {
            return false;
        }
        File ph = new File(file, fileName);
        FileOutputStream out = null;
        try {
            if (!ph.exists()) {
                ph.createNewFile();
            }
            // Opening without append truncates the file, so it always ends up holding only this
            // JSON.
            out = new FileOutputStream(ph);
        } catch (Exception e) {
            Log.e("FileUtils", "Exception:" + e.getMessage());
            return false;
        }
        try {
            PrintStream fpstr = new PrintStream(out);
            // print writes the object's toString form, which is compact JSON with no indentation.
            fpstr.print(json);
            fpstr.close();
            out.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 写入文本文件
     */
    public static boolean writeTextFile(String text, File file, String fileName) {
        if (null == file) {
            return false;
        }
        // Here too, the first argument is the content, the second the directory and the third the
        // child file name.
        File ph = new File(file, fileName);
        FileOutputStream out = null;
        try {
            if (!ph.exists()) {
                ph.createNewFile();
            }
            // append=false truncates the file, so repeated calls replace the text rather than
            // accumulate it. The text is encoded as UTF-8.
            out = new FileOutputStream(ph, false);
        } catch (Exception e) {
            Log.e("FileUtils", "Exception:" + e.getMessage());
            return false;
        }
        try {
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 写入文本内容
     */
    public static boolean writeTextAppend(String text, File file, boolean ifCreateFile) {
        // Unlike the two writers above, file is the target itself, not a directory.
        if (null == file) {
            return false;
        }
        FileOutputStream out = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // The flag is passed as the append argument: true adds to existing content and false
            // overwrites it. The file is created beforehand in both cases.
            out = new FileOutputStream(file, ifCreateFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 读取文件文本内容
     */
    public static String readFileText(File path) {
        // Lines are joined without separators, so every line break is lost; "a\nb" reads back as
        // "ab". On failure the result is an empty or partial string.
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            // This close and the one in finally can both run. A second close on an already closed
            // reader has no effect.
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text.toString();
    }

    // ==================== 文件复制 ====================

    /**
     * 复制单个文件
     */
    public static boolean copyFile(String fromFile, String toFile) {
        // A missing source returns false without touching the destination. Otherwise the
        // destination is created or truncated and filled in 20 KB chunks.
        InputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            File srcFile = new File(fromFile);
            if (srcFile.exists() == false) {
                return false;
            }
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte[] bt = new byte[1024 * 20];
            int c;
            while ((c = fosfrom.read(bt)) != -1) {
                fosto.write(bt, 0, c);
            }
            fosto.flush();
            // The result is decided here, but the finally block still runs first and closes both
            // streams. A failure while closing is only printed and does not change the result.
            return true;
        } catch (Exception ex) {
            Logger.log("", "复制单个文件操作出错");
            ex.printStackTrace();
            return false;
        } finally {
            try {
                if (null != fosfrom) {
                    fosfrom.close();
                }
                if (null != fosto) {
                    fosto.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制 Asset 文件到指定路径
     */
    public static boolean copyAssetFile(Context context, String assetFileName, String assetsSavePath) {
        // Chunks are 20 KB, the same size copyFile uses.
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        File file = null;
        final int BUFFER_SIZE = 1024 * 20;
        // Stays true unless an IOException occurs somewhere in the copy.
        boolean bFlag = true;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            file = new File(assetsSavePath);
            File parentFile = file.getParentFile();
            // Missing parent directories are created, so the save path may point into a folder
            // that does not exist yet.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // A missing asset makes open throw an IOException, which the catch turns into a false
            // result.
            bufferedInputStream = new BufferedInputStream(context.getAssets().open(assetFileName));
            fileOutputStream = new FileOutputStream(file);
            int count = 0;
            while ((count = bufferedInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                fileOutputStream.write(buffer, 0, count);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            bFlag = false;
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bFlag;
    }

    /**
     * 复制 Asset 文件到指定路径（带返回值）
     */
    public static Result2<String> copyAssetWithResult(Context context, String assetFileName, String assetsSavePath) {
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        File file = null;
        final int BUFFER_SIZE = 1024 * 20;
        // Nothing on the result is set on success. The message is set only from a caught
        // exception, so it is the only sign of failure.
        Result2<String> result = new Result2<String>();
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            file = new File(assetsSavePath);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            bufferedInputStream = new BufferedInputStream(context.getAssets().open(assetFileName));
            fileOutputStream = new FileOutputStream(file);
            int count = 0;
            while ((count = bufferedInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                fileOutputStream.write(buffer, 0, count);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            result.setMessage(e.getMessage());
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // ==================== 项目加载 ====================

    /**
     * 加载项目信息
     */
    public static MapProjectBean loadProjectBean(String projectPath) {
        // Returns null when the path is missing or is a plain file. Otherwise only the folder's
        // direct children are scanned.
        File filePath = new File(projectPath);
        if (filePath.exists() == false || filePath.isFile() == true) {
            return null;
        }
        File[] files = filePath.listFiles();
        List<File> mzmaps = new ArrayList<>();
        MapProjectBean bean = new MapProjectBean();
        // With several .mzmap files, the loop ends with the last one listed as the map path and
        // its modification time; bindMzmapPath below may then replace the path. The .zdb branch
        // does nothing because the database is located separately after the loop.
        for (File f : files) {
            String name_low = f.getName().toLowerCase();

            if (name_low.endsWith(".zdb")) {
                // 先继续
            } else if (name_low.endsWith(".mzmap")) {
                bean.setProjectMzmapPath(f.getAbsolutePath());
                mzmaps.add(f);
                long time = f.lastModified();
                bean.setLastModified(DateFormatter.format(new java.util.Date(time)));
            } else if (name_low.equals(SyncConstants.projectConfigFileName)) {
                bean.setDownload(true);
                bean.setProgrammeFileBean(readProgrammeFile(f));
            }
        }
        bean.setProjectZdbPath(WalSupport.findDatabaseFile(filePath));

        // The bean's own emptiness check decides whether this folder is returned as a project at
        // all.
        if (bean.isEmpty()) {
            return null;
        }

        // Order matters: bindMzmapPath and resolveProjectName both read the database path set
        // above. isProjectOpen needs both the map path and the database path in their final form
        // before it compares them.
        bindMzmapPath(mzmaps, bean, filePath);
        bean.setParentPath(filePath.getAbsolutePath());
        resolveProjectName(filePath, bean);
        bean.isOpen = isProjectOpen(bean);

        return bean;
    }

    /**
     * Hook that turns a database path into a display name. resolveProjectName puts that name in
     * front of the folder name.
     */
    public interface NameResolver {
        public String resolve(String pathName);
    }

    /**
     * While this is null, resolveName returns an empty string, so projects are named after their
     * folder alone.
     */
    private static NameResolver resolver;

    /**
     * Example: for a folder p1, a resolver that returns "Forest" gives "Forest-p1". An empty or
     * null result gives just "p1".
     */
    public static void resolveProjectName(File filePath, MapProjectBean bean) {
        String projectName = resolveName(bean.getProjectZdbPath());
        if (TextUtils.isEmpty(projectName)) {
            projectName = filePath.getName();
            bean.setProjectName(projectName);
        } else {
            bean.setProjectName(projectName + "-" + filePath.getName());
        }
    }

    public static String resolveName(String str) {
        if (resolver == null) {
            return "";
        }
        return resolver.resolve(str);
    }

    /**
     * Compares the currently open data source with this project's paths, ignoring case. Returns
     * false when nothing is open or when the open file no longer exists.
     */
    public static boolean isProjectOpen(MapProjectBean projectBean) {
        boolean isOpen = false;

        if (DataManager.getInstance().hasCurrentPath()) {
            // Source type 1 checks the data manager's database path, which may be a .zdb or an
            // .mzmap file. Any other source type checks the data source name from settings and can
            // match only .mzmap files.
            if (AppSettings.getInstance().getSourceType() == 1) {
                File dbFile = new File(DataManager.getInstance().getDbPath());
                if (dbFile.exists() == false) {
                    return false;
                }
                // Lowercasing matters only for the extension test; the path comparison ignores
                // case anyway.
                String zdb_name = dbFile.getAbsolutePath().toLowerCase();
                if (zdb_name.endsWith(".zdb")
                        && zdb_name.equalsIgnoreCase(projectBean.getProjectZdbPath())) {
                    isOpen = true;
                } else if (zdb_name.endsWith(".mzmap")
                        && zdb_name.equalsIgnoreCase(projectBean.getProjectMzmapPath())) {
                    isOpen = true;
                }
            } else {
                String dataSourceName = AppSettings.getInstance().getDataSourceName();
                File dataSourcePath = new File(dataSourceName);
                if (dataSourcePath.exists() == false) {
                    return false;
                }
                String mzmap_name = dataSourcePath.getAbsolutePath().toLowerCase();
                if (mzmap_name.endsWith(".mzmap")
                        && mzmap_name.equalsIgnoreCase(projectBean.getProjectMzmapPath())) {
                    isOpen = true;
                }
            }
        }

        return isOpen;
    }

    /**
     * Does nothing unless more than one .mzmap was found; a single map keeps the path set during
     * the scan.
     */
    private static void bindMzmapPath(List<File> mzmaps, MapProjectBean bean, File zdbPathFile) {
        if (mzmaps.size() <= 1) {
            return;
        }
        // Example: a database at /p/Plot.zdb gives the wanted name Plot.mzmap, matched without
        // regard to case. If no map matches, the last map from the scan stays. The database file
        // name must contain a dot for the substring below.
        File zdb = new File(bean.getProjectZdbPath());
        String name = zdb.getName();
        int idx = name.lastIndexOf(".");
        name = name.substring(0, idx) + ".mzmap";
        for (File mzmap : mzmaps) {
            if (name.equalsIgnoreCase(mzmap.getName())) {
                bean.setProjectMzmapPath(mzmap.getAbsolutePath());
            }
        }
    }

    /**
     * 加载项目列表
     */
    public static List<MapProjectBean> loadProjects(List<String> paths) {
        // Paths are scanned in order, and each one contributes its direct subfolders as candidate
        // projects. A missing path contributes nothing.
        List<MapProjectBean> projectList = new ArrayList<MapProjectBean>();
        for (String path : paths) {
            collectProjects(path, projectList);
        }
        return projectList;
    }

    private static void collectProjects(String path, List<MapProjectBean> list) {
        File filePath = new File(path);
        if (!filePath.exists() || filePath.isFile()) {
            return;
        }
        File[] files = filePath.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            // Only subfolders are candidates, and two reserved folder names are skipped regardless
            // of case.
            if (!file.isDirectory()) continue;
            if (file.getName().equalsIgnoreCase("附件")) continue;
            if (file.getName().equalsIgnoreCase("测蓄积")) continue;

            MapProjectBean projectBean = loadProjectBean(file.getAbsolutePath());
            if (projectBean != null) {
                list.add(projectBean);
            }
        }
    }

    // ==================== 文件/目录操作 ====================

    /**
     * 删除目录
     */
    public static void deleteDirectory(String filePath) {
        // Removes the whole tree, including filePath itself. A missing path or a plain file is
        // left alone.
        File file = new File(filePath);
        deleteFiles(file);
    }

    private static void deleteFiles(File file) {
        if (null == file || !file.exists() || !file.isDirectory()) {
            return;
        }

        // Children are removed depth-first so each directory is empty before its own delete.
        // Delete results are not checked, so an entry that stays behind keeps its parent
        // directories with no report.
        File[] files = file.listFiles();
        {
            if (files != null) {
                for (File file2 : files) {
                    if (file2.isFile()) {
                        file2.delete();
                    } else if (file2.isDirectory()) {
                        deleteFiles(file2);
                    }
                }
            }
            // Deleting a directory only succeeds once it is empty, which is why this comes after
            // the loop.
            file.delete();
        }
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String filePath) {
        // Returns true only when an existing regular file was deleted. Directories and missing
        // paths give false.
        File file = new File(filePath);
        if (file.exists()) {
            if (file.isFile()) {
                return file.delete();
            }
        }
        return false;
    }

    // ==================== 工具方法 ====================

    /**
     * 计算两点间距离
     */
    public static double distanceBetween(PointGeometry p1, PointGeometry p2) {
        // Either point being null gives 0 rather than an error. Otherwise both points are copied
        // and passed to the distance call.
        if (p1 == null || p2 == null) {
            return 0;
        }
        return MapGeometryUtils.distanceMeters(MapGeometryUtils.copyPoint(p1), MapGeometryUtils.copyPoint(p2));
    }

    /**
     * 格式化数字为字符串
     *
     * @param iDig : 小数点保留位数
     * @param bin  : 是否启用分组（逗号随后会被去除）
     */
    public static String formatNumber(double dValue, int iDig, boolean bin) {
        // With iDig 0 the DecimalFormat default of at most three fraction digits applies, so 0
        // does not mean no decimals.
        DecimalFormat fmt = new DecimalFormat();
        fmt.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        if (0 != iDig) {
            fmt.setMaximumFractionDigits(iDig);
        }
        fmt.setGroupingUsed(bin);
        String ret = fmt.format(dValue);
        // Commas are stripped after formatting, so grouping never shows in the output. Example:
        // 12345.6789 with 2 digits and grouping on gives "12345.68".
        return ret.replaceAll(",", "");
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        // Thresholds are powers of 1024, and each larger unit divides by 1024 once more. The
        // pattern always prints two decimals; for example, 1536 bytes gives "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1024 / 1024) + "M";
        } else {
            fileSizeString = df.format((double) size / 1024 / 1024 / 1024) + "G";
        }
        return fileSizeString;
    }

    /**
     * 获取可用存储空间
     */
    public static String getAvailableSize(String pathName) {
        StatFs statFs = new StatFs(pathName);
        statFs.restat(pathName);
        // Both values are held as long before multiplying, so large volumes do not overflow int.
        // The byte count is returned as a decimal string.
        long availableBlocks = statFs.getAvailableBlocks();
        long blockSize = statFs.getBlockSize();
        long availableSize = availableBlocks * blockSize;
        return String.valueOf(availableSize);
    }

    /**
     * 是否有足够空间
     */
    public static boolean hasEnoughSpace(String path) {
        // Passes only when free external space is more than twice the file's length; a 100 MB file
        // needs over 200 MB free. A missing file has length 0, so any positive free space passes.
        File file = new File(path);
        long filesize = file.length();
        String availableSize = getExternalAvailableSize();
        // When storage is not mounted the size string is null, and the answer is false.
        if (availableSize == null) {
            return false;
        }
        long sd_size = Long.parseLong(availableSize);
        return sd_size > filesize * 2;
    }

    /**
     * 获取外部存储可用空间
     */
    public static String getExternalAvailableSize() {
        // 获取sd卡的状态返回值equals() "mounted"
        String state = Environment.getExternalStorageState();
        // Only mounted external storage is measured; any other state returns null instead of a
        // number.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 判断有无sd卡
            File fileDir = Environment.getExternalStorageDirectory();
            String pathName = fileDir.toString(); // 获得文件路径
            return getAvailableSize(pathName);
        }
        return null;
    }

    /**
     * 获取目录列表
     */
    public static ArrayList<File> listSubDirectories(String path) {
        // listFiles returns null for a missing path or a non-directory, so the path must be an
        // existing directory for the loop to run.
        File[] fileList = new File(path).listFiles();
        ArrayList<File> list = new ArrayList<File>();
        for (File f : fileList) {
            if (null != f && f.isDirectory()
                    && !".".equals(f.getName()) && !"..".equals(f.getName())) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String fileName) {
        if (null == fileName) {
            return null;
        }
        // The extension keeps its leading dot, so "a.tar.gz" gives ".gz". A name with no dot gives
        // "" and null gives null. Only the last dot counts, even one in a directory part of a
        // path.
        int idx = fileName.lastIndexOf(".");
        if (idx >= 0) {
            return fileName.substring(idx);
        }
        return "";
    }

    /**
     * 获取时间戳
     */
    public static String getTimestamp() {
        long currentTime = System.currentTimeMillis();
        // Gives year, month, day, hour, minute and second as digits with no separators, in the
        // device's default time zone. Hours use the 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date(currentTime));
    }

    /**
     * 读取行
     */
    public static List<String> readLines(File file) {
        List<String> temp = new ArrayList<String>();
        BufferedReader bufread = null;
        try {
            // Decodes UTF-8 and keeps each line as its own entry, without terminators. On failure
            // the lines read so far are returned.
            InputStreamReader read = new InputStreamReader(new FileInputStream(file), "utf-8");
            bufread = new BufferedReader(read);
            String line;
            while ((line = bufread.readLine()) != null) {
                temp.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufread != null) {
                try {
                    bufread.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }

    /**
     * 按行写入（UTF-8，覆盖原文件），readLines 读回的正是这些行
     */
    public static boolean writeLines(String path, List<String> lines) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return writeTextFile(TextUtils.join("\n", lines), file.getParentFile(), file.getName());
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File file) {
        // Returns -1 for null or missing input. A directory's size is the recursive sum over its
        // contents.
        if (file == null || file.exists() == false) {
            return -1;
        }
        long size = 0;
        if (file.isDirectory()) {
            File[] sub_files = file.listFiles();
            for (File f : sub_files) {
                size += getFileSize(f);
            }
        } else if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // The size is the file's length in bytes.
                size = file.length();
                in.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 获取路径大小
     */
    public static long getPathSize(String zipPath) {
        // An empty or null path gives -1, the same as getFileSize's result for a missing file.
        long size = -1;
        if (TextUtils.isEmpty(zipPath)) {
            return size;
        }
        size = getFileSize(new File(zipPath));
        return size;
    }

    /**
     * 将图片居中裁剪为正方形并缩放到指定边长
     */
    public static Bitmap cropSquareBitmap(Bitmap bitmap, int size) {
        Bitmap square;
        // Crops the centred square whose side is the shorter dimension, then scales it to size.
        // Example: 400x300 crops from x=50 with side 300, and size 150 gives scale 0.5.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            square = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0,
                    bitmap.getHeight(), bitmap.getHeight());
        } else {
            square = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(), bitmap.getWidth());
        }
        int width = square.getWidth();
        float scale = (float) size / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The filter flag smooths the image while the matrix scales it.
        return Bitmap.createBitmap(square, 0, 0, width, width, matrix, true);
    }

    // ==================== 字符串解析 ====================

    public static float parseFloat(String val) {
        // Empty or null text gives 0. Any other non-numeric text lets NumberFormatException reach
        // the caller.
        if (TextUtils.isEmpty(val)) {
            return 0;
        } else {
            return Float.parseFloat(val);
        }
    }

    public static float parseFloatSafe(String val) {
        // Same steps as parseFloat: only empty input is mapped to 0, and other bad text still
        // throws.
        if (TextUtils.isEmpty(val)) {
            return 0;
        } else {
            return Float.parseFloat(val);
        }
    }

    public static double parseDoubleSafe(String val) {
        // Also maps the literal text "null" to 0. Other non-numeric text still throws.
        if (TextUtils.isEmpty(val) || val.equals("null")) {
            return 0;
        } else {
            return Double.parseDouble(val);
        }
    }

    public static int parseIntOrDefault(String val, int defval) {
        int result = defval;
        // Any parse failure, including a value outside int range, is printed and falls back to
        // defval. Example: "12a" with default 5 gives 5.
        if (TextUtils.isEmpty(val) == false) {
            try {
                result = Integer.parseInt(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int parseIntSafe(String val) {
        return parseIntOrDefault(val, 0);
    }

    public static int parseInt(String val) {
        // Empty gives 0, but unlike parseIntSafe, bad text throws NumberFormatException.
        if (TextUtils.isEmpty(val)) {
            return 0;
        } else {
            return Integer.parseInt(val);
        }
    }

    // ==================== 第三方应用目录 ====================

    /**
     * 获取 QQ 接收目录路径
     */
    public static String getQqReceiveDir() {
        // Builds a label-prefixed path into another app's receive folder. Nothing here checks that
        // the folder exists.
        return "手机存储" +
                File.separator +
                "Android" +
                File.separator +
                "data" +
                File.separator +
                "com.tencent.mobileqq" +
                File.separator +
                "Tencent" +
                File.separator +
                "QQfile_recv";
    }

    /**
     * 获取微信下载目录
     */
    public static String getWeixinDownloadDir() {
        // From API 30 (R) on, a public Download subfolder is used; older releases use the Download
        // folder under getWeChatDir.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return "手机存储" +
                    File.separator +
                    "Download" +
                    File.separator +
                    "WeiXin";
        } else {
            return getWeChatDir() + File.separator + "Download";
        }
    }

    /**
     * 获取微信目录路径
     */
    public static String getWeChatDir() {
        // Built in the same label-prefixed form as the other app-relative paths here.
        return "手机存储" +
                File.separator +
                "Android" +
                File.separator +
                "data" +
                File.separator +
                "com.tencent.mm" +
                File.separator +
                "MicroMsg";
    }

    public static String readSchemeId(MapProjectBean bean) {
        String basePath = bean.getParentPath();

        // The parent path must be an existing directory, since otherwise listFiles gives null.
        File[] files = new File(basePath).listFiles();
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            // Names are compared in lowercase, and the first config file found ends the search. It
            // returns scheme_id, or "" when the key is absent or the text does not parse.
            if ("project.config".equals(name)) {
                String text = readFileText(file);
                String val = "";
                try {
                    JSONObject object = new JSONObject(text);
                    if (object.has("scheme_id")) {
                        val = object.getString("scheme_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return val;
            }
        }
        return "";
    }

    /**
     * The file name taken from the getOrgCode setting is lowercased and its .zdb replaced by .cus,
     * so Plot.ZDB becomes plot.cus.
     */
    public static String getAdvancedSettingsPath() {
        String zdbPath = AppSettings.getInstance().getOrgCode();
        File zdbPathFile = new File(zdbPath);

        String projectDir = WalSupport.resolveStoragePath(AppSettings.getInstance().getProjectDir());
        File target = new File(projectDir, "advanced_settings.cus");
        // A generic settings file in the project directory wins. Otherwise the file named after
        // the database is tried. If neither exists, the generic path is returned anyway, so the
        // caller may receive a path that does not exist.
        if (target.exists() == false) {
            target = new File(projectDir, zdbPathFile.getName().toLowerCase().replace(".zdb", ".cus"));
            if (target.exists()) {
                return target.getAbsolutePath();
            } else {
                // 查找 advanced_settings.cus
                target = new File(projectDir, "advanced_settings.cus");
                if (target.exists()) {
                    return target.getAbsolutePath();
                }
            }
        }

        return target.getAbsolutePath();
    }
}
