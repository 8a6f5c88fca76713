package cn.dradavo.mapzone.login.bean;

/**
 * 账号已绑定的一台设备（服务器绑定列表中的一项）
 */
public class DeviceBindInfo {

    private String deviceCode;
    private String deviceName;
    private String lastLoginTime;
    private boolean selected = false;

    public DeviceBindInfo(String deviceCode, String deviceName, String lastLoginTime) {
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.lastLoginTime = lastLoginTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
