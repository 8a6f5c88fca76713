/*
 * Declares per-permission checks: whether it is held, whether a rationale may show, and its
 * settings Intent.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface SpecialPermissionChecker {
    boolean hasPermission(Context context, String permission);
    boolean canShowRationale(Activity activity, String permission);
    Intent createSettingsIntent(Context context, String permission);
}
