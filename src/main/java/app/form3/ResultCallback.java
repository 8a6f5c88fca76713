package app.form3;

import app.panel2.GpsAutoPanel;

/**
 * 结果回调接口
 * 用于通知GPS数据结果
 */
public interface ResultCallback {
    /**
     * 操作结果回调
     * @param gpsData GPS数据
     */
    void onResult(GpsAutoPanel.GpsData gpsData);
}
