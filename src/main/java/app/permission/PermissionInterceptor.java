package app.permission;

import android.app.Activity;

import java.util.List;

/**
 * 权限申请拦截类
 */
public interface PermissionInterceptor {


    /**
     * 权限申请 Request 回调
     * @param activity 界面
     * @param allPermissions 申请的所有权限组
     * @param deniedPermissions 被拒绝的权限组
     * @param callback 授权结果回调
     */
    void showRequestDialog(Activity activity,
                           List<String> allPermissions,
                           List<String> deniedPermissions,
                           boolean doNotAskAgain,
                           PermissionCallback callback);


    /**
     * 权限申请 Rationale 回调
     * @param activity 界面
     * @param deniedPermissions 被拒绝的权限组
     * @param callback 授权结果回调
     */
    void showRationaleDialog(Activity activity,
                             List<String> deniedPermissions,
                             boolean doNotAskAgain,
                             PermissionCallback callback);


    /**
     * 权限申请 Denied 回调
     * @param activity 界面
     * @param allPermissions 申请的所有权限组
     * @param deniedPermissions 被拒绝的权限组
     * @param callback 授权结果回调
     */
    void showDeniedDialog(Activity activity,
                          List<String> allPermissions,
                          List<String> deniedPermissions,
                          boolean doNotAskAgain,
                          PermissionCallback callback);

    /**
     * 权限申请 前往系统设置页 回调
     * @param activity 界面
     * @param deniedPermissions 被拒绝的权限组
     * @param callback 授权结果回调
     */
    void showForwardDialog(Activity activity,
                           List<String> deniedPermissions,
                           PermissionCallback callback);


}
