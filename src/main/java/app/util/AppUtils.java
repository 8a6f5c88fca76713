/*
 * Holds small static helpers: last-seven-digit addition, a location-provider check, and
 * screen-orientation storage that also persists the value in AppSettings.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class AppUtils {

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

    private static HashMap<String, Long> totalTimeMap = new HashMap<>();

    private static int screenOrientation;

    /**
     * Parses both strings as ints, which throws on non-numeric input, and keeps the last 7
     * characters of the sum. For example, "9999999" + "1" gives 10000000 and then "0000000", while
     * shorter sums such as -3 come back whole.
     */
    public static String addLastDigits(String num1,String num2){
        int sum = Integer.parseInt(num1) + Integer.parseInt(num2);
        String s = "" + sum;
        int len = 7;
        if (len > s.length()){
            len = s.length();
        }
        s = s.substring(s.length() - len);
        return s;
    }

    public static String ownerTag="dlwy";

    public static boolean debugEnabled = false;

    /**
     * When true, a backup copies the user database as a plain file instead of through the
     * database's backup interface.
     */
    public static boolean copyDbAsFile = false;

    // 检测定位开关
    public static boolean isLocationEnabled(Context context) {
        {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // True when either the GPS or the network provider is switched on.
            return lm != null
                    && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        }
    }

    public static void setScreenOrientation(int screenOrientation) {
        AppUtils.screenOrientation = screenOrientation;
        // The value is saved through AppSettings.setInt, so that class's listeners are told of the
        // "AppScreenOrientation" change.
        AppSettings.getInstance().setInt("AppScreenOrientation",screenOrientation);
    }

}
