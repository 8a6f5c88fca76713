/*
 * Routes dangerous-permission requests and their outcomes. requestPermissions hands a fresh copy
 * of the permission list, the interceptor and the callback to PermissionFragment. notifyGranted
 * and notifyDenied pass a result list and the doNotAskAgain flag to the matching
 * PermissionCallback method. All members are static and keep no state.
 */
package app.permission;

import android.app.Activity;

import com.hjq.permissions.PermissionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求一组危险权限
 *
 */
public final class PermissionHelper {

    /**
     * A new ArrayList is built from permissions, so the list passed on is a separate object from
     * the caller's. A null permissions list throws a NullPointerException here, before any request
     * is made.
     */
    public static void requestPermissions(PermissionInterceptor interceptor, Activity activity, List<String> permissions,
                                          PermissionCallback callback) {
        PermissionFragment.beginRequest(activity,
                new ArrayList<>(permissions),
                interceptor,
                callback);
    }

    public static void skipRequest(PermissionInterceptor interceptor,
                                   Activity activity,
                                   List<String> allPermissions,
                                   boolean skipRequest,
                                   PermissionCallback callback) {
    }

    /**
     * 通知授予结果
     */
    public static void notifyGranted(PermissionInterceptor interceptor,
                                     Activity activity,
                                     List<String> allPermissions,
                                     List<String> grantedPermissions,
                                     boolean doNotAskAgain,
                                     PermissionCallback callback) {
        // A null callback makes the notification a silent no-op instead of a NullPointerException.
        if (callback == null) {
            return;
        }

        // Only the granted list and the doNotAskAgain flag reach the callback.
        callback.onGranted(grantedPermissions, doNotAskAgain);
    }

    /**
     * 通知拒绝结果
     */
    public static void notifyDenied(PermissionInterceptor interceptor,
                                    Activity activity,
                                    List<String> allPermissions,
                                    List<String> deniedPermissions,
                                    boolean doNotAskAgain,
                                    PermissionCallback callback) {
        // A null callback is ignored here as well, so a missing listener never causes a crash.
        if (callback == null) {
            return;
        }

        callback.onDenied(deniedPermissions, doNotAskAgain);
    }
}
