/*
 * A runtime-permission request in one chain: from(activity).permission(...).onRationale(...)
 * .onResult(...). onResult starts it. Permissions that are all granted already go straight to the
 * result. When Android says a rationale is due, the rationale listener is asked first; its
 * positive button asks Android, its negative button reports the permissions as denied. Android is
 * asked through the app's PermissionHelper.
 */
package perm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import rationale.RationaleCallback;

public class PermissionRequest {

    public interface RationaleListener {
        void onRationale(RationaleCallback callback, List<String> permissions);
    }

    public interface ResultListener {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private RationaleListener rationaleListener;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest from(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionRequest onRationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public void onResult(final ResultListener listener) {
        final List<String> rationale = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && activity.shouldShowRequestPermissionRationale(permission)) {
                rationale.add(permission);
            }
        }
        if (rationaleListener == null || rationale.isEmpty()) {
            request(listener);
            return;
        }
        rationaleListener.onRationale(new RationaleCallback() {
            @Override
            public void showRationale(List<String> list, String message, String positiveText, String negativeText) {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(positiveText, (dialog, which) -> request(listener))
                        .setNegativeButton(negativeText, (dialog, which) ->
                                listener.onResult(false, grantedOf(), new ArrayList<>(list)))
                        .show();
            }
        }, rationale);
    }

    private List<String> grantedOf() {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        return granted;
    }

    /**
     * PermissionHelper reports the granted part first and the denied part after it, so a result
     * with denials waits for onDenied and carries what was granted with it.
     */
    private void request(final ResultListener listener) {
        PermissionHelper.requestPermissions(null, activity, permissions, new PermissionCallback() {
            private List<String> granted = new ArrayList<>();

            @Override
            public void onGranted(List<String> list, boolean all) {
                granted = new ArrayList<>(list);
                if (all) {
                    listener.onResult(true, granted, new ArrayList<>());
                }
            }

            @Override
            public void onDenied(List<String> list, boolean never) {
                listener.onResult(false, granted, new ArrayList<>(list));
            }
        });
    }
}
