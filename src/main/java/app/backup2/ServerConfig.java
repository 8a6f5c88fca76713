/*
 * Holds process-wide static settings and builds server addresses from values stored in
 * AppSettings. The service host, project names and transport protocol are read again on every
 * call, so changes made through the setters take effect at once. buildServiceUrl combines those
 * stored values into the base service address that callers append API paths to. The remaining
 * getters return the platform address (platformUrl) or addresses built on it.
 */
package app.backup2;

import android.text.TextUtils;

import cn.dradavo.mapzone.bean.DataDefaultBean;

import config.AppConfig;
import app.util.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 集中管理服务器地址、API路径、支持的字体列表等静态配置项。
 */
public class ServerConfig {
    public static Map<String, String> paramCache = new HashMap<>();
    public static int loginRetryCount = 0;
    public static int errorCount = 0;
    public static String serverHost = "";
    public static String defaultServiceName = "AppService";
    public static boolean isOnlineEnabled = true;
    /**
     * fontNames and fontFileNames are parallel arrays: the font name at an index uses the file
     * name at the same index.
     */
    public static final String[] fontNames = {"微软雅黑", "宋体", "微软简隶书"};
    public static final String[] fontFileNames = {"wryh.ttf", "st.ttf", "wrjls.ttf"};
    public static final String pathSeparator = File.separator;
    /**
     * These strings are keys into AppSettings, not the settings themselves; their values are read
     * through getString3.
     */
    public static String dataIpKey = "GET_DATA_IP";
    static String appKey = "hnyztywpt";
    public static String dataServiceKey = "GET_DATA_SERVICE";
    public static String commitUserIdKey = "GET_COMMIT_USERID";
    public static List<DataDefaultBean> dataDefaults = new ArrayList<>();
    public static String serviceKey = "GET_SERVICE";
    public static String projectKey = "GET_PROJECT";
    public static String dataDatabaseKey = "GET_DATA_DATABASE";
    /**
     * Holds the same key text as projectKey, so both name the same stored setting; getProjectName
     * reads through this one.
     */
    public static String projectKeyAlt = "GET_PROJECT";
    public static String serviceIpKey = "GET_SERVICE_IP";
    public static String baseUrl = "https://www.survey-portal.example/lcszdt/msp/";
    /**
     * Addresses of the other outside services (the platform that getBaseUrl and the URLs built on
     * it name, the licence server, the image-classification service, the online map service's place
     * search and geocoder, the stand-volume module's service, its volume-model files and the
     * geolocation (areas at a point) service, and the feedback mail server, host:port);
     * app_settings.conf can point each elsewhere (APPSettingsReflection).
     */
    public static String platformUrl = "https://www.mapcloud.example";
    public static String licenseUrl = "https://app.license-server.example:993/dlxkpt/license/";
    public static String licenseTestUrl = "https://203.0.113.91:8443/dlxkpt/license/";
    public static String recognitionUrl = "https://aip.baidubce.com";
    public static String mapApiUrl = "http://api.tianditu.gov.cn";
    public static String volumeModelUrl = "http://www.forestry-service.example/";
    public static String accumulationServiceUrl = "http://www.service.example/";
    public static String geolocationUrl = "http://www.geo.example/mapsonline/geoLocation/rest/zq/";
    public static String feedbackSmtpServer = "smtp.sina.com:25";
    public static String dataProjectKey = "GET_DATA_PROJECT";
    public static String serverAddress = "";
    public static String serverName = "";
    public static boolean debugMode = false;
    /** When set, the main screen moves the map to the device location once the next project opens. */
    public static boolean moveToLocation = false;

    public static String buildServiceUrl() {
        int protocol = AppConfig.getInstance().getServiceMode();
        String service = AppSettings.getInstance().getString3("USER_SERVICE_TRANSPORT_PROTOCOL");
        if (protocol == 3) {
            if (TextUtils.isEmpty(getProjectName())) {
                return service + "://" + getServerAddress() + "/" + getDataProjectName() + "/";
            }
            return service + "://" + getServerAddress() + "/" + getProjectName() + "/" + getDataProjectName() + "/";
        } else {
            if (TextUtils.isEmpty(getProjectName())) {
                return service + "://" + getServerAddress() + "/AppService/";
            }
            return service + "://" + getServerAddress() + "/" + getProjectName() + "/AppService/";
        }
    }

    /**
     * Returns an empty string rather than null when no host is stored, so a built address then has
     * nothing between the scheme and the next slash.
     */
    public static String getServerAddress() {
        String address = AppSettings.getInstance().getString3(serviceIpKey);
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        return address;
    }

    public static void setDataProjectName(String name) {
        // Both project_data and an empty name are stored as AppService, so mode 3 then builds the
        // same path as the other modes.
        if ("project_data".equals(name) || TextUtils.isEmpty(name)) {
            name = "AppService";
        }
        AppSettings.getInstance().setString(dataProjectKey, name);
    }

    public static String getBaseUrl() {
        return platformUrl;
    }

    public static String getMspUrl() {
        return baseUrl;
    }

    public static String getDataProjectName() {
        return AppSettings.getInstance().getString3(dataProjectKey);
    }

    public static String getAnalysisListUrl() {
        return getBaseUrl() + "/base/forestry-analysis/page/mobile/#/analysislist";
    }

    public static String getFossUrl() {
        return getBaseUrl() + "/foss/";
    }

    /**
     * Built on getFossUrl, so the log, device, behavior log and feedback addresses all share that
     * one base.
     */
    public static String getUploadLogUrl() {
        return getFossUrl() + "foss-service/app/v1/uploadAppLog";
    }

    public static String getUploadDeviceUrl() {
        return getFossUrl() + "foss-service/app/v1/uploadAppDeviceInfo";
    }

    public static String getProjectName() {
        return AppSettings.getInstance().getString3(projectKeyAlt);
    }

    public static String getForestryQueryUrl() {
        return getBaseUrl() + "/base/api/forestry-analysis-service/api/forestryQuery/create";
    }

    public static String getBehaviorLogUrl() {
        return getFossUrl() + "foss-service/userBehaviorLog/v1/add";
    }

    public static String getFeedbackUrl() {
        return getFossUrl() + "usercenter/mobile/feedback/";
    }

    public static String getSsoAccessUrl() {
        return getBaseUrl() + "/sso-service/app/access";
    }

    /**
     * Stored under serviceIpKey, the key getServerAddress reads, so the next buildServiceUrl call
     * uses the new host.
     */
    public static void setServerAddress(String host) {
        AppSettings.getInstance().setString(serviceIpKey, host);
    }
}
