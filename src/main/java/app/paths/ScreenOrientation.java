/*
 * Keeps the app's screen orientation in a static field and writes each change through to
 * AppSettings. It also reports whether GPS or network location is enabled.
 */
package app.paths;

import app.util.AppSettings;

import android.content.Context;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class ScreenOrientation {
    private static HashMap<String, Long> lastEventTimes = new HashMap();
    private static int orientation;
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        // Returns false when there is no location service, and either provider being enabled is
        // enough for true.
        return locationManager != null && (locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network"));
    }

    public static void setOrientation(int o) {
        orientation = o;
        AppSettings.getInstance().setInt("AppScreenOrientation", orientation);
    }

    /**
     * Returns 0 until setOrientation runs, because this class never reads the value back from
     * AppSettings.
     */
    public static int getOrientation() {
        return orientation;
    }

    public static boolean isLandscape() {
        return getOrientation() == 2;
    }
}
