/*
 * Receives the outcome of a permission request as granted or denied lists.
 */
package app.permission;

import java.util.List;

/**
 * 权限申请结果回调类
 */
public interface PermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
