/*
 * Reads the app_settings.conf JSON at startup and copies its values into static fields and
 * singletons used across the app, such as server addresses, camera settings, upload modes and data
 * checks. reflectionConfig fetches the text and reads its version number. reflectionKeyValue then
 * wraps the parsed object in CustomJSONObject and runs one parse step per version, falling through
 * from the file's version down to 1002, so newer files also apply every older setting. Missing
 * keys yield defaults rather than exceptions, so most settings are reset or kept.
 * writeLoginServiceIp goes the other way, storing a new service address back into the same file.
 */
package cn.dradavo.mapzone.config;

import app.util.AppSettings;
import settings.QueryConfig;

import adjunct.AdjunctManager;
import adjunct.SchemaManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.fileutil.FileUtils;

import ui.dialog.BroadcastKeys;

import camera.CameraConfig;

import config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.backup2.DataIntegrityChecker;
import app.backup2.FileUtils2;
import app.backup2.ServerConfig;

import app.map.tile.TileHttpClient;

import cn.dradavo.mapzone.login.module.LoginModule;

/**
 * 解析APP设置的相关配置项反射到程序中
 */
public class APPSettingsReflection extends APPConfigUtils {
    /**
     * Wraps a parsed object so that a missing key gives a default (false, 0, an empty string or
     * null) instead of a JSONException. Type errors are caught, printed and turned into the same
     * default. getJSONArray is the one getter that still throws. The inherited JSONObject state
     * stays empty, so only the overridden methods see the wrapped data.
     */
    private class CustomJSONObject extends JSONObject {

        /**
         * Last key passed to getBoolean, getString or getJSONObject; getInt does not update it.
         */
        private String key;

        private JSONObject jsonObject;

