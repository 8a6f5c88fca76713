/*
 * Facts about the installed app (its title, version name and code, a summary for crash reports),
 * starting the installer for a downloaded apk, and whether a path names no project folder, whose
 * data is then looked up in the user's local-app folder.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class AppInfo {

    /**
     * True for an empty path, when no project folder is given: the data is then looked up in the
     * user's local-app folder. A project, the default one included, keeps its data in its folder.
     */
    public static boolean isPhoneProject(String path) {
        return TextUtils.isEmpty(path);
    }

    public static String getAppTitle(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.getLongVersionCode();
    }

    /**
     * The app's name, package and version with the device's maker, model and Android release, a
     * line each.
     */
    public static String getAppInfo(Context context) {
        return "应用：" + getAppTitle(context) + "\n"
                + "包名：" + context.getPackageName() + "\n"
                + "版本：" + getVersionName(context) + "(" + getVersionCode(context) + ")\n"
                + "设备：" + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "系统：Android " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Hands the apk to the system installer through the app's file provider; the result comes back
     * to the activity under requestCode.
     */
    public static void installApk(Activity activity, String apkPath, int requestCode) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
            return null;
        }
    }
}
