/*
 * Process-wide holder, created lazily with double-checked locking, for the position strings gpsx
 * and gpsy and the codes locationShengCode and locationXianCode that pages read and write. Each
 * value stays null until its setter runs, and every page sees the same values.
 */
package com.dradavo.accumulation.base;

/**
 * 为各页面提供经纬度等基本信息
 */

public class GPSLocationManager {
    private static GPSLocationManager mapStatusManager;
    private String gpsy;
    private String gpsx;
    private String locationShengCode;
    private String locationXianCode;

    public static GPSLocationManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads from both creating one.
        if (mapStatusManager == null) {
            synchronized (GPSLocationManager.class) {
                if (mapStatusManager == null) {
                    mapStatusManager = new GPSLocationManager();
                }
            }
        }
        return mapStatusManager;
    }

    private GPSLocationManager() {
    }

    public String getGpsy() {
        return gpsy;
    }

    public String getGpsx() {
        return gpsx;
    }

    public String getLocationShengCode() {
        return locationShengCode;
    }

    public String getLocationXianCode() {
        return locationXianCode;
    }

    public void setGpsy(String gpsy) {
        this.gpsy = gpsy;
    }

    public void setGpsx(String gpsx) {
        this.gpsx = gpsx;
    }

    public void setLocationShengCode(String locationShengCode) {
        this.locationShengCode = locationShengCode;
    }

    public void setLocationXianCode(String locationXianCode) {
        this.locationXianCode = locationXianCode;
    }
}
