/*
 * Keeps the app's settings in one shared object. Typed setters write a key through
 * SharedPreferences and then call every registered listener, and typed getters read a key back
 * with a default. Many getters build storage paths on demand from the root folder, the project's
 * XML path and in-memory fields. Each key is first offered to an optional PreferencesProvider and
 * otherwise goes to the store opened by the Context constructor. Map center and scale keys carry
 * mapKeyPrefix, so it must be set before they are used, and the login token and user id are aged
 * against lastLoginTime on every read.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import preset.MapManager;
import app.db.TrackDatabase;

public class AppSettings implements Serializable {
    /**
     * Created lazily by whichever factory method runs first; every later call returns this same
     * object.
     */
    private static AppSettings instance;
    private Context context;
    /**
     * Default store, assigned only by the Context constructor together with context.
     */
    private SharedPreferences preferences;
    private MapManager mapManager;
    /**
     * Optional router that getPreferences asks for each key before the default store is used.
     */
    private PreferencesProvider preferencesProvider;
    /**
     * Called in registration order after every typed set; addListener keeps it free of duplicates.
     */
    private List<SettingListener> listeners = new ArrayList<>();
    private String dataFolderName = "数据"; // 数据文件夹名称
    public String attachmentFolderName = "附件"; // 附件文件夹名称
    /**
     * Folder name used in media paths when the table name or the other path argument is empty.
     */
    private String unattachedTableName = "未挂接表"; // 未挂接的表名
    private String orgCode;
    /**
     * Held in memory only; getOfflineMapDir uses it when offline_dir_type is 1.
     */
    private String offlineBaseDir; // 离线地图根目录
    /**
     * Filled and cached by getProjectDir when empty; a later XML path change does not refresh it
     * unless setProjectDir resets it.
     */
    private String projectDir; // 工程所在目录
    private String cloudRootDir;
    /**
     * Chooses the 本地应用 or 云平台应用 folder in getUserAppDir; detectSourceType sets it from an XML
     * path.
     */
    private int sourceType = 0; //数据源类型 0本地 1云平台
    private String appFolderName = "mapzone3"; //主目录名称
    /**
     * Prefixed to map center and scale keys so each map keeps its own values; when empty, the
     * recording, photo and video getters fall back to the global attachment folder.
     */
    private String mapKeyPrefix;
    private String productName = "product";
    private String exportPath;
    private String importPath;
    private String baseMapName;
    private String dataSourceName;
    /**
     * When non-empty, replaces the external-storage root in getRootDir.
     */
    private String customRootDir;
    /**
     * Compared with fractional days since lastLoginTime, so a token is dropped once its age
     * reaches 30.0 days.
     */
    private int loginExpiryDays = 30; // 登录有效天数
    private boolean autoSync = false;

    private AppSettings() {
    }

    public interface SettingListener {
        void onSettingChanged(String key, Object value);
    }

    public interface PreferencesProvider {
        SharedPreferences getPreferences(String key);
    }

    /**
     * A provider that returns null for a key, or no provider at all, sends the key to the default
     * store. Reads and writes use the same lookup, so a key stays in one store as long as the
     * provider answers consistently.
     */
    private SharedPreferences getPreferences(String key) {
        // Try to get preferences from the provider first
        if (preferencesProvider != null) {
            SharedPreferences provided = preferencesProvider.getPreferences(key);
            if (provided != null) {
                return provided;
            }
        }
        // Fallback to default preferences
        return preferences;
    }

    /**
     * Listeners run synchronously on the caller's thread after the value is written; one that
     * throws stops the remaining listeners, and the exception reaches the setter's caller.
     */
    private void notifyListeners(String key, Object value) {
        for (SettingListener listener : listeners) {
            listener.onSettingChanged(key, value);
        }
    }

    /**
     * Assumes getInstanceWithContext already created the instance; an instance built here has no
     * Context and no default store.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * The context argument is used only when the instance is created; after that it is ignored.
     */
    public static AppSettings getInstanceWithContext(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    /**
     * apply() changes the in-memory store at once and writes to disk in the background, so
     * listeners notified next already read the new value. The other typed setters follow the same
     * write-then-notify order, with the value boxed.
     */
    public void setString(String key, String value) {
        SharedPreferences prefs = getPreferences(key);
        prefs.edit()
                .putString(key, value)
                .apply(); // Use apply() for asynchronous write
        notifyListeners(key, value);
    }

    /**
     * Duplicates are found with equals, so registering a listener twice still calls it once per
     * change.
     */
    public void addListener(SettingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // 设置XML路径
    public void setXmlPath(String path) {
        // Writes under a package-scoped key, which getXmlPath checks first.
        setString(context.getPackageName()+"_XMLPATH", path);
    }

    // 获取XML路径
    public String getXmlPath() {
        // The unscoped XMLPATH key is consulted only when the scoped key is missing or empty; with
        // neither set, the result is an empty string.
        String xmlListPath = getString2(context.getPackageName()+"_XMLPATH", null);
        if (TextUtils.isEmpty(xmlListPath)){
            return getString2("XMLPATH", "");
        }

        return xmlListPath;
    }

    // 设置地图中心点
    public void setMapCenter(double x, double y, int epsg) {
        // An exact (0, 0) center is not stored and the previous center stays. This matches
        // getMapCenter's default of 0, so a (0, 0) center reads as unset.
        if (x==0 && y==0){
            return;
        }
        // Numbers are stored as their Java string form, e.g. 113.5 becomes "113.5" and EPSG 4326
        // becomes "4326", and getMapCenter parses them back.
        setString(mapKeyPrefix + "centerX", x+"");
        setString(mapKeyPrefix + "centerY", y+"");
        setString(mapKeyPrefix + "srid", epsg+"");
    }

    // 获取登录token
    public String getLoginToken() {
        // The token is returned unchecked when lastLoginTime is -1, which is its default and the
        // value clearLoginInfo writes.
        String token = getString3("LOGIN_TOKEN_KEY");
        if (!TextUtils.isEmpty(token)) {
            long lastUse = getLong2("lastLoginTime", -1);
            if (lastUse == -1) {
                return token;
            }
            long diff = System.currentTimeMillis();
            // Elapsed milliseconds become fractional days, e.g. 2,592,000,000 ms gives exactly
            // 30.0, which already meets the 30-day limit.
            double day = (double) (diff - lastUse) / 1000 / 60 / 60 / 24;
            if (loginExpiryDays <= day) {
                // 过期失效，清空
                token = "";
                // Expiry saves an empty token through setString, so listeners see LOGIN_TOKEN_KEY
                // become "" and later reads return empty at once.
                setString("LOGIN_TOKEN_KEY", token);
            }
        }
        return token;
    }

    //获取用户id
    public String getLoginUserId() {
        // Uses the same lastLoginTime and limit as getLoginToken, so the user id and the token
        // expire at the same age.
        String token = getString3("LOGIN_USERID_KEY");
        if (!TextUtils.isEmpty(token)) {
            long lastUse = getLong2("lastLoginTime", -1);
            if (lastUse == -1) {
                return token;
            }
            long diff = System.currentTimeMillis();
            double day = (double) (diff - lastUse) / 1000 / 60 / 60 / 24;
            if (loginExpiryDays <= day) {
                // 过期失效，清空
                token = "";
                setString("LOGIN_USERID_KEY", token);
            }
        }
        return token;
    }

    // 获取录音目录
    public String getRecordingDir(String tableName, String fileName) {
        // Without a map key prefix, both arguments are ignored and recordings go to the global
        // attachment folder under the root.
        if (TextUtils.isEmpty(mapKeyPrefix)) {
            return getAttachmentDir() + "/录音/";
        }
        // A missing table or file name puts recordings in the project's unattached-table folder,
        // <project>/附件/未挂接表/录音/.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(fileName)) {
            String recordingDir = "";
            recordingDir = getProjectDir() + File.separator + attachmentFolderName + File.separator + unattachedTableName + "/录音/";
            return recordingDir;
        }

        // Otherwise the file name nests above the table name, e.g. fileName A and tableName T give
        // <project>/附件/A/T/录音/.
        return getProjectDir() + File.separator + attachmentFolderName + File.separator + fileName + File.separator + tableName + "/录音/";
    }

    // 获取照片目录
    public String getPhotoDir(String tableName, String jobCode) {
        if (TextUtils.isEmpty(mapKeyPrefix)) {
            return getAttachmentDir() + "/照片/";
        }

        // Here the base is the XML path's parent, read fresh on each call, instead of the cached
        // project dir used by the recording and video getters.
        String xmlPath = getXmlPath();
        File file = new File(xmlPath);
        String parentPath = file.getParent();
        // An empty XML path (the phone project) moves photos to the local-app user folder (type 0),
        // whatever sourceType currently is.
        if (AppInfo.isPhoneProject(xmlPath)) { //照片放在用户目录下的本地应用目录
            AppSettings instance = AppSettings.getInstance();
            parentPath = instance.getUserAppDirByType(0);
        }

        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(jobCode)) {
            String photoDir = "";
            photoDir = parentPath + File.separator + attachmentFolderName + File.separator + unattachedTableName + "/照片/";
            return photoDir;
        }

        // jobCode nests above tableName, e.g. job J and table T give <base>/附件/J/T/照片/.
        return parentPath + File.separator + attachmentFolderName + File.separator + jobCode + File.separator + tableName + "/照片/";
    }

    // 获取根目录
    public String getRootDir() {
        if (!TextUtils.isEmpty(customRootDir)) {
            return customRootDir;
        }
        // The default root is <external storage>/<appFolderName>, ending in mapzone3 until
        // setAppFolderName changes it.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return absolutePath + File.separator + appFolderName;
    }

    // 获取当前用户的应用目录
    public String getUserAppDir() {
        // sourceType 0 selects 本地应用 and any other value selects 云平台应用. The login user id is a path
        // segment, so the result changes with login and becomes <root>/用户//数据/... once the id is
        // empty.
        if (sourceType == 0){
            return getRootDir() + "/用户/" +getLoginUserId()+ File.separator + dataFolderName + File.separator + "本地应用"+File.separator;
        }
        return getRootDir() + "/用户/" +getLoginUserId()+ File.separator + dataFolderName  + File.separator + "云平台应用"+File.separator;
    }

    /**
     * The parameter shadows the field, so the stored sourceType plays no part here.
     */
    public String getUserAppDirByType(int sourceType) {
        if (sourceType == 0){
            return getRootDir() + "/用户/" +getLoginUserId()+ File.separator + dataFolderName + File.separator + "本地应用"+File.separator;
        }
        return getRootDir() + "/用户/" +getLoginUserId()+ File.separator + dataFolderName  + File.separator + "云平台应用"+File.separator;
    }

    // 获取视频目录
    public String getVideoDir(String tableName, String fileName) {
        if (TextUtils.isEmpty(mapKeyPrefix)) {
            return getAttachmentDir() + "/视频/";
        }
        // Same three cases as getRecordingDir, ending in 视频 instead of 录音.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(fileName)) {
            String photoDir = "";
            photoDir = getProjectDir() + File.separator + attachmentFolderName + File.separator + unattachedTableName + "/视频/";
            return photoDir;
        }

        return getProjectDir() + File.separator + attachmentFolderName + File.separator + fileName + File.separator + tableName + "/视频/";
    }

    public void detectSourceType(String xmlPath){
        // Only the immediate parent folder's name counts; any name other than the two app folders
        // leaves sourceType as it was.
        File file = new File(xmlPath);
        File parentFile = file.getParentFile();
        String parentName = parentFile.getName();
        if ("云平台应用".equals(parentName)){ //云平台应用
            setSourceType(1);
        }else if ("本地应用".equals(parentName)){ //本地应用
            setSourceType(0);
        }
    }

    public double[] getMapCenter(){
        // Each part defaults to "0" and goes through Double.parseDouble, which throws
        // NumberFormatException on non-numeric text. The EPSG code comes back as a double, e.g.
        // 4326.0.
        String left = getString2(mapKeyPrefix + "centerX", "0");
        String top = getString2(mapKeyPrefix + "centerY", "0");
        String epsg = getString2(mapKeyPrefix + "srid", "0");
        return new double[]{Double.parseDouble(left), Double.parseDouble(top), Double.parseDouble(epsg)};
    }

    //清除登录信息
    public void clearLoginInfo() {
        // The name, the passwords, the token and lastLoginTime are reset. The user id stays: it
        // names the user's folder (getUserAppDir), and only the stand-volume screen sets it again.
        setString("LOGIN_NAME_KEY", "");
        setString("LOGIN_TOKEN_KEY", "");
        setString("LOGIN_PASSWORD_KEY", "");
        setString("ENCRYPTION_PASSWORD", "");
        setLong("lastLoginTime", -1);
    }

    // 获取离线地图数据包目录
    public String getOfflineMapDir() {
        // Type 1, which is also the default when the type was never set, uses the in-memory
        // offlineBaseDir once the start has set it; any other type, or no base folder (no
        // storage mounted), uses the root folder.
        int offlineDirType = getOfflineDirType();
        String offlineMapDir = getRootDir() + "/离线地图/";
        if (offlineDirType == 1 && !TextUtils.isEmpty(getOfflineBaseDir())) {
            offlineMapDir = getOfflineBaseDir() + "/离线地图/";
        }
        return offlineMapDir;
    }

    //获取工程所在目录
    public String getProjectDir() {
        // A null parent, as from an empty XML path, leaves projectDir empty, so the next call
        // tries again.
        if (TextUtils.isEmpty(projectDir)){
            String xmlPath = getXmlPath();
            File file = new File(xmlPath);
            projectDir = file.getParent();
        }
        return projectDir;
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences prefs = getPreferences(key);
        prefs.edit()
                .putBoolean(key, value)
                .apply();
        notifyListeners(key, value);
    }

    public void setFloat(String key, float value) {
        SharedPreferences prefs = getPreferences(key);
        prefs.edit()
                .putFloat(key, value)
                .apply();
        notifyListeners(key, value);
    }

    public void setInt(String key, int value) {
        SharedPreferences prefs = getPreferences(key);
        prefs.edit()
                .putInt(key, value)
                .apply();
        notifyListeners(key, value);
    }

    public void setLong(String key, long value) {
        SharedPreferences prefs = getPreferences(key);
        prefs.edit()
                .putLong(key, value)
                .apply();
        notifyListeners(key, value);
    }

    private AppSettings(Context context) {
        this.context = context;
        // Private-mode store used for every key the provider does not claim; the MapManager
        // singleton is captured once here.
        preferences = context.getSharedPreferences("MAPZONE_3_SETTING", Context.MODE_PRIVATE);
        mapManager = MapManager.getInstance();
    }

    public int getIntSetting(String key, int defaultValue) {
        return getInt2(key, defaultValue);
    }

    public String getCloudRootDir() {
        return cloudRootDir;
    }

    public String getOfflineBaseDir() {
        return offlineBaseDir;
    }

    public void setMapScale(double scale) {
        // Stored as a string under the map-prefixed key; getMapScale parses it back with "0" as
        // the default.
        setString(mapKeyPrefix + "mapScale", scale+"");
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getLong3(String key) {
        return getLong2(key,0);
    }

    public void setBaseMapName(String baseMapName) {
        this.baseMapName = baseMapName;
    }

    public long getLong2(String key, long defaultValue) {
        SharedPreferences prefs = getPreferences(key);
        return prefs.getLong(key, defaultValue);
    }

    // 设置系统代码
    public void setSystemCode(String systemCode) {
        setString("APP_SYSTEM_CODE_KEY", systemCode);
    }

    // 获取附件目录
    public String getAttachmentDir() {
        String rootDir = getRootDir();
        return rootDir + File.separator + attachmentFolderName + File.separator;
    }

    public void setCompassBackgroundColor(int color) {
        // The key string must match the one getCompassBackgroundColor reads.
        setInt("COMMASS_BACKGROUD_COLOR_INT", color);
    }

    // 设置指南针视图颜色
    public void setViewColor(int color) {
        setInt("COMMASS_VIEW_COLOR_INT", color);
    }

    public String getBackupDir() {
        return getRootDir() + "/备份/";
    }

    public void setCompassViewShow(boolean show) {
        setBoolean("COMPASS_VIEW_SHOW_BOOLEAN", show);
    }

    public String getFormDir() {
        return getRootDir() + "/表单/";
    }

    public void setCrossShow(boolean show) {
        setBoolean("CROSS_SHOW_BOOLEAN", show);
    }

    public String getGdalDataDir() {
        return getRootDir() + "/gdal_data/";
    }

    public void setCrossShowColor(int color) {
        setInt("CROSS_SHOW_COLOR_INT", color);
    }

    public String getHistoryDir() {
        return getRootDir() + "/历史/";
    }

    public void setDataSourceName(String name) {
        dataSourceName = name;
    }

    public String getLogDir() {
        return getRootDir() + "/日志/";
    }

    /**
     * Switches which map's stored center and scale are read and written; stored values are left
     * untouched.
     */
    public void setMapKeyPrefix(String mapKeyPrefix) {
        this.mapKeyPrefix = mapKeyPrefix;
    }

    public String getNodeExportDir() {
        return getRootDir() + "/节点列表导出/";
    }

    public void setProjectDir(String projectDir) {
        this.projectDir = projectDir;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getSpatialReferenceConfigPath() {
        return getRootDir() + "/spatialreference.cfg";
    }

    public void setDebugShow(boolean show) {
        setBoolean("DEBUG_SHOW_BOOLEAN", show);
    }

    public String getImageDir() {
        return getRootDir() + "/影像/";
    }

    public void setExportPath(String exportPath) {
        this.exportPath = exportPath;
    }

    public String getTrackDir() {
        return getRootDir() + "/轨迹/";
    }

    public void setImportPath(String importPath) {
        this.importPath = importPath;
    }

    public void setCloudRootDir(String cloudRootDir) {
        this.cloudRootDir = cloudRootDir;
    }

    public void setOfflineBaseDir(String offlineBaseDir) {
        this.offlineBaseDir = offlineBaseDir;
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public String getAppFolderName() {
        return appFolderName;
    }

    public void setLoginName(String name) {
        setString("LOGIN_NAME_KEY", name);
    }

    // 获取地图缓存目录
    public String getMapCacheDir() {
        return getRootDir() + "/地图缓存/";
    }

    public void setLoginPassword(String password) {
        setString("LOGIN_PASSWORD_KEY", password);
    }

    public void setLoginToken(String token) {
        setString("LOGIN_TOKEN_KEY", token);
    }

    public double getMapScale() {
        // Double.parseDouble throws NumberFormatException if the stored text is not numeric.
        String mapScaleStr = getString2(mapKeyPrefix + "mapScale", "0");
        return Double.parseDouble(mapScaleStr);
    }

    public void setLoginUserId(String userId) {
        setString("LOGIN_USERID_KEY", userId);
    }

    public String getProductName() {
        return productName;
    }

    public boolean isMapTransparent() {
        return getBoolean2("MAP_TRANSPARENT_BOOLEAN", false);
    }

    public void setLoginUserName(String userName) {
        setString("LOGIN_USER_NAME_KEY", userName);
    }

    public String getBaseMapName() {
        return baseMapName;
    }

    public void setAppFolderName(String folder) {
        appFolderName = folder;
    }

    public String getSystemCode() {
  return getString3("APP_SYSTEM_CODE_KEY");
    }

    public int getOfflineDirType() {
        // Defaults to 1 when never set, which makes getOfflineMapDir use offlineBaseDir.
        return getIntSetting("offline_dir_type", 1);
    }

    public void setMapTransparent(boolean transparent) {
        setBoolean("MAP_TRANSPARENT_BOOLEAN", transparent);
    }

    public boolean getBoolean3(String key) {
       return getBoolean2(key,false);
    }

    public void setOfflineDirType(int type) {
        setInt("offline_dir_type", type);
    }

    public boolean getBoolean2(String key,boolean defaultValue) {
        SharedPreferences prefs = getPreferences(key);
        return prefs.getBoolean(key, defaultValue);
    }

    public int getGnssIconColor() {
        return getInt2("GNSS_ICON_SHOW_COLOR", 0xFF00FF00); // 默认绿色
    }

    public void setOnlineTileUseCache(boolean useCache) {
        setBoolean("ONLINE_TILE_IS_USE_CACHE_BOOLEAN", useCache);
    }

    public int getCompassBackgroundColor() {
        return getInt2("COMMASS_BACKGROUD_COLOR_INT", 0xFF000000); // 默认黑色
    }

    public String getString3(String key) {
      return getString2(key,"");
    }

    public void setOnlineTileUploadOnlyWifi(boolean b) {
        setBoolean("ONLINE_TILE_UPLOAD_ONLY_WIFI_BOOLEAN", b);

    }

    public int getViewColor() {
        return getInt2("COMMASS_VIEW_COLOR_INT", 0xFF000000); // 默认黑色
    }

    public String getString2(String key, String defaultValue) {
        SharedPreferences prefs = getPreferences(key);
        return prefs.getString(key, defaultValue);
    }

    public void setGnssIconShow(boolean show) {
        setBoolean("GNSS_ICON_SHOW_BOOLEAN", show);
    }

    public boolean isCompassViewShow() {
        return getBoolean2("COMPASS_VIEW_SHOW_BOOLEAN", false);
    }

    public TrackDatabase getSpatialReferenceManager() {
        // Returns the TrackDatabase singleton on each call; no reference is kept here.
        return TrackDatabase.getInstance();
    }

    public void setGnssIconColor(int color) {
        setInt("GNSS_ICON_SHOW_COLOR", color);
    }

    public String getConfigDir() {
        return getRootDir() + "/config/";
    }

    public int getTrackLineColor() {
        // The default 0xFFFFFFFF is opaque white as an Android ARGB color int.
        return getInt2("TRACK_LINE_COLOR_INT",0xFFFFFFFF);
    }

    public void setTrackLineColor(int color) {
        setInt("TRACK_LINE_COLOR_INT", color);
    }

    public int getCrossShowColor() {
        // The default 0xFF00FF00 is opaque green.
        return getInt2("CROSS_SHOW_COLOR_INT",0xFF00FF00);
    }

    public String getTrackLineCollectionFrequency() {
        return getString2("TRACK_LINE_COLLECTION_FREQUENCY_STRING", "5");
    }

    public void setTrackLineCollectionFrequency(String trackLineCollectionFrequency) {
        setString("TRACK_LINE_COLLECTION_FREQUENCY_STRING", trackLineCollectionFrequency);
    }

    public String getDataFolderName() {
        return dataFolderName;
    }

    public int getTrackLineHistoryColor() {
        return getInt2("TRACK_LINE_HISTORY_COLOR_INT", 0xFF000000); // 默认黑色
    }

    public void setTrackLineHistoryColor(int color) {
        setInt("TRACK_LINE_HISTORY_COLOR_INT", color);
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public String getTrackLineWidth() {
        // Despite the FLOAT in the key, the value is written and read as a string, with default
        // "1".
        return getString2("TRACK_LINE_WIDTH_FLOAT", "1");
    }

    public void setTrackLineWidth(String float1) {
        setString("TRACK_LINE_WIDTH_FLOAT", float1);
    }

    public String getMapKeyPrefix() {
        return mapKeyPrefix;
    }

    public String getTrackLineStepDistance() {
        return getString2("TRACK_LINE_COLLECTION_STEP_DISTANCE_STRING", "10");

    }

    public void setTrackLineStepDistance(String trackLlineStepDistance) {
        setString("TRACK_LINE_COLLECTION_STEP_DISTANCE_STRING", trackLlineStepDistance);
    }

    public String getUserDir() {
        return getRootDir() + "/用户/";
    }

    // 获取数据文件夹：启动时复制的数据、system.db、导入与数据同步的工作文件
    public String getDataDir() {
        return getRootDir() + File.separator + dataFolderName;
    }

    // 获取授权文件目录
    public String getLicenseDir() {
        return getRootDir() + "/授权/";
    }

    public String getLoginName() {
        return getString3("LOGIN_NAME_KEY");
    }

    public int getSourceType() {
        return sourceType;
    }

    public Context getContext() {
        return context;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public boolean isAutoSync() {
        return autoSync;
    }

    public String getDownloadDir() {
        return getRootDir() + File.separator + "Download"+File.separator;
    }

    public boolean isCrossShow() {
        // The cross and the GNSS icon default to shown, unlike the compass, debug and transparency
        // flags, which default to off.
        return getBoolean2("CROSS_SHOW_BOOLEAN", true);
    }

    public MapManager getMapManager() {
        return mapManager;
    }

    public boolean isDebugShow() {
        return getBoolean2("DEBUG_SHOW_BOOLEAN", false);
    }

    public String getExportPath() {
        return exportPath;
    }

    public boolean isGnssIconShow() {
        return getBoolean2("GNSS_ICON_SHOW_BOOLEAN", true);
    }

    public String getImportPath() {
        return importPath;
    }

    public float getFloat2(String key, float defaultValue) {
        SharedPreferences prefs = getPreferences(key);
        return prefs.getFloat(key, defaultValue);
    }

    public int getInt2(String key, int defaultValue) {
        SharedPreferences prefs = getPreferences(key);
        return prefs.getInt(key, defaultValue);
    }
}
