/*
 * Stand-in for the request fragment of the runtime-permission library com.hjq.permissions. It asks
 * Android for the permissions that are not granted yet and hands the result to the app's
 * PermissionHelper: notifyGranted with what was granted (and whether that is all of them),
 * notifyDenied with what was refused (and whether Android will no longer ask for one of them).
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import app.permission.PermissionInterceptor;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;

    private ArrayList<String> permissions;
    private PermissionInterceptor interceptor;
    private PermissionCallback callback;
    /** asked for once the fragment is attached and resumed */
    private String[] pending;

    public static void beginRequest(Activity activity, ArrayList<String> permissions,
                                    PermissionInterceptor interceptor, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            PermissionHelper.notifyGranted(interceptor, activity, permissions, permissions, true, callback);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        fragment.pending = missing.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pending != null) {
            String[] ask = pending;
            pending = null;
            requestPermissions(ask, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) {
            PermissionHelper.notifyGranted(interceptor, activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            PermissionHelper.notifyDenied(interceptor, activity, permissions, denied, never, callback);
        }
    }
}
