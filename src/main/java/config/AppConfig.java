/*
 * The app's configuration: the debug switch, the colours of form cells, how photos are
 * compressed and sized, the digits that coordinates are shown and stored with, and how choice
 * panels and edit views are laid out (static values); and, on the instance, the service settings
 * that app_settings.conf gives (server address, the district service's id and path and data
 * versions, the GNSS fix distance) and the app's modes.
 */
package config;

import android.graphics.Bitmap;
import android.graphics.Color;

import adjunct.SchemaManager;

public class AppConfig {
    public static boolean DEBUG;

    public static int backgroundColor = Color.WHITE;
    public static int titleColor = Color.BLACK;
    public static int valueColor = Color.BLACK;
    public static int readOnlyBackgroundColor = 0xFFF0F0F0;
    public static int readOnlyTitleColor = Color.GRAY;
    public static int readOnlyValueColor = Color.GRAY;

    public static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /** JPEG quality that photos start from, lowered in steps of 5 until they fit maxSize. */
    public static int quality = 100;
    public static int qualityStep;
    public static int sampleSize = 1;
    /** The most bytes a photo may take, 0 for no limit. */
    public static int maxSize;

    public static int coordinateDecimals = 6;
    public static int gpsSaveDigits = 8;
    public static int gpsLocationDigits = 6;

    public static boolean defaultTreeMode;
    public static int panelStyle;
    public static int layoutMode;

    private static AppConfig instance;

    private String serverAddress;
    private String serviceId;
    private String servicePath;
    private int offlineDistrictDataVersion = 1;
    private int downloadDistrictDataVersion = 1;
    private float gnssFixDistance;
    private int mode;
    private int appMode;
    private int serviceMode;
    private int accountType;
    private int photoUploadMode;
    private int trackSyncMode;
    /** The adjunct download option from app_settings.conf, as AdjunctManager holds it too. */
    private SchemaManager queryFragment;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setQueryFragment(SchemaManager queryFragment) {
        this.queryFragment = queryFragment;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /** The district service's id, which its query paths begin with. */
    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /** The district service's path on the server. */
    public String getServicePath() {
        return servicePath;
    }

    public void setServicePath(String servicePath) {
        this.servicePath = servicePath;
    }

    public int getOfflineDistrictDataVersion() {
        return offlineDistrictDataVersion;
    }

    public void setOfflineDistrictDataVersion(int version) {
        this.offlineDistrictDataVersion = version;
    }

    public int getDownloadDistrictDataVersion() {
        return downloadDistrictDataVersion;
    }

    public void setDownloadDistrictDataVersion(int version) {
        this.downloadDistrictDataVersion = version;
    }

    public float getGnssFixDistance() {
        return gnssFixDistance;
    }

    public void setGnssFixDistance(float gnssFixDistance) {
        this.gnssFixDistance = gnssFixDistance;
    }

    /** How data is downloaded: 1 the general dialog, 2 by region tree, 3 by scheme and mission. */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getAppMode() {
        return appMode;
    }

    public int getServiceMode() {
        return serviceMode;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getPhotoUploadMode() {
        return photoUploadMode;
    }

    public int getTrackSyncMode() {
        return trackSyncMode;
    }
}
