package cn.dradavo.mapzone.camera.view;

import recognition.PermissionCallback;

/**
 * 相机控制：闪光灯（0 关，1 常亮）、暂停和恢复预览、权限请求回调、变焦
 */
public interface CameraControl {

    int getFlashMode();

    void setFlashMode(int flashMode);

    void pause();

    void resume();

    void setPermissionCallback(PermissionCallback callback);

    /** 获得相机权限后重新打开相机 */
    void refreshPermission();

    /** 相机不支持变焦时返回 false */
    boolean setZoom(int zoom);
}
