/*
 * Asked by the recognition camera's view when it has no camera permission yet.
 */
package recognition;

public interface PermissionCallback {

    /** Requests the permission; false while it is not granted yet. */
    boolean onRequestPermission();
}
