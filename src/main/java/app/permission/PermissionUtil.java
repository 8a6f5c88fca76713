/*
 * Has no members, and its private constructor prevents any instance from being created.
 */
package app.permission;

/**
 * 权限工具类
 *
 */
public final class PermissionUtil {

    private PermissionUtil() {

    }
}