        public CustomJSONObject(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public boolean getBoolean(String key) {
            this.key = key;
            try {
                if (jsonObject.has(this.key)) {
                    return jsonObject.getBoolean(this.key);
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public int getInt(String key) {
            return getInt(key, 0);
        }

        @Override
        public String getString(String key) {
            this.key = key;
            try {
                if (jsonObject.has(this.key)) {
                    return jsonObject.getString(this.key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Returns defaultValue when the key is absent or not an int, e.g.
         * getInt("offline_get_district_data_version", 1) gives 1 for a file without that key.
         */
        public int getInt(String key, int defaultValue) {
            try {
                if (jsonObject.has(key)) {
                    defaultValue = jsonObject.getInt(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return defaultValue;
        }

        @Override
        public CustomJSONObject getJSONObject(String key) {
            this.key = key;
            try {
                if (jsonObject.has(this.key)) {
                    // Nested objects are wrapped again so their lookups get the same defaults; a
                    // missing or non-object value returns null, which callers must check.
                    return new CustomJSONObject(jsonObject.getJSONObject(this.key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public JSONArray getJSONArray(String key) throws JSONException {
            // Unlike the other getters this throws when the key is missing or not an array, so
            // callers test has() first.
            return jsonObject.getJSONArray(key);
        }

        public String getKey() {
            return key;
        }

        @Override
        public boolean has(String key) {
            return jsonObject.has(key);
        }
    }


    /**
     * Prefix for every error dialog shown by reflectionConfig; the specific cause is appended
     * after the line break.
     */
    private String errorMessage = "程序启动时配置文件功能加载失败，错误原因：" + "\n";

    public APPSettingsReflection(Context context) {
        this.context = context;
    }

    /**
     * 存放用户服务层ip
     */
    public static final String KEY_USER_SERVICE_IP = "user_service_ip";

    /**
     * 平台（登录、日志）、瓦片登录、授权、识别、地名搜索、测蓄积、材积模型、地理位置服务地址与反馈邮件服务器（host:port）
     */
    public static final String KEY_PLATFORM_SERVICE_URL = "platform_service_url";
    public static final String KEY_MSP_SERVICE_URL = "msp_service_url";
    public static final String KEY_LICENSE_SERVICE_URL = "license_service_url";
    public static final String KEY_LICENSE_TEST_SERVICE_URL = "license_test_service_url";
    public static final String KEY_RECOGNITION_SERVICE_URL = "recognition_service_url";
    public static final String KEY_MAP_API_URL = "map_api_url";
    public static final String KEY_VOLUME_MODEL_SERVICE_URL = "volume_model_service_url";
    public static final String KEY_ACCUMULATION_SERVICE_URL = "accumulation_service_url";
    public static final String KEY_GEOLOCATION_SERVICE_URL = "geolocation_service_url";
    public static final String KEY_FEEDBACK_SMTP_SERVER = "feedback_smtp_server";

    /**
     * 传输协议
     */
    public static final String KEY_USER_SERVICE_TRANSPORT_PROTOCOL = "user_service_transport_protocol";

    /**
     * 下载方案项目
     */
    public static final String KEY_SCHEME_PROJECT = "scheme_project";

    /**
     * 存放下载方案id
     */
    public static final String KEY_SCHEME_ID = "scheme_id";

    /**
     * 新建任务
     */
    public static final String KEY_SCHEME_CREATE_NEW_MISSION = "create_new_mission";

    /**
     * 加载图片referer
     */
    public static final String KEY_LOADED_IMAGE_REFERER = "loaded_image_referer";
    /**
     * 用户服务层项目名
     */
    public static final String KEY_USER_SERVICE_PROJCET = "user_service_project";

    /**
     * 增量包模式
     */
    public static final String KEY_INCREMENTPACKAGEPATTERN = "IncrementPackagePattern";

    /**
     * 数据上传模式
     */
    public static final String KEY_DATAUPLOADMODE = "dataUpLoadMode";

    /**
     * 照片删除控制
     */
    public static final String KEY_PHOTO_DELETE_CONTROL = "PhotoDeleteControl";


    /**
     * 查询方案
     */
    public static final String KEY_SCHEME_MODE = "download_data_scheme_mode";

    /**
     * 配置文件对应的key
     */
    // 1002版本
    public static final String JK_ADJUNCT_SETTING = "adjunctSetting";
    // 1003版本
    public static final String JK_DATA_CHECK_SQL = "dataCheckSql";

    // 1004版本
    public static final String JK_BEYOND_LENGTH_FORCED_INTERCEPTION = "isBeyondLengthForcedInterception";

    /**
     * 附件格式
     */
    public static final String KEY_UPLOAD_ATTACHMENT_FORMAT = "upLoadAttachmentFormat";

    /**
     * 点查询
     */
    public static final String QUERY_BY_POINT = "interfaceForQueryByPoint";

    /**
     * 查询GetDataDetails
     */
    public static final String QUERY_BY_GET_DATADETAILS = "interfaceForQueryByGetDataDetails";

    /**
     * 软件配置文件名称
     */
    public static final String APP_SETTINGS = "app_settings.conf";

    //相机模块对应的Html 参数
    public static final String CAMERA_MODULE_SETTINGS = "camera_module_settings";

    /**
     * 从配置的版本号开始，依次向下解析各版本的配置项
     *
     * @return 成功返回空字符串，否则返回错误信息
     */
    private String reflectionKeyValue(CustomJSONObject customJSONObject, int versionCode) {
        try {
            // Resets the protocol to http first; only files of version 1013 or later overwrite it
            // in parseTransportProtocol, so older files always end with http.
            AppSettings.getInstance().setString("USER_SERVICE_TRANSPORT_PROTOCOL", "http");

            // Cases have no break, so execution starts at the file's version and runs every lower
            // case down to 1002. For example, version 1004 applies the GNSS distance, the
            // intercept flag, the data check SQL and the adjunct settings, then parseServiceIp.
            // Version 1001 skips all of these but still reaches parseServiceIp; unknown numbers
            // return an error before it.
            switch (versionCode) {
                case 1001:
                    break;
                case 1015:// 相机模块配置
                    //相机模块版本
                    parseCameraModuleSettings(customJSONObject);
                case 1014:// 上传附件格式版本
                    parseUpLoadAttachmentFormat(customJSONObject);
                case 1013:// 传输协议
                    parseTransportProtocol(customJSONObject);
                case 1012:// 加载图片Referer
                    //加载图片Referer
                    parseReferer(customJSONObject);
                case 1011:
                    parseDataUpLoadMode(customJSONObject);
                case 1010:
                    parseQueryByPoint(customJSONObject);
                case 1009:
                    parsePhotoDeleteControl(customJSONObject);
                case 1008:
                    parseDownloadDataSchemeMode(customJSONObject);
                case 1007:
                    parseIncrementPackagePattern(customJSONObject);
                case 1006: // service_id 和 service_path
                    parseZQConfig(customJSONObject);
                case 1005:
                    parseServiceProjcet(customJSONObject);
                case 1004: // gnss 自动修边距离
                    parseGNSSAutoFixDistance(customJSONObject);
                    // Only overrides the auto sync flag when the key is present, since getBoolean
                    // would return false for a missing key.
                    if (customJSONObject.has(JK_BEYOND_LENGTH_FORCED_INTERCEPTION)) {
                        boolean autoSync = customJSONObject.getBoolean(JK_BEYOND_LENGTH_FORCED_INTERCEPTION);
                        AppSettings.getInstance().setAutoSync(autoSync);
                    }
                case 1003: // 全局增加自行的sql语句，以及拒绝上传提示语
                    parseDataCheckSql(customJSONObject);// 需要在app_settings.conf配置
                case 1002:
                    parseAdjunctSetting(customJSONObject);// 需要在app_settings.conf配置
                    break;
                default:
                    return "app_settings.conf配置的版本号错误";
            }

            // Runs for every accepted version, including 1001, after the version specific steps.
            parseServiceIp(customJSONObject);// 需要在app_settings.conf配置

        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException from a parse step, e.g. a dataCheckSql entry without "sql",
            // becomes this message and skips the remaining steps and parseServiceIp.
            return "app_settings.conf解析JSON出错";
        }
        return "";
    }

    private void parseReferer(CustomJSONObject customJSONObject) {
        String referer = customJSONObject.getString(KEY_LOADED_IMAGE_REFERER);
        // Overrides the tile client's referer only when the file gives a non-empty value;
        // otherwise the current value stays.
        if (!TextUtils.isEmpty(referer)) {
            TileHttpClient.referer = referer;
        }
    }

    private void parseUpLoadAttachmentFormat(CustomJSONObject customJSONObject) {
        String format = customJSONObject.getString(KEY_UPLOAD_ATTACHMENT_FORMAT);
        // Stores the format even when empty, so a version 1014 file without the key saves an empty
        // string.
        AppSettings.getInstance().setString(FileUtils.uploadFormatKey, format);
    }

    /**
     * 服务设置 反射
     */
    private void parseServiceIp(CustomJSONObject customJSONObject) throws JSONException {
        String serviceIp = customJSONObject.getString(KEY_USER_SERVICE_IP);
        // An empty or missing address leaves both server address holders unchanged; otherwise both
        // receive the same value.
        if (!serviceIp.isEmpty()) {
            AppConfig.getInstance().setServerAddress(serviceIp);
            ServerConfig.setServerAddress(serviceIp);
        }
        // The outside services' addresses; a missing or empty key keeps ServerConfig's own.
        ServerConfig.platformUrl = valueOr(customJSONObject, KEY_PLATFORM_SERVICE_URL, ServerConfig.platformUrl);
        ServerConfig.baseUrl = valueOr(customJSONObject, KEY_MSP_SERVICE_URL, ServerConfig.baseUrl);
        ServerConfig.licenseUrl = valueOr(customJSONObject, KEY_LICENSE_SERVICE_URL, ServerConfig.licenseUrl);
        ServerConfig.licenseTestUrl = valueOr(customJSONObject, KEY_LICENSE_TEST_SERVICE_URL, ServerConfig.licenseTestUrl);
        ServerConfig.recognitionUrl = valueOr(customJSONObject, KEY_RECOGNITION_SERVICE_URL, ServerConfig.recognitionUrl);
        ServerConfig.mapApiUrl = valueOr(customJSONObject, KEY_MAP_API_URL, ServerConfig.mapApiUrl);
        ServerConfig.volumeModelUrl = valueOr(customJSONObject, KEY_VOLUME_MODEL_SERVICE_URL, ServerConfig.volumeModelUrl);
        ServerConfig.accumulationServiceUrl = valueOr(customJSONObject, KEY_ACCUMULATION_SERVICE_URL, ServerConfig.accumulationServiceUrl);
        ServerConfig.geolocationUrl = valueOr(customJSONObject, KEY_GEOLOCATION_SERVICE_URL, ServerConfig.geolocationUrl);
        ServerConfig.feedbackSmtpServer = valueOr(customJSONObject, KEY_FEEDBACK_SMTP_SERVER, ServerConfig.feedbackSmtpServer);
        // The login service was set up (LoginHelper.initLoginService) before the settings were read.
        LoginModule.getInstance().initService(ServerConfig.getBaseUrl());
    }

    private static String valueOr(CustomJSONObject customJSONObject, String key, String defaultValue) {
        String value = customJSONObject.getString(key);
        return value.isEmpty() ? defaultValue : value;
    }

    private void parseZQConfig(CustomJSONObject customJSONObject) {
        String serviceId = customJSONObject.getString("service_id");
        String servicePath = customJSONObject.getString("service_path");
        // Both district data versions default to 1 when absent, while service_id and service_path
        // default to empty strings.
        int version = customJSONObject.getInt("offline_get_district_data_version", 1);
        int version2 = customJSONObject.getInt("download_data_get_district_data_version", 1);
        AppConfig.getInstance().setServiceId(serviceId);
        AppConfig.getInstance().setServicePath(servicePath);
        AppConfig.getInstance().setOfflineDistrictDataVersion(version);
        AppConfig.getInstance().setDownloadDistrictDataVersion(version2);
    }

    private void parseServiceProjcet(CustomJSONObject customJSONObject) throws JSONException {
        String project = customJSONObject.getString(KEY_USER_SERVICE_PROJCET);
        // A missing key sets the project name to an empty string.
        ServerConfig.setDataProjectName(project);
    }

    /**
     * gnss 漂移  修边 控制
     */
    private void parseGNSSAutoFixDistance(CustomJSONObject cusJo) throws JSONException {
        String gnssAutoFixDistanceRangeControlKey = "gnss_auto_fix_distance_range_control";
        if (cusJo.has(gnssAutoFixDistanceRangeControlKey)) {
            String distanceRange = cusJo.getString(gnssAutoFixDistanceRangeControlKey);
            if (!distanceRange.isEmpty()) {
                float distance = FileUtils2.parseFloatSafe(distanceRange);
                // If the parsed distance is 0, AppSettings stores 200 while AppConfig still
                // receives 0; a distance of 150 goes to both as 150.
                AppSettings.getInstance().setFloat(gnssAutoFixDistanceRangeControlKey, distance == 0 ? 200 : distance);
                AppConfig.getInstance().setGnssFixDistance(distance);
            }
        }
    }

    /**
     * 增量包 配置项
     */
    private void parseIncrementPackagePattern(CustomJSONObject cusJo) {
        int incrementPackagePattern = cusJo.getInt(KEY_INCREMENTPACKAGEPATTERN);
        // A missing key gives 0, which is written as is.
        ServerConfig.loginRetryCount = incrementPackagePattern;
    }

    private void parseDownloadDataSchemeMode(CustomJSONObject customJSONObject) {
        String project = customJSONObject.getString(KEY_USER_SERVICE_PROJCET);
        // Reads the same user_service_project key as parseServiceProjcet. An empty value or
        // "project_data" selects "AppService"; any other value is used directly, e.g. "forest"
        // gives "forest".
        ServerConfig.defaultServiceName = "project_data".equals(project) || TextUtils.isEmpty(project) ? "AppService" : project;
        // The download mode (AppConfig.getMode), 0 when the key is absent.
        AppConfig.getInstance().setMode(customJSONObject.getInt(KEY_SCHEME_MODE));
    }

    private void parsePhotoDeleteControl(CustomJSONObject customJSONObject) {
        String keyValue = customJSONObject.getString(KEY_PHOTO_DELETE_CONTROL);
        // Empty or missing values leave the current setting in place.
        if (!TextUtils.isEmpty(keyValue)) {
            BroadcastKeys.deleteMode = keyValue;
        }
    }

    /**
     * 服务层接口 反射
     */
    private void parseQueryByPoint(CustomJSONObject customJSONObject) {
        // Missing keys assign empty strings, and the same two values are copied into both
        // APPConfiguration.ProjectConfig and QueryConfig.QueryInterfaces.
        APPConfiguration.ProjectConfig.interfaceForQueryGetDataDetails = customJSONObject
                .getString(QUERY_BY_GET_DATADETAILS);
        APPConfiguration.ProjectConfig.interfaceForQueryPoint = customJSONObject.getString(QUERY_BY_POINT);

        QueryConfig.QueryInterfaces.dataDetailsInterface = customJSONObject.getString(QUERY_BY_GET_DATADETAILS);
        QueryConfig.QueryInterfaces.pointInterface = customJSONObject.getString(QUERY_BY_POINT);
    }

    private void parseDataUpLoadMode(CustomJSONObject customJSONObject) {
        // A missing key writes 0.
        ServerConfig.errorCount = customJSONObject.getInt(KEY_DATAUPLOADMODE);
    }

    /**
     * 相机模块配置项
     */
    private void parseCameraModuleSettings(CustomJSONObject girlObject) {
        // The section is optional; without it, or if it is not an object, every camera setting
        // keeps its current value.
        if (!girlObject.has(CAMERA_MODULE_SETTINGS)) {
            return;
        }
        CustomJSONObject obj = girlObject.getJSONObject(CAMERA_MODULE_SETTINGS);
        if (obj == null) {
            return;
        }

        //照片类型
        String type = obj.getString("photo_type");
        // Accepts the extension with or without a leading dot, in any case; any other type,
        // including an empty one, leaves the format unchanged.
        if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".jpeg")
                || type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg")) {
            AppConfig.compressFormat = Bitmap.CompressFormat.JPEG;

        } else if (type.equalsIgnoreCase(".webp") || type.equalsIgnoreCase("webp")) {
            AppConfig.compressFormat = Bitmap.CompressFormat.WEBP;
        }

        //照片质量
        int quality = obj.getInt("picture_quality");
        // Quality and default size only change for positive values, so a missing key (read as 0)
        // keeps the current setting.
        if (quality > 0) {
            AppConfig.quality = quality;
        }

        //照片普通尺寸
        int defaultSize = obj.getInt("photo_default_size");
        if (defaultSize > 0) {
            CameraConfig.photoDefaultSize = defaultSize;
        }

        //照片超限尺寸
        int photoMinSize = obj.getInt("photo_min_size");
        // Unlike quality and size, this value and the recording, bitrate and frame rate values are
        // always written, so missing keys set 0 or false.
        CameraConfig.photoMinSize = photoMinSize;

        //是否开启录音
        boolean isRecording = obj.getBoolean("is_enable_recording");
        CameraConfig.isEnableRecording = isRecording;

        //视频尺寸
        String size = obj.getString("video_size");

        // SUPER_HIGH_QUALITY = 6       1920*1080  1080p
        // HIGH_QUALITY = 5             1280*720   720p
        // MEDIUM_QUALITY = 4           720*480    480p
        size = size.trim();
        // Maps the label to the profile number listed above, e.g. " 720p " is trimmed and matches
        // 5; other labels leave videoSize unchanged.
        if (size.equalsIgnoreCase("1080P")) {
            CameraConfig.videoSize = 6;
        } else if (size.equalsIgnoreCase("720P")) {
            CameraConfig.videoSize = 5;
        } else if (size.equalsIgnoreCase("480P")) {
            CameraConfig.videoSize = 4;
        }

        //视频码率
        int  bitRate = obj.getInt("video_bitrate");
        CameraConfig.videoBitrate = bitRate;

        //视频帧率
        int frameRate = obj.getInt("video_frame_rate");
        CameraConfig.videoFrameRate = frameRate;
    }

    /**
     * 高级附件设置
     */

    private void parseAdjunctSetting(CustomJSONObject adjunctSetting) throws JSONException {
        CustomJSONObject jo = adjunctSetting.getJSONObject(JK_ADJUNCT_SETTING);
        // Nothing happens if adjunctSetting is missing or not an object, so the current adjunct
        // option stays.
        if (jo != null) {
            boolean isAllowedDownloadAdjunct = jo.getBoolean("isAllowedDownloadAdjunct");
            String abort = jo.getString("serviceAddress");
            // An empty serviceAddress falls back to the top-level user_service_ip, which may
            // itself be empty; writeLoginServiceIp follows the same rule when it updates the
            // address.
            if (TextUtils.isEmpty(abort)) {
                String ip = adjunctSetting.getString(KEY_USER_SERVICE_IP);
                abort = ip;
            }
            String filePath = jo.getString("relativePath");
            int downLoadModule = jo.getInt("downloadMode");

            // The same four values build both the adjunct option held by AdjunctManager and the
            // query fragment held by AppConfig.
            SchemaManager adjunctOption = new SchemaManager(isAllowedDownloadAdjunct, abort, filePath, downLoadModule);
            SchemaManager qrf = new SchemaManager(isAllowedDownloadAdjunct, abort, filePath, downLoadModule);
            AppConfig.getInstance().setQueryFragment(qrf);
            AdjunctManager.getInstance().setAdjunctOption(adjunctOption);
        }
    }

    /**
     * 按协议版本号解析配置文件中对应的详细信息
     *
     * @param data 配置文件的Json
     * @return 成功返回空字符串，否则返回错误信息
     */
    private String reflectionKeyValue(String data, int versionCode) {
        JSONObject girlObject;
        try {
            // Malformed text is reported with its own message before any setting is touched.
            girlObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return "app_settings.conf内容不是正确的Json 文件";
        }

        CustomJSONObject customJSONObject = new CustomJSONObject(girlObject);
        return this.reflectionKeyValue(customJSONObject, versionCode);
    }


    /**
     * 反射方法。成功返回True，否则返回false
     *
     */
    public boolean reflectionConfig() {
        String configValue = this.getAPPConfigJson(APP_SETTINGS);
        // A missing or empty file counts as success, leaving all defaults in place.
        if (TextUtils.isEmpty(configValue)) {
            return true;
        }
        // 1. 获取版本号
        int versionCode = this.getJsonVersion(configValue);
        // -1 from getJsonVersion marks an unreadable version; the dialog shows the shared prefix
        // plus this cause.
        if (versionCode == -1) {
            this.showDialog(errorMessage + "从assets中读取app_settings.conf版本号失败");
            return false;
        }
        // 更新需要反射的内容
        String decryptJson = this.reflectionKeyValue(configValue, versionCode);
        // Any non-empty result is an error message; settings assigned by steps before the failing
        // one stay in effect.
        if ((!TextUtils.isEmpty(decryptJson))) {
            this.showDialog(errorMessage + decryptJson);
            return false;
        }
        return true;
    }


    /**
     * 保存服务地址到app_settings配置文件中
     */
    public boolean writeLoginServiceIp(String serviceAddress) {

        String data = this.getAPPConfigJson(APP_SETTINGS);

        // Returns false without writing when there is no existing configuration to update.
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        try {
            JSONObject girlObject = new JSONObject(data);
            // Replaces only the top-level address; the rest of the parsed content is written back
            // unchanged.
            girlObject.put(KEY_USER_SERVICE_IP, serviceAddress);
            if (girlObject.has(JK_ADJUNCT_SETTING)) {
                JSONObject adjunctObject = girlObject.getJSONObject(JK_ADJUNCT_SETTING);
                // A missing serviceAddress reads as empty, just as in parseAdjunctSetting.
                final String saveAbort = adjunctObject.optString("serviceAddress");
                // With an empty adjunct address, parseAdjunctSetting took the old top-level
                // address, so the live option is moved to the new one to match what a fresh parse
                // would give.
                if (TextUtils.isEmpty(saveAbort)) {
                    SchemaManager adjunctOption = AdjunctManager.getInstance().getAdjunctOption();
                    if (adjunctOption != null) {
                        adjunctOption.setServiceAddress(serviceAddress);
                    }
                }
            }

            // Returns the result of writing the updated JSON under the config path.
            return FileUtils2.writeJsonFile(girlObject, new File(this.getConfigPath()), APP_SETTINGS);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void parseTransportProtocol(CustomJSONObject obj) {
        String protocol = obj.getString(KEY_USER_SERVICE_TRANSPORT_PROTOCOL);
        // A missing key stores an empty string, replacing the http default set in
        // reflectionKeyValue.
        AppSettings.getInstance().setString("USER_SERVICE_TRANSPORT_PROTOCOL", protocol);
    }

    /**
     * 全局数据检查的sql语句及拒绝上传提示语
     */
    private void parseDataCheckSql(CustomJSONObject customJSONObject) throws JSONException {
        // The key is optional; without it the existing checks are left as they are.
        if (!customJSONObject.has(JK_DATA_CHECK_SQL)) {
            return;
        }

        // Throws if the value is not an array; the JSONException passes up to reflectionKeyValue
        // and becomes its parse error.
        JSONArray jtt = customJSONObject.getJSONArray(JK_DATA_CHECK_SQL);
        if (jtt != null) {
            List<DataIntegrityChecker.DbCheck> checks = new ArrayList<>();
            int len = jtt.length();
            for (int i = 0; i < len; ++i) {
                // Each entry must be an object with "sql" and "errorInfo"; one bad entry aborts
                // the loop before setChecks, so no checks are handed over.
                JSONObject dd = jtt.getJSONObject(i);
                String sql = dd.getString("sql");

                String errorInfo = dd.getString("errorInfo");
                DataIntegrityChecker.DbCheck check = new DataIntegrityChecker.DbCheck(sql, errorInfo);
                checks.add(check);
            }
            // 设置检查信息
            DataIntegrityChecker.getInstance().setChecks(checks);
        }
    }

}
