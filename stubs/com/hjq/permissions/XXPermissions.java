/*
 * Stand-in for the runtime-permission library com.hjq.permissions (XXPermissions), which no
 * registry here serves. with(fragment).permission(...).request(callback) asks Android for the
 * permissions not yet granted, through PermissionFragment and the app's PermissionHelper, and
 * reports the outcome to the callback; startPermissionActivity opens the app's settings page.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.PermissionCallback;
import app.permission.PermissionHelper;

public final class XXPermissions {

    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(PermissionCallback callback) {
        PermissionHelper.requestPermissions(null, fragment.requireActivity(), permissions, callback);
    }

    /** The app's details page in the system settings, where the user grants what was refused. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
