/*
 * The app's shared static values: the app name (set from R.string.app_name when the application
 * starts and shown as the title of its dialogs), the screens that the start and the main screen
 * open by key, the layer icon map, the compass angles, and the switches that the code reads.
 */
package constants;

import java.util.HashMap;
import java.util.Map;

public class AppConstants {
    public static String appName;
    public static String textSizeSummary;

    /** Screens opened by key: "START_MAINACTIVITY" and "START_SELECTPLAN". */
    public static Map<String, Class<?>> activityMap = new HashMap<>();
    /** Layer or source name to its icon's drawable id; a name not in it gets the caller's default. */
    public static Map<String, Integer> layerIcons = new HashMap<>();

    public static float pitchAngle;
    public static float azimuthAngle;
    public static int versionType;

    public static boolean showUserInfoButton;
    public static boolean forceRebuildFormConfig;
    public static boolean createDefaultForms;
    public static boolean surveyCloudEnabled;
    public static boolean enableJsonExport;

    static {
        putActivity("START_MAINACTIVITY", "cn.dradavo.mzldtmodule.activity.LDTMainActivity");
        putActivity("START_SELECTPLAN", "cn.dradavo.mapzone.activity.SelectPlanActivity");
    }

    private static void putActivity(String key, String className) {
        try {
            activityMap.put(key, Class.forName(className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
