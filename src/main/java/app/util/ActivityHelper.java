/*
 * Screen facts and screen adaptation for the activities. adaptScreen (and setupActivity for
 * activities outside the common base) redraws a narrow screen, under limitValue + 1 dp wide, as if
 * it were that wide by lowering the activity's density, when flagEnabled is set; getBaseDensity
 * keeps the system density for code that converts sizes back. getScreenSizeLevel sorts screens by
 * their diagonal: under minZoom inches 0, under maxZoom 1, else LARGE_SCREEN_LEVEL.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ActivityHelper {
    public static final int LARGE_SCREEN_LEVEL = 2;

    public static boolean flagEnabled = false;
    public static boolean debugMode = false;
    /** The width in dp that narrower screens are adapted to, less one. */
    public static int limitValue = 399;
    public static float scaleValue;
    public static float minZoom = 4.5f;
    public static float maxZoom = 8.5f;
    /** Screens at most this many pixels wide count as small. */
    public static int smallScreenWidth = 720;

    private static boolean screenAdapted = false;

    public static void adaptScreen(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        if (!flagEnabled || system.widthPixels / system.density > limitValue) {
            return;
        }
        float density = system.widthPixels / (float) (limitValue + 1);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = density * (system.scaledDensity / system.density);
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        screenAdapted = true;
    }

    public static void setupActivity(Activity activity) {
        adaptScreen(activity);
    }

    public static boolean isScreenAdapted() {
        return screenAdapted;
    }

    public static float getBaseDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getScreenDpi() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (metrics.xdpi + metrics.ydpi) / 2;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenSizeLevel(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        if (inches < minZoom) {
            return 0;
        }
        return inches < maxZoom ? 1 : LARGE_SCREEN_LEVEL;
    }
}
